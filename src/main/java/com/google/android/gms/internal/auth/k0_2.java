package com.google.android.gms.internal.auth;

public class k0_2 {
   public static int f;
}
