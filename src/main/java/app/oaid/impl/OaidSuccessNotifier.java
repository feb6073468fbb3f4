/*
 * Holds a fetcher and an OAID string and passes the string to setResult when run. Mode 0 and every
 * other mode do exactly the same thing.
 */
package app.oaid.impl;

import app.ads.loader.DeviceIdFetcher;

public final class OaidSuccessNotifier implements Runnable {
  public final int mode;
  public final DeviceIdFetcher callback;
  public final String oaid;

  public OaidSuccessNotifier(DeviceIdFetcher callback, String oaid,int mode) {
    this.mode=mode;
    this.callback = callback;
    this.oaid = oaid;
  }

  @Override
  public void run() {
    switch(this.mode) {
      case 0: {
        this.callback.setResult(this.oaid);
        break;
      }
      default: {
        this.callback.setResult(oaid);
        break;
      }
    }
  }
}
