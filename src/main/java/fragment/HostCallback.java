package fragment;

import android.content.Context;

public class HostCallback {
   public final Context context;

   public HostCallback(Context context) {
      this.context = context;
   }
}
