package channel;

import com.google.android.gms.internal.auth.n_2;

/** Encodes a handler's reply with the channel's codec and sends it. */
public class ReplyAdapter {
   public final n_2 owner;
   public final messages.BinaryReply reply;

   public ReplyAdapter(n_2 owner, messages.BinaryReply reply) {
      this.owner = owner;
      this.reply = reply;
   }

   public void reply(Object message) {
      // owner.b must be the MessageChannel whose codec turns the reply into bytes, or the cast
      // throws.
      reply.send(((MessageChannel)owner.b).codec.encode(message));
   }
}
