/*
 * Looks up the UserManager by class; getSystemService(Class) needs API 23.
 */
package compat;

import android.content.Context;
import android.os.UserManager;

public class SystemServices {
   public static UserManager getUserManager(Context context) {
      return context.getSystemService(UserManager.class);
   }
}
