/*
 * readNullable must start where writeNullable started, so that the marker and the value stay
 * paired in the parcel.
 */
package com.google.android.gms.internal.auth;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelables behind a presence int: 0 for null, 1 before the value. */
public class ParcelUtils {
   public static void writeNullable(Parcel parcel, Parcelable value) {
      if (value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         // Flags 0 write the value plainly rather than as a return value.
         value.writeToParcel(parcel, 0);
      }
   }

   public static <T> T readNullable(Parcel parcel, Parcelable.Creator<T> creator) {
      // Any nonzero marker counts as present, and the rest of the parcel is handed to the creator.
      return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
   }
}
