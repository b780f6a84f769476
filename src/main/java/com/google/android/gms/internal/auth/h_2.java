package com.google.android.gms.internal.auth;

import android.net.Uri;

public class h_2 {
   public static final Uri a = Uri.parse("content://com.google.android.gsf.gservices");
}
