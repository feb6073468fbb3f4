/*
 * Adapts one loaded template ad to two display flows selected by mode: mode 0 attaches a wrapped
 * container in a root obtained with code 2 and displays through the stored ad, while other values
 * attach the container to a root obtained with code 3 and inflate a layout with a close view at
 * show time. The expected order is that loadAd creates, attaches and hides the container and then
 * calls the inherited loadTemplateAd; onLoadSuccess stores the ad in loader and sets ready; showAd
 * displays it; and the show, click and close callbacks follow. The callbacks share the loaded
 * flag, the ready field, the loader holder and this container, and report to the session's
 * listener only when one is set.
 */
package app.ad.bannerview;

import ad.ActivityAd;
import ads.core.AdError;
import app.ads.activation.VivoReportManager;
import app.ads.api.InterstitialAdUnit;
import app.ads.api.TemplateAdUnit;
import app.ads.listener.AdListener2;
import app.ads.session.AdShowBuilder;
import ads.placement.AdInstance;
import app.network.ParseTask;
import app.storage.StoreResult;
import app.storage.StringStoreTask;
import ads.impl.DispatchListener;
import com.obvavo.ads.AdType;
import com.obvavo.ads.R;
import app.ads.loader.AdContainerHelper;
import com.obvavo.core.tool.MapWrapper;
import com.obvavo.vivoAdapter.ad.VivoAdLoader;
import plugin.ResultWrapper;
import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Serves two ad flows chosen by mode: 0 the native template ad, any other value the native
 * template interstitial.
 * Each callback reports through that mode's listener type and does nothing when no listener is
 * set.
 */
public final class NativeTemplateInterstitialAd extends BannerBaseAdapter implements TemplateAdUnit, InterstitialAdUnit {
    // 0 selects the native template ad flow, any other value the native template interstitial flow
    public final int mode;

    /**
     * Holds the FrameLayout that hosts the ad, created lazily by loadAd. release and clearAd
     * empty, hide and detach it but leave the reference in place, so the next loadAd reuses the
     * same view and attaches it again because its parent is then null.
     */
    public StoreResult<FrameLayout> container;

    /**
     * mode is assigned only after the base constructor returns, so any code running inside that
     * constructor would read the default 0.
     */
    public NativeTemplateInterstitialAd(Activity activity, MapWrapper mapWrapper, AdInstance adInstance, AdShowBuilder adParams, int mode) {
        super(activity, mapWrapper, adInstance, adParams);
        this.mode = mode;
    }

    @Override
    public AdShowBuilder getTemplateAd() {
        // Returns the same session object as getInterstitialAd, so both unit interfaces share one
        // listener.
        return (AdShowBuilder) this.session;
    }

