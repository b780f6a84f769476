/*
 * Content observer built with a null handler, so changes are not posted to a Handler.
 */
package com.google.android.gms.internal.auth;

import android.database.ContentObserver;

public class GservicesObserver extends ContentObserver {
   public GservicesObserver() {
      super(null);
   }
}
