// Stand-in for the com.android.creator (Freeme) id service's interface (as the GravityEngine
// analytics SDK repackages it). The service is the device's: Stub is a local service that answers
// the id it was given, or none; a binder that is not one gives no interface (null).
package cn.gravity.android.oaid_v2.repeackage.com.android.creator;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IdsSupplier extends IInterface {
    String getOAID() throws RemoteException;

    class Stub extends Binder implements IdsSupplier {
        static final String DESCRIPTOR = "com.android.creator.IdsSupplier";
        private final String oaid;

        public Stub(String oaid) {
            this.oaid = oaid;
            attachInterface(this, DESCRIPTOR);
        }

        public static IdsSupplier asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IdsSupplier ? (IdsSupplier) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}
