/*
 * Runnable that delivers a load error to the source listener's m, with its load info, its load
 * data, the IOException and whether the load was canceled.
 */
package player;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import java.io.IOException;
import source.LoadData;
import source.LoadInfo;
import source.PeriodId;

/** Passes a load error downstream to m (variant 0, the only one). */
public class LoadErrorTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final LoadInfo loadInfo;
   public final LoadData loadData;
   public final IOException error;
   public final boolean wasCanceled;

   /**
    * variant is not stored, so every instance calls m.
    */
   public LoadErrorTask(n_2 owner, Pair pair, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.loadInfo = loadInfo;
      this.loadData = loadData;
      this.error = error;
      this.wasCanceled = wasCanceled;
   }

   /**
    * The listener is read from owner.b when run is called. pair.first is unboxed to an int window
    * index, so a null there throws NullPointerException.
    */
   @Override
   public void run() {
      ((PlaybackSources)owner.b).sourceListener.m((Integer)pair.first, (PeriodId)pair.second, loadInfo, loadData, error, wasCanceled);
   }
}
