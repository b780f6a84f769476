package support;

import java.util.Objects;

public class Listeners {
   /** Throws NullPointerException for a null listener. */
   public static void notifyListener(Object listener) {
      // A non-null listener is left untouched, and nothing is called on it.
      Objects.requireNonNull(listener);
   }
}
