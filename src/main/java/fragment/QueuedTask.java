/*
 * Runnable that forwards a window index, a period id and an exception to the drm listener that
 * owner.b holds.
 */
package fragment;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import source.PeriodId;

/** Passes an error event downstream to x (variant 4, the only one). */
public class QueuedTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final Exception error;

   /**
    * variant is accepted but not stored, so run calls x whatever its value.
    */
   public QueuedTask(n_2 owner, Pair pair, Exception error, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.error = error;
   }

   /**
    * owner.b must be a PlaybackSources, pair.first an Integer and pair.second a PeriodId, or a
    * cast throws ClassCastException; a null pair.first throws on unboxing.
    */
   @Override
   public void run() {
      ((player.PlaybackSources)owner.b).drmListener.x((Integer)pair.first, (PeriodId)pair.second, error);
   }
}
