/*
 * Empty type that each of the six SourceEventListener callbacks takes as a parameter.
 */
package source;

public class LoadData {
}
