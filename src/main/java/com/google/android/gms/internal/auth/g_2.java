package com.google.android.gms.internal.auth;

import android.database.ContentObserver;

public class g_2 extends ContentObserver {
   public g_2() {
      super(null);
   }
}
