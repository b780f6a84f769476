/*
 * Forwards each Runnable to the wrapped Android Handler and returns Handler.post's result, which
 * is false when the Runnable could not be queued.
 */
package util;

import android.os.Handler;

public class LooperHandler implements HandlerWrapper {
   public final Handler handler;

   public LooperHandler(Handler handler) {
      this.handler = handler;
   }

   @Override
   public boolean post(Runnable runnable) {
      return handler.post(runnable);
   }
}
