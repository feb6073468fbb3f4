package app.oaid.impl;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.loader.DeviceIdFetcher;
import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

/**
 * OAID of the open-id provider of ColorOS (OPPO, realme, OnePlus); phones without it use the
 * open-id service (BinderInvoker).
 */
public final class OppoOaidProvider implements OaidProvider {
  static final Uri URI = Uri.parse("content://com.heytap.openid.provider");

  public final Context context;

  public OppoOaidProvider(Context context) {
    this.context = context;
  }

  @Override
  public boolean isAvailable() {
    return context != null && context.getPackageManager().resolveContentProvider("com.heytap.openid.provider", 0) != null;
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    if (context == null) {
      return;
    }
    try {
      Bundle reply = context.getContentResolver().call(URI, "getOUID", context.getPackageName(), null);
      String oaid = reply == null ? null : reply.getString("OUID");
      if (TextUtils.isEmpty(oaid)) {
        throw new OaidException("OPPO OAID acquire failed");
      }
      AdManager.log("OAID query success: " + oaid);
      fetcher.setResult(oaid);
    } catch (Exception e) {
      AdManager.log(e);
      fetcher.setError(e);
    }
  }
}
