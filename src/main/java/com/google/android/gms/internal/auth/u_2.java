package com.google.android.gms.internal.auth;

import android.os.IBinder;

/** Proxy for a remote auth manager service. */
public class u_2 extends ipc.BinderProxy implements t0_2 {
   public u_2(IBinder remote) {
      super(remote, "com.google.android.auth.IAuthManagerService");
   }
}
