/*
 * Reads an OAID that a system id service keeps as a global setting, after checking that the
 * service's package is installed. Any failure, including an empty setting, reaches the fetcher as
 * an error.
 */
package app.oaid.impl;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import app.ads.loader.DeviceIdFetcher;
import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

/**
 * OAID of Huawei's HMS core, which keeps it in the global setting "pps_oaid".
 */
public final class HuaweiOaidProvider implements OaidProvider {
  public final Context context;

  public HuaweiOaidProvider(Context context) {
    this.context = context;
  }

  @Override
  public boolean isAvailable() {
    if (context == null) {
      return false;
    }
    try {
      // getPackageInfo throws NameNotFoundException when the package is absent, and the catch
      // turns that into false.
      return context.getPackageManager().getPackageInfo("com.huawei.hwid", 0) != null;
    } catch (Exception e) {
      AdManager.log(e);
      return false;
    }
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    // With no context the fetcher gets neither a result nor an error.
    if (context == null) {
      return;
    }
    try {
      String oaid = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
      if (TextUtils.isEmpty(oaid)) {
        throw new OaidException("Huawei OAID acquire failed");
      }
      AdManager.log("OAID query success: " + oaid);
      fetcher.setResult(oaid);
    } catch (Exception e) {
      AdManager.log(e);
      fetcher.setError(e);
    }
  }
}
