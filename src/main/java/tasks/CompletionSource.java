/*
 * Holds a task outcome; each setter stores only its own field and clears nothing.
 */
package tasks;

public class CompletionSource {
   public Object result;
   public Throwable exception;

   public void setResult(Object r) {
      result = r;
   }

   public void setException(Throwable e) {
      exception = e;
   }
}
