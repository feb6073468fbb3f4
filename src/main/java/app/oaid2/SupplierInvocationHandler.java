/*
 * Serves as the InvocationHandler of a dynamic proxy. When the proxied "OnSupport" callback fires,
 * it reads the OAID from the supplier argument through reflection and stores it in
 * OaidHelper.mOAID. It then counts down OaidHelper's latch so a waiting thread can continue.
 */
package app.oaid2;

import cn.gravity.android.oaid.OaidHelper;
import cn.gravity.android.utils.GELog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class SupplierInvocationHandler implements InvocationHandler {
    // Proxy callback of the id supplier: reads the OAID on "OnSupport" and always releases the latch.
    @Override
    public final Object invoke(  Object proxy,   Method method,   Object[] args) {
        try {
            String name = method.getName();
            // The name is matched case-insensitively; any other method neither reads the OAID nor
            // counts down.
            if ("OnSupport".equalsIgnoreCase(name)) {
                Class clazz = OaidHelper.mIdSupplier;
                Method getMethod = clazz.getDeclaredMethod("getOAID");

                // With one argument, the supplier is args[0]; with two or more, the second
                // argument is used.
                if (args.length == 1) {
                    String oaid = (String) getMethod.invoke(args[0]);

                    OaidHelper.mOAID = oaid;
                } else {
                    String oaid = (String) getMethod.invoke(args[1]);

                    OaidHelper.mOAID = oaid;
                }

                GELog.i("GravityEngine.Turbo.OaidHelper", "oaid:".concat(String.valueOf(OaidHelper.mOAID)));
                OaidHelper.mCountDownLatch.countDown();
            }
        } catch (Throwable t) {
            // On any failure, the latch is still counted down so a waiter is not left blocked, and
            // mOAID keeps its earlier value.
            OaidHelper.mCountDownLatch.countDown();
        }

        // Every call returns null, whatever method was invoked.
        return null;
    }
}
