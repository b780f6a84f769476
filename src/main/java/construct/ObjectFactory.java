/*
 * Supplies an untyped object through its single method f.
 */
package construct;

public interface ObjectFactory {
   Object f();
}
