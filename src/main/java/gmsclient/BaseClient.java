package gmsclient;

import android.os.IInterface;

/** A client of a bound device service. */
public abstract class BaseClient {
   public abstract IInterface getService();
}
