/*
 * Binds a service for a single OAID read. On connection it starts a named worker thread that asks
 * the IdProvider for the id, reports success or failure through notifier objects, and then
 * unbinds. Each bind call creates a fresh connection, so an instance serves one read. If binding
 * is refused or throws, the failure is reported at once on the calling thread.
 */
package app.oaid.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.ads.loader.DeviceIdFetcher;
import app.oaid.AdManager;
import app.oaid.provider.OaidException;

/**
 * Binds a vendor's id service, reads the OAID through the provider off the main thread, hands it
 * (or the failure) to the fetcher, and unbinds.
 */
public final class ServiceBinder implements ServiceConnection {
  private final Context context;
  private final DeviceIdFetcher fetcher;
  private final IdProvider provider;

  private ServiceBinder(Context context, DeviceIdFetcher fetcher, IdProvider provider) {
    this.context = context;
    this.fetcher = fetcher;
    this.provider = provider;
  }

  public static void bind(Context context, Intent intent, DeviceIdFetcher fetcher, IdProvider provider) {
    ServiceBinder connection = new ServiceBinder(context, fetcher, provider);
    boolean bound;
    try {
      // bindService returns false when nothing matches the intent and can throw a
      // SecurityException; both cases count as not bound.
      bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    } catch (Exception e) {
      bound = false;
    }
    if (!bound) {
      new OaidFailureNotifier(fetcher, new OaidException("Service binding failed"), 0).run();
    }
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    // The binder call in fetchOaid may block, so it runs on its own thread rather than on the main
    // thread, where ServiceConnection callbacks arrive.
    new Thread(() -> {
      try {
        String oaid = provider.fetchOaid(service);
        if (oaid == null || oaid.isEmpty()) {
          throw new OaidException("OAID/AAID acquire failed");
        }
        AdManager.log("OAID/AAID acquire success: " + oaid);
        new OaidSuccessNotifier(fetcher, oaid, 0).run();
      } catch (Exception e) {
        AdManager.log(e);
        // Failures that are not already an OaidException are wrapped, so the failure notifier
        // always receives an OaidException.
        new OaidFailureNotifier(fetcher, e instanceof OaidException ? (OaidException) e : new OaidException(e), 0).run();
      } finally {
        try {
          // Unbinding in finally releases the service after either outcome, and its exceptions are
          // swallowed so they cannot replace the report already sent.
          context.unbindService(this);
        } catch (Exception ignored) {
        }
      }
    }, "oaid-service").start();
  }

  @Override
  public void onServiceDisconnected(ComponentName name) {
  }
}
