package app.oaid.impl;

import android.content.Context;

/**
 * OAID of the open-id provider of ColorOS (OPPO, realme, OnePlus); phones without it use the
 * open-id service (BinderInvoker).
 */
public final class OppoOaidProvider extends ContentOaidProvider {
  public OppoOaidProvider(Context context) {
    super(context, "com.heytap.openid.provider", "getOUID", "OUID", "OPPO");
  }

  @Override
  String argument() {
    return context.getPackageName();
  }
}
