// Stand-in for the Coolpad device-id service's interface (as the GravityEngine analytics SDK
// repackages it). The service is the device's: Stub is a local service that answers the id it was
// given, or none, for any package; a binder that is not one gives no interface (null).
package cn.gravity.android.oaid_v2.repeackage.com.coolpad.deviceidsupport;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceIdManager extends IInterface {
    String getOAID(String packageName) throws RemoteException;

    class Stub extends Binder implements IDeviceIdManager {
        static final String DESCRIPTOR = "com.coolpad.deviceidsupport.IDeviceIdManager";
        private final String oaid;

        public Stub(String oaid) {
            this.oaid = oaid;
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceIdManager asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDeviceIdManager ? (IDeviceIdManager) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String getOAID(String packageName) {
            return oaid;
        }
    }
}
