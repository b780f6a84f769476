/*
 * A call made on a service's binder that returns an untyped result, or throws a remote, I/O or
 * service error.
 */
package accounts;

import android.os.IBinder;
import android.os.RemoteException;
import java.io.IOException;

public interface ServiceCall {
   Object b(IBinder binder) throws RemoteException, IOException, errors.ServiceError;
}
