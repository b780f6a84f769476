package com.google.android.gms.internal.auth;

import android.os.IInterface;

/** The auth manager service interface. */
public interface IAuthManagerService extends IInterface {
}
