/*
 * Runnable that forwards a bare window-and-period event to the drm listener of owner.b. It picks
 * d, w, j or g by variant.
 */
package player;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import source.PeriodId;

/** Passes a period event downstream: variant 0 is d, 1 w, 2 j, 3 g. */
public class PeriodTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final int variant;

   public PeriodTask(n_2 owner, Pair pair, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.variant = variant;
   }

   @Override
   public void run() {
      drm.DrmEventListener listener = ((PlaybackSources)owner.b).drmListener;
      int window = (Integer)pair.first;
      PeriodId id = (PeriodId)pair.second;
      // Every case breaks, or variant 0 would also call w, j and g.
      switch (variant) {
         case 0: listener.d(window, id); break;
         case 1: listener.w(window, id); break;
         case 2: listener.j(window, id); break;
         // default takes 3 and any other value, so variant 9 calls g.
         default: listener.g(window, id);
      }
   }
}
