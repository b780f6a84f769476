package player;

import java.util.ArrayList;

/** A child source: its periods, its uid and where its windows start in the outer timeline. */
public class SourceHolder {
   public final ArrayList<source.PeriodId> periods = new ArrayList<>();
   public final Object uid;
   /**
    * Not final, unlike periods and uid, so it can be set after construction.
    */
   public int indexOffset;

   public SourceHolder(Object uid) {
      this.uid = uid;
   }
}
