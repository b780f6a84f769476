package com.google.android.gms.internal.auth;

import android.os.IBinder;

/** Proxy for a remote auth manager service. */
public class AuthManagerServiceProxy extends ipc.BinderProxy implements IAuthManagerService {
   public AuthManagerServiceProxy(IBinder remote) {
      // Binder interface descriptor; it must match the one the service side checks.
      super(remote, "com.google.android.auth.IAuthManagerService");
   }
}
