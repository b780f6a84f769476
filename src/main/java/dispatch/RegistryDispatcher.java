package dispatch;

/** Hands a message to the handler registered for its code. */
public class RegistryDispatcher {
   public final protocol.HandlerRegistry registry;

   public RegistryDispatcher(protocol.HandlerRegistry registry) {
      this.registry = registry;
   }

   public void dispatch(int code, Object message) {
      // A code with no handler gets null from the map and throws NullPointerException.
      registry.handlers.get(code).handle(message);
   }
}
