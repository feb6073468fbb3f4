// Stand-in for the ASUS MSA id service's interface (as the GravityEngine analytics SDK repackages
// it). The service is the device's: Stub is a local service that answers the id it was given, or
// none; a binder that is not one gives no interface (null).
package cn.gravity.android.oaid_v2.repeackage.com.asus.msa.SupplementaryDID;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDidAidlInterface extends IInterface {
    boolean isSupport() throws RemoteException;

    String getOAID() throws RemoteException;

    class Stub extends Binder implements IDidAidlInterface {
        static final String DESCRIPTOR = "com.asus.msa.SupplementaryDID.IDidAidlInterface";
        private final String oaid;

        public Stub(String oaid) {
            this.oaid = oaid;
            attachInterface(this, DESCRIPTOR);
        }

        public static IDidAidlInterface asInterface(IBinder binder) {
            IInterface local = binder == null ? null : binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IDidAidlInterface ? (IDidAidlInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean isSupport() {
            return oaid != null;
        }

        @Override
        public String getOAID() {
            return oaid;
        }
    }
}
