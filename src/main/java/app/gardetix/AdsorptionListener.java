/*
 * One-shot layout listener that copies the parent's measured size into the floating container,
 * snaps the container to its stored side, and then unregisters itself.
 */
package app.gardetix;

import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.obvavo.core.view.FloatContainer;

public final class AdsorptionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final FloatContainer container;

    public AdsorptionListener(FloatContainer floatContainer) {
        this.container = floatContainer;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        FloatContainer floatContainer = container;
        ViewParent parent = floatContainer.getParent();
        // The size is refreshed only when the parent is a ViewGroup, and otherwise the earlier
        // parentWidth and parentHeight stay.
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            floatContainer.parentWidth = parentView.getMeasuredWidth();
            floatContainer.parentHeight = parentView.getMeasuredHeight();
            int[] location = {0, 0};
            parentView.getLocationInWindow(location);
        }
        floatContainer.setAdsorptionPosition(floatContainer.adsorptionSide);
        // Removing the listener here keeps the snap from running again on every later layout pass.
        floatContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
