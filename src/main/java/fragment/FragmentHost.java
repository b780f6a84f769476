/*
 * Pairs a fragment with an n_2 built from this host.
 */
package fragment;

import com.google.android.gms.internal.auth.n_2;

public class FragmentHost {
   public final FragmentBase parent;
   /**
    * Created before the constructor assigns parent, so parent is still null at that point.
    */
   public final n_2 lifecycleDispatcher = new n_2(this);

   public FragmentHost(FragmentBase parent) {
      this.parent = parent;
   }
}
