/*
 * Reads the Google advertising ID from a bound binder. It refuses with OaidException when the
 * service reports that ad tracking is limited.
 */
package app.oaid.impl;

import android.os.IBinder;
import android.os.RemoteException;

import app.oaid.AdManager;
import app.oaid.provider.OaidException;

import cn.gravity.android.oaid_v2.repeackage.com.google.android.gms.ads.identifier.internal.IAdvertisingIdService;

/**
 * {@link IdProvider} for Google Advertising ID (AAID)
 */
public final class GoogleAdIdProvider implements IdProvider {

  public GoogleAdIdProvider() {
  }

  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    IAdvertisingIdService adInterface = IAdvertisingIdService.Stub.asInterface(service);
    // The true argument goes straight to the service; a true reply means tracking is limited, so
    // the ID is never read and the call fails instead.
    if (adInterface.isLimitAdTrackingEnabled(true)) {
      AdManager.log("User has disabled advertising identifier");
      throw new OaidException("AAID acquire failed");
    }
    return adInterface.getId();
  }
}
