/*
 * Wraps one SectionPayloadHandler; TsReader keeps these in a map keyed by PID.
 */
package ts;

public class SectionReader {
   public final SectionPayloadHandler handler;

   public SectionReader(SectionPayloadHandler handler) {
      this.handler = handler;
   }
}
