// Stand-in for the sign-in host's auth manager service, a Binder of another app on a device.
package accounts;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import com.google.android.gms.internal.auth.ParcelUtils;
import java.util.HashSet;

/**
 * Transaction 2 reads the name and options and answers a Bundle whose booleanResult tells whether
 * the name is held (with an "Error" text when not), or no Bundle when noBundle is set.
 */
public class AuthManagerStandIn extends Binder {
   public final HashSet<String> names = new HashSet<>();
   public boolean noBundle;
   public Bundle lastOptions;

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
      data.enforceInterface("com.google.android.auth.IAuthManagerService");
      String name = data.readString();
      lastOptions = ParcelUtils.readNullable(data, Bundle.CREATOR);
      reply.writeNoException();
      Bundle result = null;
      if (!noBundle) {
         result = new Bundle();
         result.putBoolean("booleanResult", names.contains(name));
         if (!names.contains(name)) {
            result.putString("Error", "NotHeld");
         }
      }
      ParcelUtils.writeNullable(reply, result);
      return true;
   }
}
