package sms;

import android.os.IBinder;

/** Proxy for the SMS retriever service. */
public class SmsService extends ipc.BinderProxy {
   public SmsService(IBinder remote) {
      // The interface name is fixed, and the remote binder comes from the caller.
      super(remote, "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
   }
}
