/*
 * Banner that handles its own SDK callbacks and forwards each one to the AdListener2 in the
 * session's listener store, skipping the call when none is set. A successful load stores the ad in
 * loader, marks the adapter ready and reports it loaded. It then posts a show task at once if the
 * banner view is attached, or waits for attachment through BannerAttachListener. refreshUi
 * destroys the held ad and empties the view. Load failure, click and close call it; show failure
 * does not.
 */
package app.ad.bannerview;

import app.ads.listener.AdListener2;

import ads.placement.AdInstance;

import ads.core.AdError;

import api.BannerAdApi;

import ad.ActivityAd;

import android.app.Activity;
import android.view.View;

import com.obvavo.ads.BannerAd;
import com.obvavo.core.tool.MapWrapper;
import com.obvavo.vivoAdapter.ad.VivoAdLoader;

import plugin.ResultWrapper;

import ads.impl.DispatchListener;

import app.ads.session.AdShowBuilder;

import java.util.Objects;

/**
 * A banner that is also its own SDK load and show listener. Events go to the AdListener2 in the
 * session's listener, if one is set.
 */
public final class BannerViewAdapter extends BannerBaseAdapter implements BannerAdApi {

    @Override
    public final AdShowBuilder getBannerHolder() {
        return this.session;
    }

    @Override
    public final void onLoadFailure(ResultWrapper request) {
        // Clearing loaded lets the next load call send a new request.
        this.loaded.set(false);
        this.ready = false;
        refreshUi();
        Object callback = this.session.listener.value;
        if (callback != null) {
            AdListener2 adCallback = (AdListener2) callback;
            AdError error = VivoAdLoader.buildVivoAdError(request.getErrorCode(), request.getErrorMsg());
            adCallback.onError(this.adInstance, error);
        }
    }

    @Override
    public final void onShowFailure(ResultWrapper request) {
        this.loaded.set(false);
        // The held ad and its views are left in place here, unlike on load failure.
        this.ready = false;
        Object callback = this.session.listener.value;
        if (callback != null) {
            AdListener2 adCallback = (AdListener2) callback;
            AdError error = VivoAdLoader.buildVivoAdError(request.getErrorCode(), request.getErrorMsg());
            adCallback.onError(this.adInstance, error);
        }
    }

    @Override
    public final void onClicked() {
        // The click goes to the listener first; the views are destroyed and removed afterwards.
        this.ready = false;
        Object callback = this.session.listener.value;
        if (callback != null) {
            ((AdListener2) callback).onAdClicked(this.adInstance);
        }
        refreshUi();
    }

    @Override
    public final void refreshUi() {
        Object loadedAd = this.loader.value;
        // Destroy is skipped when nothing has loaded yet.
        if (loadedAd != null) {
            ((ActivityAd) loadedAd).destroy();
        }
        ((BannerAd) adInstance).removeAllViews();
    }

    @Override
    public final void onShowSuccess2() {
        // Once shown, the banner is no longer counted as ready.
        this.ready = false;
        Object callback = this.session.listener.value;
        if (callback != null) {
            ((AdListener2) callback).onDisplayed(this.adInstance);
        }
    }

    @Override
    public final void onLoadSuccess(ActivityAd banner) {
        // loaded is cleared and ready set before the listener hears of the load, so it sees the
        // new state.
        this.loaded.set(false);
        this.ready = true;
        this.loader.value = banner;
        AdShowBuilder bannerHolder = this.session;
        Object callback = bannerHolder.listener.value;
        if (callback != null) {
            ((AdListener2) callback).onAdLoaded(this.adInstance);
        }
        // loader was just filled, so this branch is taken only when the base readiness check
        // fails. The listener then gets AD_NOT_READY right after onAdLoaded.
        if (!isReady()) {
            Object errorCallback = bannerHolder.listener.value;
            if (errorCallback != null) {
                AdListener2 adCallback = (AdListener2) errorCallback;
                AdError error = AdError.AD_NOT_READY;
                adCallback.onError(this.adInstance, error);
            }
            return;
        }
        View bannerView = (BannerAd) this.adInstance;
        if (bannerView.isAttachedToWindow()) {
            ((BannerAd) this.adInstance).removeAllViews();
            DispatchListener dL = new DispatchListener(this, 7);
            this.loader.post(dL);
            Objects.toString(getAdType());
            return;
        }
        Objects.toString(getAdType());
        // wait until the banner view is attached before showing the ad
        bannerView.addOnAttachStateChangeListener(new BannerAttachListener(this));
    }

    @Override
    public final void onClosed() {
        this.ready = false;
        // Views are torn down before the listener hears of the close.
        refreshUi();
        Object callback = this.session.listener.value;
        if (callback != null) {
            ((AdListener2) callback).onAdClosed(this.adInstance);
        }
    }

    public BannerViewAdapter(
            Activity activity,
            MapWrapper wrapper,
            AdInstance adInstance,
            AdShowBuilder settings) {
        super(activity, wrapper, adInstance, settings);
    }
}
