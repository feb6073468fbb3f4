package app.oaid.impl;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ads.loader.DeviceIdFetcher;
import app.oaid.AdManager;
import app.oaid.provider.OaidProvider;

/**
 * Reads the OAID from the HeyTap open-id service (OPPO, realme, OnePlus) through its binder: the
 * service answers transaction 1 of its interface with the id.
 */
public final class BinderInvoker implements OaidProvider, IdProvider {
  static final String DESCRIPTOR = "com.heytap.openid.IOpenID";
  static final String PACKAGE = "com.heytap.openid";

  public final Context context;

  public BinderInvoker(Context context) {
    this.context = context;
  }

  @Override
  public boolean isAvailable() {
    if (context == null) {
      return false;
    }
    try {
      return context.getPackageManager().getPackageInfo(PACKAGE, 0) != null;
    } catch (Exception e) {
      AdManager.log(e);
      return false;
    }
  }

  @Override
  public void requestOaid(DeviceIdFetcher fetcher) {
    if (context != null) {
      Intent intent = new Intent("action.com.heytap.openid.OPEN_ID_SERVICE");
      intent.setPackage(PACKAGE);
      ServiceBinder.bind(context, intent, fetcher, this);
    }
  }

  @Override
  public String fetchOaid(IBinder service) throws RemoteException {
    return readString(service, DESCRIPTOR, 1, context.getPackageName());
  }

  /**
   * Calls transaction code of the binder's interface with an optional string argument, and reads
   * back its string answer.
   */
  static String readString(IBinder service, String descriptor, int code, String argument) throws RemoteException {
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try {
      data.writeInterfaceToken(descriptor);
      if (argument != null) {
        data.writeString(argument);
      }
      service.transact(code, data, reply, 0);
      reply.readException();
      return reply.readString();
    } finally {
      reply.recycle();
      data.recycle();
    }
  }
}
