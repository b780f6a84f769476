/*
 * Handles one message for the code it is registered under in HandlerRegistry.
 */
package protocol;

public interface MessageHandler {
   void handle(Object message);
}
