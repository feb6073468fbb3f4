/*
 * Gets the OAID by one of four routes chosen by kind: an in-app SDK helper, two bound services,
 * and a content provider read through a cursor. isAvailable probes the route for the same kind
 * with a class lookup, an installed package or a system property, so both methods must agree on
 * the kind numbers. The bound-service routes hand off to ServiceBinder, which reports later from
 * its own thread. The other routes report before returning, and the class itself serves as the
 * IdProvider for kind 2.
 */
package app.oaid.impl;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import app.ads.loader.DeviceIdFetcher;
import app.collections.DebugFlags;
import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;
import cn.gravity.android.oaid.OaidHelper;

/**
 * OAID from the Mobile Security Alliance's id services, by kind: 0 the MSA SDK in the app,
 * 1 ASUS's id service, 2 Lenovo's (and Motorola's) id service, 3 vivo's id provider.
 */
public final class MsaOaidProvider implements OaidProvider, IdProvider {
  public final Context context;
  /**
   * Any value other than 0, 1 or 2 falls to the default branches, so kind 3 and kind 7 both take
   * the content-provider route.
   */
  public final int kind;

  public MsaOaidProvider(Context context, int kind) {
    this.context = context;
    this.kind = kind;
  }

  @Override
  public boolean isAvailable() {
    if (context == null) {
      return false;
    }
    try {
      switch (kind) {
        case 0:
          // Class.forName throws when the SDK class is not in the app, and it can also raise an
          // Error such as ExceptionInInitializerError, which is why the catch takes Throwable.
          Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
          return true;
        case 1:
          return context.getPackageManager().getPackageInfo("com.asus.msa.SupplementaryDID", 0) != null;
        case 2:
          return context.getPackageManager().getPackageInfo("com.zui.deviceidservice", 0) != null;
        default:
          // The default of "0" makes a missing property read as unsupported.
          return "1".equals(DebugFlags.getSystemProperty("persist.sys.identifierid.supported", "0"));
      }
    } catch (Throwable e) {
      AdManager.log(e.toString());
      return false;
    }
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    if (context == null) {
      return;
    }
    switch (kind) {
      case 0: {
        // This branch has no try block, so an exception from the helper goes to the caller instead
        // of reaching the fetcher.
        String oaid = OaidHelper.getOpenAdIdentifier(context);
        if (TextUtils.isEmpty(oaid)) {
          fetcher.setError(new OaidException("MSA OAID acquire failed"));
        } else {
          fetcher.setResult(oaid);
        }
        return;
      }
      case 1: {
        Intent intent = new Intent("com.asus.msa.action.ACCESS_DID");
        intent.setPackage("com.asus.msa.SupplementaryDID");
        // Kind 1 reads the id through a separate IdProvider object, while kind 2 passes this
        // object and its own fetchOaid.
        ServiceBinder.bind(context, intent, fetcher, new AsusIdProvider());
        return;
      }
      case 2: {
        Intent intent = new Intent();
        intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
        ServiceBinder.bind(context, intent, fetcher, this);
        return;
      }
      default: {
        Uri uri = Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID");
        // try-with-resources closes the cursor and allows it to be null; a null or empty cursor
        // fails the check below.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
          if (cursor == null || !cursor.moveToFirst()) {
            throw new OaidException("OAID query failed");
          }
          // If the row has no "value" column, getColumnIndex gives -1 and getString throws, which
          // the catch reports like any other failure.
          String oaid = cursor.getString(cursor.getColumnIndex("value"));
          if (TextUtils.isEmpty(oaid)) {
            throw new OaidException("OAID query failed");
          }
          AdManager.log("OAID query success: " + oaid);
          fetcher.setResult(oaid);
        } catch (Exception e) {
          AdManager.log(e);
          fetcher.setError(e);
        }
      }
    }
  }

  /**
   * Lenovo's id service: transaction 1 of its interface gives the OAID.
   */
  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    // Asks BinderInvoker for the string reply of transaction 1 on the named interface, with null
    // as its extra argument.
    return BinderInvoker.readString(service, "com.zui.deviceidservice.IDeviceidInterface", 1, null);
  }
}
