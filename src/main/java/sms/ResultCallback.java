package sms;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The service calls back with transaction 1 carrying a status int: 0 sets the result, any other
 * status sets a ServiceError as the exception. Variant 0 is the only one.
 */
public class ResultCallback extends Binder {
   public final tasks.CompletionSource completion;

   public ResultCallback(tasks.CompletionSource completion, int variant) {
      this.completion = completion;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // Codes other than 1 fall back to Binder's default handling.
      if (code != 1) {
         return super.onTransact(code, data, reply, flags);
      }
      int status = data.readInt();
      if (status == 0) {
         completion.setResult(null);
      } else {
         completion.setException(new errors.ServiceError("Status " + status, status));
      }
      // Returning true reports that this transaction was handled.
      return true;
   }
}
