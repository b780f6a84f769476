package ts;

import com.google.android.gms.internal.auth.n_2;
import java.util.HashMap;

/** Section readers by PID; PID 0 starts with the PAT reader. */
public class TsReader {
   public final HashMap<Integer, SectionReader> readers = new HashMap<>();
   public final int mode;
   public int pmtCount;

   public TsReader(int mode) {
      this.mode = mode;
      // The PID 0 reader exists from construction and is given this TsReader.
      readers.put(0, new SectionReader(new n_2(this)));
   }
}
