/*
 * Runnable that unpacks a window index and a period id from pair and forwards them, with loadData,
 * to the source listener held in owner.b.
 */
package player;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import source.LoadData;
import source.PeriodId;

/** Passes a data event downstream: variant 0 is n, 1 p. */
public class DataTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final LoadData loadData;
   public final int variant;

   public DataTask(n_2 owner, Pair pair, LoadData loadData, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.loadData = loadData;
      this.variant = variant;
   }

   @Override
   public void run() {
      // Read at run time, so the listener is whatever owner.b holds then, and it must be a
      // PlaybackSources.
      source.SourceEventListener listener = ((PlaybackSources)owner.b).sourceListener;
      // Any variant other than 0 goes to p, so variants 1 and 5 behave alike.
      if (variant == 0) {
         listener.n((Integer)pair.first, (PeriodId)pair.second, loadData);
      } else {
         listener.p((Integer)pair.first, (PeriodId)pair.second, loadData);
      }
   }
}
