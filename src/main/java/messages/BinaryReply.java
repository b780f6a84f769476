/*
 * Sends a reply as a ByteBuffer; ReplyAdapter passes codec-encoded messages here.
 */
package messages;

import java.nio.ByteBuffer;

public interface BinaryReply {
   void send(ByteBuffer reply);
}
