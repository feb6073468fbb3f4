/*
 * Wraps a bound binder as the IdsSupplier interface and returns its OAID, raising OaidException
 * when no stub can be made.
 */
package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.provider.OaidException;

import cn.gravity.android.oaid_v2.repeackage.com.android.creator.IdsSupplier;

/**
 * {@link IdProvider} for the com.android.creator MSA service
 */
public final class CreatorIdProvider implements IdProvider {

  /**
   * Create CreatorIdProvider
   */
  public CreatorIdProvider() {
  }

  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    IdsSupplier supplier = IdsSupplier.Stub.asInterface(service);

    // This is the only failure this class raises itself; a RemoteException from getOAID passes up
    // to the caller.
    if (supplier == null) {
      throw new OaidException("IdsSupplier is null");
    }

    return supplier.getOAID();
  }
}
