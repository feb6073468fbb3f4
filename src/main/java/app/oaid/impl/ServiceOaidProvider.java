/*
 * Reads the OAID from one of two vendor sources chosen by kind: kind 0 binds the Coolpad ID
 * service and lets CoolpadIdProvider read it, and every other kind queries the Meizu content
 * provider directly. isAvailable checks that the chosen source exists, and requestOaid reports
 * through the fetcher. With a null context, isAvailable returns false and requestOaid returns
 * without calling the fetcher.
 */
package app.oaid.impl;

import app.ads.loader.DeviceIdFetcher;

import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.Objects;

/**
 * oaid provider which retrieves oaid from device services/providers.
 * Supported oaid services/providers details are mapped as below.
 *
 * <ul>
 *   <li>Meizu: {@code content://com.meizu.flyme.openidsdk}</li>
 *   <li>Coolpad: {@code com.coolpad.deviceidsupport.DeviceIdService}</li>
 * </ul>
 */
public final class ServiceOaidProvider implements OaidProvider {

  /**
   * Also read by CoolpadIdProvider for the package name sent with the request.
   */
  public final Context context;

  public final int kind;

  public ServiceOaidProvider(Context context, int kind) {
    this.kind = kind;
    // Kind 1 keeps the context exactly as given; any other kind stores the application context,
    // reusing the argument when it already is an Application.
    switch(kind) {
      case 1: {
        this.context = context;
        return;
      }
      default: {
        this.context = (context instanceof Application) ? context : context.getApplicationContext();
        return;
      }
    }
  }

  @Override
  public boolean isAvailable() {
    switch(this.kind) {
      case 0: {
        if (context != null) {
          try {
            // getPackageInfo throws when the package is missing; the exception is logged and the
            // provider is treated as unavailable.
            return context.getPackageManager().getPackageInfo("com.coolpad.deviceidsupport", 0) != null;
          }
          catch (Exception ex) {
            AdManager.log(ex);
          }
        }
        return false;
      }
      default: {
        if (context != null) {
          try {
            // resolveContentProvider gives null when no provider has that authority.
            return context.getPackageManager().resolveContentProvider("com.meizu.flyme.openidsdk", 0) != null;
          }
          catch (Exception ex) {
            AdManager.log(ex);
          }
        }
        return false;
      }
    }
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    switch(this.kind) {
      case 0: {
        if(context != null) {
          Intent intent = new Intent();
          intent.setComponent(new ComponentName("com.coolpad.deviceidsupport", "com.coolpad.deviceidsupport.DeviceIdService"));
          ServiceBinder.bind(this.context, intent, fetcher, new CoolpadIdProvider(this));
        }
        return;
      }
      default: {
        if (this.context != null) {
          String result = null;
          Uri uri = Uri.parse("content://com.meizu.flyme.openidsdk/");
          // The selection arguments carry "oaid", and try-with-resources closes the cursor on
          // every path.
          try (Cursor cursor = context.getContentResolver().query(uri, null, null, new String[]{"oaid"}, null)) {
              Objects.requireNonNull(cursor);
              cursor.moveToFirst();
              result = cursor.getString(cursor.getColumnIndex("value"));
              // A null or empty value counts as failure and reaches the catch like any other
              // exception, such as a null cursor or a missing value column, ending in setError.
              if (result == null || result.length() == 0) {
                  throw new OaidException("OAID query failed");
              }
              AdManager.log("OAID query success: " + result);
              fetcher.setResult(result);
          } catch (Exception ex) {
            AdManager.log(ex);
            fetcher.setError(ex);
          }
        }
        return;
      }
    }
  }
  }
