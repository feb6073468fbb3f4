/*
 * Wraps a bound binder as the device ID manager and asks it for the calling app's OAID. The app is
 * named by the package of the owning provider's context.
 */
package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.provider.OaidException;

import cn.gravity.android.oaid_v2.repeackage.com.coolpad.deviceidsupport.IDeviceIdManager;

/**
 * {@link IdProvider} for Coolpad OAID
 */
public final class CoolpadIdProvider implements IdProvider {

  /**
   * The owning provider; only its context is read, to pass the package name to getOAID.
   */
  public final ServiceOaidProvider parent;

  public CoolpadIdProvider(ServiceOaidProvider parent) {
    this.parent = parent;
  }

  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    IDeviceIdManager idManager = IDeviceIdManager.Stub.asInterface(service);
    if (idManager == null) {
      throw new OaidException("IDeviceIdManager is null");
    }

    return idManager.getOAID(parent.context.getPackageName());
  }
}
