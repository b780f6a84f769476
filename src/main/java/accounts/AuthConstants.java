/*
 * Wraps Android logging for the auth code under the tag "Auth". warn builds the message with
 * String.format, so the format's placeholders must match the arguments.
 */
package accounts;

import android.util.Log;

public class AuthConstants {
   public static final Logger logger = new Logger("Auth");

   public static class Logger {
      public final String tag;

      public Logger(String tag) {
         this.tag = tag;
      }

      public void warn(String format, Object... args) {
         Log.w(tag, String.format(format, args));
      }
   }
}
