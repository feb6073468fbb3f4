// Stand-in for the GravityEngine analytics SDK's background task (e_2), as plugin/SdkHelper
// starts it: runs its target (when that is a Runnable), then sets the flag the caller waits on.
package cn.gravity.android.utils;

public final class e_2 implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean[] done;

    public e_2(int kind, Object target, boolean[] done) {
        this.kind = kind;
        this.target = target;
        this.done = done;
    }

    @Override
    public void run() {
        try {
            if (target instanceof Runnable) {
                ((Runnable) target).run();
            }
        } finally {
            done[0] = true;
        }
    }
}
