/*
 * Wraps a bound binder as the vendor ID interface and returns its OAID. If no stub can be made
 * from the binder, it throws OaidException.
 */
package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.provider.OaidException;

import cn.gravity.android.oaid_v2.repeackage.com.asus.msa.SupplementaryDID.IDidAidlInterface;

/**
 * {@link IdProvider} for Asus MSA
 */
public final class AsusIdProvider implements IdProvider {

  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    IDidAidlInterface idInterface = IDidAidlInterface.Stub.asInterface(service);
    if (idInterface == null) {
      throw new OaidException("IDidAidlInterface is null");
    }

    // A device that reports no support fails here with OaidException, so getOAID is only called
    // after isSupport returns true.
    if (!idInterface.isSupport()) {
      throw new OaidException("IDidAidlInterface#isSupport return false");
    }

    return idInterface.getOAID();
  }
}
