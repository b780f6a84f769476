/*
 * Empty type that SectionPayloadHandler.a takes as its first parameter.
 */
package util;

public class TimestampAdjuster {
}
