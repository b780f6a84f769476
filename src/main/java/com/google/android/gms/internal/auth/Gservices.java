/*
 * Holds the content URI that Gservices lookups query, as DeferredCall task 14 does.
 */
package com.google.android.gms.internal.auth;

import android.net.Uri;

public class Gservices {
   public static final Uri CONTENT_URI = Uri.parse("content://com.google.android.gsf.gservices");
}
