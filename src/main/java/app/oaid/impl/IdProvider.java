package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Reads the OAID from a vendor's bound id service.
 */
public interface IdProvider {
  String fetchOaid(IBinder service) throws RemoteException;
}
