package session;

/** A Login message names a user; the service starts that user's session. */
public class LoginHandler implements protocol.MessageHandler {
   public final SessionService service;
   public final dispatch.RegistryDispatcher dispatcher;

   public LoginHandler(SessionService service, dispatch.RegistryDispatcher dispatcher) {
      this.service = service;
      this.dispatcher = dispatcher;
   }

   @Override
   public void handle(Object message) {
      // A non-String message throws ClassCastException, and a null message starts a session with a
      // null user.
      service.startSession((String)message);
   }
}
