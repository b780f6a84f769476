package events;

import android.util.Pair;
import com.google.android.gms.internal.auth.n_2;
import source.PeriodId;

/** Passes an event with a state downstream to L (variant 3, the only one). */
public class IndexedEventTask implements Runnable {
   public final n_2 owner;
   public final Pair pair;
   public final int state;

   public IndexedEventTask(n_2 owner, Pair pair, int state, int variant) {
      this.owner = owner;
      this.pair = pair;
      this.state = state;
   }

   /**
    * pair must hold an Integer window index then a PeriodId, and owner.b a PlaybackSources, or the
    * casts throw.
    */
   @Override
   public void run() {
      ((player.PlaybackSources)owner.b).drmListener.L((Integer)pair.first, (PeriodId)pair.second, state);
   }
}
