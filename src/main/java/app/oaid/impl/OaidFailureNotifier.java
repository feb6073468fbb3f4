/*
 * Holds a fetcher and an OaidException and passes the error to setError when run. Mode 0 and every
 * other mode take the same path, so mode has no effect on the outcome.
 */
package app.oaid.impl;

import app.ads.loader.DeviceIdFetcher;

import app.oaid.provider.OaidException;

public final class OaidFailureNotifier implements Runnable {
  public final int mode;
  public final DeviceIdFetcher callback;
  public final OaidException error;

  public OaidFailureNotifier(DeviceIdFetcher callback, OaidException error, int mode) {
    this.mode=mode;
    this.callback = callback;
    this.error = error;
  }

  @Override
  public void run() {
    switch(this.mode) {
      case 0: {
        callback.setError(error);
        break;
      }
      default: {

    callback.setError(error);
      }
  }
  }
}
