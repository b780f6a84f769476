/*
 * Pairs an untyped uid with a sequence number in final fields; withUid builds a new instance that
 * keeps the sequence number.
 */
package source;

public class PeriodId {
   public final Object uid;
   public final long sequenceNumber;

   public PeriodId(Object uid, long sequenceNumber) {
      this.uid = uid;
      this.sequenceNumber = sequenceNumber;
   }

   public PeriodId withUid(Object uid) {
      return new PeriodId(uid, sequenceNumber);
   }
}
