package oaid;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads an id from a bound id service.
 */
public interface IdReader {
    String readId(IBinder binder) throws RemoteException;
}
