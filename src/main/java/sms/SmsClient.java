/*
 * Client whose getService wraps the stored binder in a new SmsService proxy on each call.
 */
package sms;

import android.os.IBinder;
import android.os.IInterface;

public class SmsClient extends gmsclient.BaseClient {
   public final IBinder binder;

   public SmsClient(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IInterface getService() {
      return new SmsService(binder);
   }
}
