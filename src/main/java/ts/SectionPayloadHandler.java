/*
 * Two-method contract that SectionReader holds and PmtReader implements with empty bodies.
 */
package ts;

public interface SectionPayloadHandler {
   void a(util.TimestampAdjuster timestampAdjuster, extractor.ExtractorOutput output, TrackIdGenerator idGenerator);

   void c(util.ByteReader data);
}
