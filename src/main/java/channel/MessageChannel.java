/*
 * A named channel and the codec that ReplyAdapter uses to encode replies.
 */
package channel;

public class MessageChannel {
   public final String name;
   public final plugin.MessageCodec codec;

   public MessageChannel(String name, plugin.MessageCodec codec) {
      this.name = name;
      this.codec = codec;
   }
}
