package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * {@link IdProvider} for Samsung's device id service: transaction 1 of its interface gives the
 * OAID.
 */
public final class SamsungIdProvider implements IdProvider {
  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    return BinderInvoker.readString(service, "com.samsung.android.deviceidservice.IDeviceIdService", 1, null);
  }
}
