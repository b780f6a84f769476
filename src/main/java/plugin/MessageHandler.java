/*
 * Takes a decoded message and a ReplyAdapter for answering it.
 */
package plugin;

public interface MessageHandler {
   void onMessage(Object message, channel.ReplyAdapter reply);
}
