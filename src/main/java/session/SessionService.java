package session;

/** The one session service; user is whom the current session belongs to. */
public class SessionService {
   private static final SessionService instance = new SessionService();
   /**
    * Null until the first startSession, and each call replaces the previous user.
    */
   public String user;

   public static SessionService getInstance() {
      return instance;
   }

   public void startSession(String user) {
      this.user = user;
   }
}
