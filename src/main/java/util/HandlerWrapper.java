/*
 * Posting contract for Runnables; LooperHandler implements it over an Android Handler.
 */
package util;

public interface HandlerWrapper {
   boolean post(Runnable runnable);
}
