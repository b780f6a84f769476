/*
 * Empty type that four of the six SourceEventListener callbacks take as a parameter.
 */
package source;

public class LoadInfo {
}
