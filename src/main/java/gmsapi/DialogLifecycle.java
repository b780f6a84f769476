/*
 * Pairs an ApiManager with an atomic slot for a pending object; the slot is null at the start.
 */
package gmsapi;

import java.util.concurrent.atomic.AtomicReference;

public class DialogLifecycle {
   public final AtomicReference<Object> pending = new AtomicReference<>();
   public final ApiManager manager;

   public DialogLifecycle(ApiManager manager) {
      this.manager = manager;
   }
}
