/*
 * Receives an outcome: success with a value, or error with a code, a message and details.
 */
package plugin;

public interface Result {
   void success(Object result);

   void error(String code, String message, Object details);
}
