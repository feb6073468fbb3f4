// Stand-in for Google Play services' advertising-id service interface (as the GravityEngine
// analytics SDK repackages it). The service is the device's: Stub is a local service that answers
// the id and the limit-ad-tracking setting it was given; a binder that is not one gives no
// interface (null).
package cn.gravity.android.oaid_v2.repeackage.com.google.android.gms.ads.identifier.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAdvertisingIdService extends IInterface {
    String getId() throws RemoteException;

    boolean isLimitAdTrackingEnabled(boolean defaultHint) throws RemoteException;

    class Stub extends Binder implements IAdvertisingIdService {
        static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
        private final String id;
        private final boolean limitAdTracking;

        public Stub(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
            attachInterface(this, DESCRIPTOR);
        }

        public static IAdvertisingIdService asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IAdvertisingIdService ? (IAdvertisingIdService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public boolean isLimitAdTrackingEnabled(boolean defaultHint) {
            return limitAdTracking;
        }
    }
}
