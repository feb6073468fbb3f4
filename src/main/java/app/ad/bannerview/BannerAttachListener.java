/*
 * Attach-state listener that runs a DispatchListener task for its owner through
 * Enhance.tryCatchRun once the banner view is attached to a window; detaching does nothing.
 */
package app.ad.bannerview;

import android.view.View;

import com.obvavo.core.tool.Enhance;

import ads.impl.DispatchListener;

public final class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final BannerViewAdapter owner;

    public BannerAttachListener(BannerViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        Enhance.tryCatchRun(
                new DispatchListener(this, 8));
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {
    }
}
