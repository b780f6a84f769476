/*
 * Handles a binary message in q and answers through the given BinaryReply.
 */
package plugin;

import java.nio.ByteBuffer;

public interface BinaryHandler {
   void q(ByteBuffer message, messages.BinaryReply reply);
}
