/*
 * Chooses one OAID source by kind: 0 binds the Google advertising ID service, 1 binds the
 * com.android.creator MSA service, 2 calls the Nubia identity provider directly, and any other
 * value binds the Samsung device ID service. The three binding kinds hand the fetcher and an
 * IdProvider to ServiceBinder, while the Nubia branch sets the result or error itself. With a null
 * context, isAvailable returns false for every kind except Nubia, and requestOaid returns without
 * calling the fetcher.
 */
package app.oaid.impl;

import app.ads.loader.DeviceIdFetcher;

import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

/**
 * {@link app.oaid.provider.OaidProvider} for Google Play services, the com.android.creator MSA
 * service, Nubia and Samsung devices
 */
public final class VendorOaidProvider implements OaidProvider {

  public final Context context;
  /**
   * Selects the source in both isAvailable and requestOaid; values other than 0, 1 and 2 mean
   * Samsung.
   */
  public final int kind;

  /**
   * Create VendorOaidProvider
   *
   * @param context context used for the lookups
   */
  public VendorOaidProvider(Context context, int kind) {
    this.kind = kind;
    this.context = context;
  }

  @Override
  public boolean isAvailable() {
    switch (this.kind) {
      case 0: {
        if (context != null) {
          try {
            // Availability is checked against the Play Store package, while requestOaid binds the
            // com.google.android.gms package.
            return context.getPackageManager().getPackageInfo("com.android.vending", 0) != null;
          } catch (Exception ex) {
            AdManager.log(ex);
          }
        }
        return false;
      }
      case 1: {
        if (context != null) {
          try {
            return context.getPackageManager().getPackageInfo("com.android.creator", 0) != null;
          } catch (Exception ex) {
            AdManager.log(ex);
          }
        }
        return false;
      }
      case 2: {
        // Nubia needs no package or context check here, only API level 29 or newer.
        return Build.VERSION.SDK_INT >= 29;
      }
      default: {
        if (context != null) {
          try {
            return context.getPackageManager().getPackageInfo("com.samsung.android.deviceidservice", 0) != null;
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
    switch (this.kind) {
      case 0: {
        if (this.context != null) {
          Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
          intent.setPackage("com.google.android.gms");
          ServiceBinder.bind(this.context, intent, fetcher, new GoogleAdIdProvider());
        }
        return;
      }
      case 1: {
        if (this.context != null) {
          Intent intent = new Intent("android.service.action.msa");
          intent.setPackage("com.android.creator");
          ServiceBinder.bind(this.context, intent, fetcher, new CreatorIdProvider());
        }
        return;
      }
      case 2: {
        if (this.context != null) {
          // isAvailable is the API-level test for this kind, so older devices get the error
          // without touching the provider.
          if (!isAvailable()) {
            AdManager.log("Only supports Android 10.0 and above for Nubia");
            fetcher.setError(new OaidException("Only supports Android 10.0 and above for Nubia"));
          } else {
            try {
              Uri uri = Uri.parse("content://cn.nubia.identity/identity");
              ContentResolver resolver = this.context.getContentResolver();
              ContentProviderClient client = resolver.acquireContentProviderClient(uri);
              // acquireContentProviderClient returns null when no provider serves that authority.
              if (client == null) {
                throw new OaidException("OAID query failed: no Nubia identity provider");
              } else {
                Bundle reply;
                // The client is closed as soon as the reply arrives, before the reply is checked,
                // and also when the call throws.
                try {
                  reply = client.call("getOAID", null, null);
                } finally {
                  client.close();
                }
                String value = null;
                if (reply == null) {
                  throw new OaidException("OAID query failed: bundle is null");
                }

                // A missing code reads as -1, and only code 0 takes the id. For example, a reply
                // with code 1 and message "busy" leaves value null and throws "OAID query failed:
                // busy".
                int code = reply.getInt("code", -1);
                if (code == 0) {
                  value = reply.getString("id");
                }

                if (value == null || value.length() == 0) {
                  throw new OaidException("OAID query failed: " + reply.getString("message"));
                }

                AdManager.log("OAID query success: " + value);
                fetcher.setResult(value);
              }
            } catch (Exception ex) {
              AdManager.log(ex);
              fetcher.setError(ex);
            }
          }
        }
        return;
      }
      default: {
        if (this.context != null) {
          Intent intent = new Intent();
          intent.setClassName("com.samsung.android.deviceidservice", "com.samsung.android.deviceidservice.DeviceIdService");
          ServiceBinder.bind(this.context, intent, fetcher, new SamsungIdProvider());
        }
        return;
      }
    }
  }
}
