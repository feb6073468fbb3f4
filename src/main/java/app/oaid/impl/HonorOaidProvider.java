package app.oaid.impl;

import android.content.Context;

/**
 * OAID of Honor's id provider (Honor phones without Huawei's EMUI).
 */
public final class HonorOaidProvider extends ContentOaidProvider {
  public HonorOaidProvider(Context context) {
    super(context, "com.hihonor.id.provider", "getOAID", "oaid", "Honor");
  }
}
