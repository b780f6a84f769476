/*
 * Empty interface that declares no methods.
 */
package extractor;

public interface ExtractorOutput {
}
