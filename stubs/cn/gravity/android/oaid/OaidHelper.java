// Stand-in for the GravityEngine analytics SDK's OaidHelper: asks the MSA OAID SDK, when the app
// ships it (com.bun.miitmdid), for the id through a proxy of its listener that
// app.oaid2.SupplierInvocationHandler answers; without that SDK there is no id (null).
package cn.gravity.android.oaid;

import android.content.Context;

import app.oaid2.SupplierInvocationHandler;

import cn.gravity.android.utils.GELog;

import java.lang.reflect.Proxy;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class OaidHelper {
    public static Class<?> mIdSupplier;
    public static volatile String mOAID;
    public static CountDownLatch mCountDownLatch;

    private OaidHelper() {
    }

    /** Blocks for at most 3 s while the MSA SDK answers. */
    public static synchronized String getOpenAdIdentifier(Context context) {
        if (mOAID != null) {
            return mOAID;
        }
        try {
            mIdSupplier = Class.forName("com.bun.miitmdid.interfaces.IdSupplier");
            Class<?> listener = Class.forName("com.bun.miitmdid.interfaces.IIdentifierListener");
            Class<?> helper = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            mCountDownLatch = new CountDownLatch(1);
            Object proxy = Proxy.newProxyInstance(OaidHelper.class.getClassLoader(),
                    new Class<?>[]{listener}, new SupplierInvocationHandler());
            helper.getDeclaredMethod("InitSdk", Context.class, boolean.class, listener)
                    .invoke(null, context, true, proxy);
            mCountDownLatch.await(3, TimeUnit.SECONDS);
        } catch (Throwable t) {
            GELog.i("GravityEngine.Turbo.OaidHelper", "no OAID: " + t);
        }
        return mOAID;
    }
}
