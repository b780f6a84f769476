/*
 * Checks a permission for this process's pid and uid, and returns
 * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package permissions;

import android.content.Context;
import android.os.Process;

public class PermissionCompat {
   public static int checkSelfPermission(Context context, String permission) {
      return context.checkPermission(permission, Process.myPid(), Process.myUid());
   }
}
