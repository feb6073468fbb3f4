// Stand-in for the GravityEngine analytics SDK's save-message worker (w_2): a handler on the
// worker thread that MultiHandler starts, keeping the object that it works for.
package cn.gravity.android;

import android.os.Handler;
import android.os.Looper;

public final class w_2 extends Handler {
    public final Object a;

    public w_2(Object owner, Looper looper) {
        super(looper);
        this.a = owner;
    }
}
