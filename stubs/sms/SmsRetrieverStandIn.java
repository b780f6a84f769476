// Stand-in for the device's SMS retriever service, a Binder of another app on a device.
package sms;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/** Transaction 2 reads the request and the callback, and calls back (transaction 1) with status. */
public class SmsRetrieverStandIn extends Binder {
   public int status;
   public String request;

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      data.enforceInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
      request = data.readString();
      IBinder callback = data.readStrongBinder();
      Parcel call = Parcel.obtain();
      call.writeInt(status);
      try {
         callback.transact(1, call, null, IBinder.FLAG_ONEWAY);
      } finally {
         call.recycle();
      }
      reply.writeNoException();
      return true;
   }
}
