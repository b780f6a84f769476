/*
 * Checked exception that carries a numeric code with its message; ServiceCall may throw it.
 */
package errors;

public class ServiceError extends Exception {
   public final int code;

   public ServiceError(String message, int code) {
      super(message);
      this.code = code;
   }
}
