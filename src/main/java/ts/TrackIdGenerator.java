/*
 * Empty type that SectionPayloadHandler.a takes as its third parameter.
 */
package ts;

public class TrackIdGenerator {
}
