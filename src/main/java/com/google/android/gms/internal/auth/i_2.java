package com.google.android.gms.internal.auth;

import android.os.UserManager;

/** Cached UserManager and whether the user was seen unlocked. */
public class i_2 {
   public static UserManager a;
   public static boolean b;
}
