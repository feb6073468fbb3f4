/*
 * Interstitial placement that loads through ChannelUtils.requestAd and shows the held ad over its
 * activity. load stores an InterstitialListener in listenerHolder, marks the load pending and
 * requests ad type 3 for the configured placement. InterstitialListener then fills holder and
 * clears loaded. showAd acts only when an ad is held and the activity is neither finishing nor
 * destroyed, and it applies the misJudge setting and the activity to the ad before showing it.
 */
package app.ad.interstitial;


import app.storage.StoreResult;

import app.terms.TypedDelegate;
import app.terms.DelegatingHandler;


import app.ads.BaseAd;

import plugin.ResultWrapper;
import plugin.SdkHelper;

import app.channel.ChannelUtils;

import ads.api.InterstitialHost;

import ads.manager.AdManager;

import app.ads.session.AdShowBuilder;

import ads.placement.AdInstance;

import ad.InterstitialAd;

import android.app.Activity;

import com.obvavo.ads.AdType;
import com.obvavo.core.tool.MapWrapper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InterstitialAdapter extends BaseAd implements InterstitialHost {

    /**
     * InterstitialListener sets this on a successful show and clears it on close.
     */
    public final AtomicBoolean displayed = new AtomicBoolean(false);

    public InterstitialAdapter(
            Activity activity,
            MapWrapper wrapper,
            AdInstance placement) {
        // Each interstitial gets its own fresh AdShowBuilder session.
        super(activity, wrapper, placement, new AdShowBuilder());
    }

    @Override
    public final AdShowBuilder getHolder() {
        return this.session;
    }

    @Override
    public final boolean isDisplayed() {
        return this.displayed.get();
    }

    @Override
    public final void showAd() {
        StoreResult storeResult = this.holder;
        boolean hasAd = storeResult.hasValue();
        Activity activity = this.activity;
        StoreResult shownAd;
        // With no held ad the result is empty, so the show block below is skipped.
        if (!hasAd) {
            shownAd = StoreResult.empty();
        } else {
            InterstitialAd interstitialAd = (InterstitialAd) storeResult.value;
            // an ad is only shown while its activity is still alive
            shownAd = StoreResult.of(activity.isFinishing() || activity.isDestroyed() ? null : interstitialAd);
        }
        Object value = shownAd.value;
        if (value != null) {
            InterstitialAd ad = (InterstitialAd) value;
            // Defaults to false when the map has no misJudge entry.
            boolean misJudge = mapWrapper.opt("misJudge", Boolean.FALSE).booleanValue();
            AdManager.configure(ad, misJudge);
            InterstitialListener interstitialListener = new InterstitialListener(this);
            ((TypedDelegate) ad.options.target).putValue("activity", activity);
            ad.show(new ResultWrapper(interstitialListener, 6));
        }
    }

    @Override
    public final AdType getAdType() {
        AdType type = AdType.INTERSTITIAL_AD;
        // Falls back to INTERSTITIAL_AD when the map has no adType entry.
        return mapWrapper.opt("adType", type);
    }

    @Override
    public final void load() {
        AtomicBoolean loaded = this.loaded;
        if (!loaded.get()) {
            InterstitialListener c = new InterstitialListener(this);
            StoreResult listenerHolder = this.listenerHolder;
            listenerHolder.value = c;
            // current was just set to a new listener, so this check always passes.
            Object current = listenerHolder.value;
            if (current != null) {
                loaded.set(true);
                String placementName = SdkHelper.getDefaultConfig().getAdSetting(getPlacementId());
                // The request gets its own listener instance, separate from the one stored in
                // listenerHolder.
                InterstitialListener requestListener = new InterstitialListener(this);
                TypedDelegate request = new TypedDelegate(4);
                request.setAdType(3);
                request.setPlacementName(placementName);
                ChannelUtils.requestAd(request, new DelegatingHandler(requestListener, 5));
            }
        }
    }
}
