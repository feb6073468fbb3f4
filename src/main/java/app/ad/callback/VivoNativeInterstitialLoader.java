/*
 * Loads and shows an ad for one placement. loadAd uses the loaded flag to keep a single request in
 * flight, looks up the placement name in the default SDK config, and sends the request through
 * ChannelUtils.requestAd with an AdEventForwarder. That forwarder stores the resulting RewardedAd
 * in holder and sets ready. showAd takes the stored ad, skips it when the activity is destroyed or
 * finishing, applies the misJudge setting, puts the activity into the ad's options and shows it
 * with a fresh forwarder. displaying is true between show success and close.
 */
package app.ad.callback;

import android.app.Activity;

import com.obvavo.core.tool.MapWrapper;

import ad.RewardedAd;
import api.RewardVideoAdApi;
import app.ads.BaseAd;
import app.ads.session.AdShowBuilder;
import ads.placement.AdInstance;
import app.channel.ChannelUtils;
import ads.bridge.ListenerAdapter;
import app.terms.TypedDelegate;
import app.storage.StoreResult;
import ads.manager.AdManager;
import plugin.ResultWrapper;
import plugin.SdkHelper;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VivoNativeInterstitialLoader extends BaseAd implements RewardVideoAdApi {
    /**
     * Set by AdEventForwarder when the show succeeds and cleared when the ad closes.
     */
    public final AtomicBoolean displaying = new AtomicBoolean(false);

    public VivoNativeInterstitialLoader(Activity activity, MapWrapper mapWrapper, AdInstance adSlot) {
        super(activity, mapWrapper, adSlot, new AdShowBuilder());
    }

    @Override
    public final AdShowBuilder getAdConfig() {
        return this.session;
    }

    @Override
    public final void showAd() {
        StoreResult adHolder = this.holder;
        Activity activity = this.activity;
        StoreResult shownAd;
        if (!adHolder.isPresent()) {
            shownAd = StoreResult.empty();
        } else {
            RewardedAd loadedAd = (RewardedAd) adHolder.value;
            // nothing is shown on a destroyed or finishing activity
            shownAd = StoreResult.of(activity.isDestroyed() || activity.isFinishing() ? null : loadedAd);
        }
        if (shownAd.value != null) {
            RewardedAd rewardedAd = (RewardedAd) shownAd.value;
            // misJudge defaults to false when the map has no entry for it.
            boolean misJudge = this.mapWrapper.opt("misJudge", Boolean.FALSE).booleanValue();
            AdManager.configure(rewardedAd, misJudge);
            AdEventForwarder listener = new AdEventForwarder(this);
            ((TypedDelegate) rewardedAd.options.target).putExtra("activity", activity);
            rewardedAd.show(new ListenerAdapter(listener, 7));
        }
    }

    @Override
    public final void load() {
        loadAd();
    }

    @Override
    public final void loadAd() {
        // loaded blocks a second request while one is in progress. It is set before the request,
        // and AdEventForwarder clears it when the load succeeds or fails, or a show fails.
        if (!this.loaded.get()) {
            this.listenerHolder.value = new AdEventForwarder(this);
            StoreResult nullableHolder = this.listenerHolder;
            if (nullableHolder.value != null) {
                AdEventForwarder listener = (AdEventForwarder) nullableHolder.value;
                this.loaded.set(true);
                // The placement name is looked up from the default config by this loader's
                // placement id.
                String placementName = SdkHelper.getDefaultConfig().getAdSetting(this.getPlacementId());
                AdEventForwarder forwarder = new AdEventForwarder(this);
                TypedDelegate delegate = new TypedDelegate(4);
                delegate.setAdType(5);
                delegate.setPlacementName(placementName);
                ChannelUtils.requestAd(delegate, new ResultWrapper(forwarder, 5));
            }
        }
    }
}
