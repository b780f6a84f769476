/*
 * Receives a granted or denied result through e, and a separate call o.
 */
package com.dexterous.flutterlocalnotifications;

public interface h_2 {
   void e(boolean granted);

   void o();
}
