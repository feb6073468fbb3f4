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
 * OAID of Honor's id provider (Honor phones without Huawei's EMUI).
 */
public final class HonorOaidProvider implements OaidProvider {
  static final Uri URI = Uri.parse("content://com.hihonor.id.provider");

  public final Context context;

  public HonorOaidProvider(Context context) {
    this.context = context;
  }

  @Override
  public boolean isAvailable() {
    return context != null && context.getPackageManager().resolveContentProvider("com.hihonor.id.provider", 0) != null;
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    if (context == null) {
      return;
    }
    try {
      Bundle reply = context.getContentResolver().call(URI, "getOAID", null, null);
      String oaid = reply == null ? null : reply.getString("oaid");
      if (TextUtils.isEmpty(oaid)) {
        throw new OaidException("Honor OAID acquire failed");
      }
      AdManager.log("OAID query success: " + oaid);
      fetcher.setResult(oaid);
    } catch (Exception e) {
      AdManager.log(e);
      fetcher.setError(e);
    }
  }
}
