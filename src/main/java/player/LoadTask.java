/*
 * Runnable that forwards a load event, with its info and data, for one window and period to the
 * source listener. It chooses i, N or k by variant.
 */
package player;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import source.LoadData;
import source.LoadInfo;
import source.PeriodId;

/** Passes a load event downstream: variant 0 is i, 1 N, 2 k. */
public class LoadTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final LoadInfo loadInfo;
   public final LoadData loadData;
   public final int variant;

   public LoadTask(n_2 owner, Pair pair, LoadInfo loadInfo, LoadData loadData, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.loadInfo = loadInfo;
      this.loadData = loadData;
      this.variant = variant;
   }

   @Override
   public void run() {
      source.SourceEventListener listener = ((PlaybackSources)owner.b).sourceListener;
      // Unboxing throws NullPointerException if pair.first is null.
      int window = (Integer)pair.first;
      PeriodId id = (PeriodId)pair.second;
      switch (variant) {
         // Each case needs its break, or variant 0 would also fall through to N and k.
         case 0: listener.i(window, id, loadInfo, loadData); break;
         case 1: listener.N(window, id, loadInfo, loadData); break;
         // default takes 2 and any other value, so variant 7 reaches k just as 2 does.
         default: listener.k(window, id, loadInfo, loadData);
      }
   }
}
