package ts;

/** Reader for the PMT of one program; parsing the PMT itself is outside this project. */
public class PmtReader implements SectionPayloadHandler {
   public final TsReader reader;
   public final int pid;

   /**
    * Keeps the TsReader and PID it was built for, and neither changes afterwards.
    */
   public PmtReader(TsReader reader, int pid) {
      this.reader = reader;
      this.pid = pid;
   }

   @Override
   public void a(util.TimestampAdjuster timestampAdjuster, extractor.ExtractorOutput output, TrackIdGenerator idGenerator) {
   }

   @Override
   public void c(util.ByteReader data) {
   }
}
