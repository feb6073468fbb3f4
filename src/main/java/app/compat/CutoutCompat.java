package app.compat;

import android.os.Build;
import android.view.WindowManager;

/**
 * Lets a full-screen window draw into the display cutout on the short edges, where the system has
 * cutouts (Android 9 and later).
 */
public final class CutoutCompat {
    private CutoutCompat() {
    }

    public static void apply(WindowManager.LayoutParams layoutParams) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