    @Override
    public final void onShowFailure(ResultWrapper resultWrapper) {
        // Both modes clear the flags, tear the ad down and then report onError. Teardown comes
        // first, so a listener that reloads from onError starts from a detached, empty container.
        switch (this.mode) {
            case 0:
                this.loaded.set(false);
                this.ready = false;
                release();
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, VivoAdLoader.buildVivoAdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
                }
                return;
            default:
                this.loaded.set(false);
                this.ready = false;
                clearAd();
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, VivoAdLoader.buildVivoAdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
                }
                return;
        }
    }

    @Override
    public final void onLoadFailure(ResultWrapper resultWrapper) {
        // A load failure only clears loaded and ready. Nothing is destroyed or detached, unlike a
        // show failure.
        switch (this.mode) {
            case 0:
                this.loaded.set(false);
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, VivoAdLoader.buildVivoAdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
                }
                return;
            default:
                this.loaded.set(false);
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, VivoAdLoader.buildVivoAdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
                }
                return;
        }
    }

    @Override
    public final void onClicked() {
        // A click ends the display. The listener hears onAdClicked before teardown, so the view is
        // still attached at that moment. This is the reverse of the order used by onClosed and
        // onShowFailure.
        switch (this.mode) {
            case 0:
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdClicked(this.adInstance);
                }
                release();
                return;
            default:
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdClicked(this.adInstance);
                }
                clearAd();
                return;
        }
    }

    @Override
    public final boolean isContainerVisible() {
        // Mode 0 uses isShown, which is true only when the view and all its ancestors are visible.
        // The other modes check only the container's own visibility. For example, right after
        // loadAd has hidden the container with GONE, both modes return false.
        switch (this.mode) {
            case 0:
                return this.container.isPresent() && ((FrameLayout) this.container.get()).isShown();
            default:
                StoreResult visibility = !this.container.isPresent() ? StoreResult.empty() : StoreResult.of(Boolean.valueOf(((FrameLayout) this.container.value).getVisibility() == 0));
                Object visible = visibility.value;
                return (Boolean) (visible != null ? visible : Boolean.FALSE);
        }
    }

    /**
     * Destroys the stored ad, then empties the container, sets it to GONE (8) and removes it from
     * its parent.
     */
    @Override
    public void release() {
        if (this.loader.value != null) {
            ((ActivityAd) this.loader.value).destroy();
        }
        if (this.container.value != null) {
            StoreResult storeResult = this.container;
            ((FrameLayout) storeResult.value).removeAllViews();
            ((FrameLayout) storeResult.value).setVisibility(8);
            // In mode 0 the parent is the wrapper added by loadAd, so only the container is
            // removed and the wrapper stays inside the root.
            if (((FrameLayout) storeResult.value).getParent() instanceof ViewGroup) {
                ((ViewGroup) ((FrameLayout) storeResult.value).getParent()).removeView((FrameLayout) storeResult.value);
            }
        }
    }

    @Override
    public final void showAd() {
        switch (this.mode) {
            case 0:
                // The guards run in a fixed order: first not ready gives AD_NOT_READY, then a
                // container that is already visible gives AD_SHOWING. Each guard returns whether
                // or not a listener is set.
                if (!isReady()) {
                    if (((AdShowBuilder) this.session).listener.value != null) {
                        ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, AdError.AD_NOT_READY);
                        return;
                    }
                    return;
                } else if (isContainerVisible()) {
                    if (((AdShowBuilder) this.session).listener.value != null) {
                        ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, AdError.AD_SHOWING);
                        return;
                    }
                    return;
                } else {
                    StoreResult containerHolder = this.container;
                    // A missing container is reported as AD_CONTAINER_NULL. Both ifPresent calls
                    // below then do nothing, so nothing is shown.
                    if (containerHolder.value == null && ((AdShowBuilder) this.session).listener.value != null) {
                        ((AdListener2) ((AdShowBuilder) this.session).listener.value).onError(this.adInstance, AdError.AD_CONTAINER_NULL);
                    }
                    containerHolder.ifPresent(new DispatchListener(this, 9));
                    if (containerHolder.value != null) {
                        // Runs only when an ad is stored in loader, and hands it the container
                        // together with this adapter.
                        this.loader.ifPresent(new StringStoreTask(4, this, (FrameLayout) containerHolder.value));
                    }
                    return;
                }
            default:
                // This flow skips the ready and visibility checks and returns silently when no ad
                // is stored.
                if (this.loader.value != null) {
                    ActivityAd activityAd = (ActivityAd) this.loader.value;
                    // Inflating with a null parent means the layout's root parameters are not
                    // applied until the view is added somewhere.
                    FrameLayout frameLayout = (FrameLayout) this.activity.getLayoutInflater().inflate(R.layout.native_template_ad_container_close, (ViewGroup) null);
                    FrameLayout frameLayout2 = (FrameLayout) frameLayout.findViewById(R.id.template_container);
                    // The close view is wired to a DispatchListener with code 10 only if the
                    // inflated layout contains it.
                    StoreResult.of(frameLayout.findViewById(R.id.native_inters_close)).ifPresent(new DispatchListener(this, 10));
                    // The outer layout, the ad and the inner template container go to ParseTask
                    // only when this adapter's container exists.
                    this.container.ifPresent(new ParseTask(this, frameLayout, activityAd, frameLayout2, 2));
                    // ready is cleared at hand-off, before any show callback arrives, so isReady
                    // is false as soon as display has started.
                    this.ready = false;
                    return;
                }
                return;
        }
    }

    @Override
    public final void onShowSuccess2() {
        switch (this.mode) {
            case 0:
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onDisplayed(this.adInstance);
                    return;
                }
                return;
            default:
                // Only this flow also reports the display to VivoReportManager as
                // NATIVE_TEMPLATE_INTERS_AD, after the listener has been told.
                this.ready = false;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onDisplayed(this.adInstance);
                }
                ((VivoReportManager) ((kotlin.Lazy) VivoReportManager.lazyHolder).getValue()).onAdShown(AdType.NATIVE_TEMPLATE_INTERS_AD);
                return;
        }
    }

    @Override
    public final void onLoadSuccess(ActivityAd templateAd) {
        // Both modes behave the same way. The ad is stored and ready is set before onAdLoaded
        // fires, so a showAd call made from that callback finds the ad.
        switch (this.mode) {
            case 0:
                this.loaded.set(false);
                this.ready = true;
                this.loader.value = templateAd;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdLoaded(this.adInstance);
                    return;
                }
                return;
            default:
                this.loaded.set(false);
                this.ready = true;
                this.loader.value = templateAd;
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdLoaded(this.adInstance);
                    return;
                }
                return;
        }
    }

    @Override
    public final void loadAd() {
        // Both modes hide the container before the request, so it only becomes visible through the
        // show path.
        switch (this.mode) {
            case 0: {
                StoreResult containerHolder = this.container;
                if (containerHolder.value == null) {
                    containerHolder.value = new FrameLayout(this.activity);
                }
                StoreResult shown;
                if (!containerHolder.isPresent()) {
                    shown = StoreResult.empty();
                } else {
                    FrameLayout adView = (FrameLayout) containerHolder.value;
                    // The container is attached only when it has no parent. Adding a view that
                    // already has a parent makes addView throw IllegalStateException, so a reused,
                    // still-attached container is left where it is.
                    if (adView.getParent() == null) {
                        Activity activity = this.activity;
                        // When no root is returned, the container stays detached but the load
                        // still goes ahead.
                        FrameLayout root = AdContainerHelper.getAdContainer(activity, 2);
                        if (root != null) {
                            // the ad view is wrapped so it keeps its own size inside the full-size root
                            FrameLayout wrapper = new FrameLayout(activity);
                            // -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so the wrapper fills the
                            // root while the ad keeps its own size.
                            wrapper.addView(adView, new FrameLayout.LayoutParams(-2, -2));
                            root.addView(wrapper, new FrameLayout.LayoutParams(-1, -1));
                            // The root's own layout params are replaced so that it fills its
                            // parent.
                            root.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        }
                    }
                    shown = StoreResult.of(adView);
                }
                if (shown.value != null) {
                    ((FrameLayout) shown.value).setVisibility(8);
                }
                loadTemplateAd();
                return;
            }
            default: {
                StoreResult containerHolder = this.container;
                Activity activity = this.activity;
                if (containerHolder.value == null) {
                    containerHolder.value = new FrameLayout(activity);
                }
                StoreResult shown;
                if (!containerHolder.isPresent()) {
                    shown = StoreResult.empty();
                } else {
                    FrameLayout adView = (FrameLayout) containerHolder.value;
                    if (adView.getParent() == null) {
                        // Unlike mode 0, the container is added directly to the root with
                        // MATCH_PARENT and no wrapper.
                        ViewGroup root = AdContainerHelper.getAdContainer(activity, 3);
                        if (root != null) {
                            root.addView(adView, new FrameLayout.LayoutParams(-1, -1));
                        }
                    }
                    shown = StoreResult.of(adView);
                }
                if (shown.value != null) {
                    ((FrameLayout) shown.value).setVisibility(8);
                }
                loadTemplateAd();
                return;
            }
        }
    }

    @Override
    public final void onClosed() {
        // Both modes report onAdClosed.
        switch (this.mode) {
            case 0:
                // Teardown happens before onAdClosed, so the listener is told only after the
                // container has been detached.
                this.ready = false;
                release();
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdClosed(this.adInstance);
                    return;
                }
                return;
            default:
                this.ready = false;
                clearAd();
                if (((AdShowBuilder) this.session).listener.value != null) {
                    ((AdListener2) ((AdShowBuilder) this.session).listener.value).onAdClosed(this.adInstance);
                    return;
                }
                return;
        }
    }

    /**
     * Performs the same steps as release. The non-zero modes call this method, and mode 0 calls
     * release.
     */
    public void clearAd() {
        if (this.loader.value != null) {
            ((ActivityAd) this.loader.value).destroy();
        }
        if (this.container.value != null) {
            StoreResult storeResult = this.container;
            ((FrameLayout) storeResult.value).removeAllViews();
            ((FrameLayout) storeResult.value).setVisibility(8);
            if (((FrameLayout) storeResult.value).getParent() instanceof ViewGroup) {
                ((ViewGroup) ((FrameLayout) storeResult.value).getParent()).removeView((FrameLayout) storeResult.value);
            }
        }
    }

    @Override
    public AdShowBuilder getInterstitialAd() {
        return this.session;
    }

}
