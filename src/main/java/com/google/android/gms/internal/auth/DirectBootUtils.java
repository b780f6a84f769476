package com.google.android.gms.internal.auth;

import android.os.UserManager;

/** Cached UserManager and whether the user was seen unlocked. */
public class DirectBootUtils {
   /**
    * Static, so shared by the whole process; nothing in this class sets or clears them.
    */
   public static UserManager userManager;
   public static boolean userUnlocked;
}
