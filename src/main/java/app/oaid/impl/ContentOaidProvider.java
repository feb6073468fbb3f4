/*
 * Reads an OAID by calling a named method on a content provider found by its authority and taking
 * one string out of the returned Bundle. Subclasses fix the authority, method, key and vendor
 * label through the constructor, and may override argument to pass a call argument. isAvailable
 * checks that the authority resolves, and requestOaid reports the id or the error to the fetcher.
 */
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
 * OAID that a vendor's content provider (authority) answers to a call of its method, under key in
 * the reply.
 */
abstract class ContentOaidProvider implements OaidProvider {
  public final Context context;
  private final String authority;
  private final String method;
  private final String key;
  private final String vendor;

  ContentOaidProvider(Context context, String authority, String method, String key, String vendor) {
    this.context = context;
    this.authority = authority;
    this.method = method;
    this.key = key;
    this.vendor = vendor;
  }

  /**
   * The argument of the call; none unless the provider asks for one.
   */
  String argument() {
    return null;
  }

  @Override
  public boolean isAvailable() {
    // resolveContentProvider returns null when no installed app declares the authority, so a
    // missing provider reads as unavailable instead of failing later inside call.
    return context != null && context.getPackageManager().resolveContentProvider(authority, 0) != null;
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    // With no context the fetcher hears nothing at all, neither a result nor an error.
    if (context == null) {
      return;
    }
    try {
      Bundle reply = context.getContentResolver().call(Uri.parse("content://" + authority), method, argument(), null);
      // A null reply and a missing or empty key both end in the same OaidException, which the
      // catch below hands to setError.
      String oaid = reply == null ? null : reply.getString(key);
      if (TextUtils.isEmpty(oaid)) {
        throw new OaidException(vendor + " OAID acquire failed");
      }
      AdManager.log("OAID query success: " + oaid);
      fetcher.setResult(oaid);
    } catch (Exception e) {
      AdManager.log(e);
      fetcher.setError(e);
    }
  }
}
