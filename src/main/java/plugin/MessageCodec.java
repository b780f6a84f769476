/*
 * Converts messages to and from ByteBuffers; ReplyAdapter uses encode for its replies.
 */
package plugin;

import java.nio.ByteBuffer;

public interface MessageCodec {
   Object decode(ByteBuffer message);

   ByteBuffer encode(Object message);
}
