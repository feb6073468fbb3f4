/*
 * Receives load, show, click, reward and close callbacks for a VivoNativeInterstitialLoader
 * reached through adRef. Each callback first resolves adRef.get() and drops the event when it
 * returns null. Otherwise it updates the loader's ready, loaded or displaying state, forwards the
 * event to the listener held in the inherited store, and passes an event code with the loader and
 * its ad holder to AdLoaderHolder.checkPlacementType. The codes are 3 for show success, 1 for
 * either failure, 4 for a click, 2 for load success and 5 for close. onReward sends no code.
 */
package app.ad.callback;

import ad.RewardedAd;
import ad.RewardedLoadListener;
import ad.RewardedShowListener;
import ads.core.AdLoaderHolder;
import ads.base.AdListenerBase;
import app.ads.listener.AdListener2;
import app.storage.StoreResult;
import plugin.ResultWrapper;

/**
 * Listener for ad load/show events. Forwards callbacks to the listener and passes
 * each event code to AdLoaderHolder.
 */
public final class AdEventForwarder extends AdListenerBase implements RewardedLoadListener, RewardedShowListener {
    public AdEventForwarder(VivoNativeInterstitialLoader loader) {
        super(loader, loader.session.listener);
    }

    @Override
    public final void onShowSuccess() {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            // displaying is set before the listener is told, so it already reads true inside that
            // callback.
            loader.ready = false;
            loader.displaying.set(true);
            AdEventDispatcher dispatcher = new AdEventDispatcher(loader, 1);
            store.ifPresent(dispatcher);
            AdLoaderHolder.checkPlacementType(3, loader, loader.holder);
        }
    }

    @Override
    public final void onShowFailure(ResultWrapper errorResult) {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            loader.ready = false;
            loader.loaded.set(false);
            // Show failures use dispatcher mode 1 and load failures use mode 0.
            // LoadErrorDispatcher sends the same onError for both.
            LoadErrorDispatcher dispatcher = new LoadErrorDispatcher(loader, errorResult, 1);
            store.ifPresent(dispatcher);
            AdLoaderHolder.checkPlacementType(1, loader, loader.holder);
        }
    }

    @Override
    public final void onLoadFailure(ResultWrapper errorResult) {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            loader.ready = false;
            // Clearing loaded lets the loader's next loadAd call start a new request.
            loader.loaded.set(false);
            LoadErrorDispatcher dispatcher = new LoadErrorDispatcher(loader, errorResult, 0);
            store.ifPresent(dispatcher);
            AdLoaderHolder.checkPlacementType(1, loader, loader.holder);
        }
    }

    @Override
    public final void onClicked() {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            // A click changes no loader state and only forwards the event and reports code 4.
            AdEventDispatcher dispatcher = new AdEventDispatcher(loader, 0);
            store.ifPresent(dispatcher);
            AdLoaderHolder.checkPlacementType(4, loader, loader.holder);
        }
    }

    @Override
    public final void onReward() {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            // The reward goes directly to the listener and is not reported to AdLoaderHolder.
            if (store.value != null) {
                ((AdListener2) store.value).onReward(loader.adInstance);
            }
        }
    }

    @Override
    public final void onLoadSuccess(RewardedAd rewardedAd) {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            // The ad is ready and stored before onAdLoaded fires, so showAd called from that
            // callback finds it; clearing loaded lets loadAd start the next request.
            loader.ready = true;
            loader.loaded.set(false);
            StoreResult adHolder = loader.holder;
            adHolder.value = rewardedAd;
            if (store.value != null) {
                ((AdListener2) store.value).onAdLoaded(loader.adInstance);
            }
            // The holder is passed after the new ad has been stored in it.
            AdLoaderHolder.checkPlacementType(2, loader, adHolder);
        }
    }

    @Override
    public final void onClosed() {
        StoreResult container = StoreResult.of((VivoNativeInterstitialLoader) this.adRef.get());
        if (container.value != null) {
            VivoNativeInterstitialLoader loader = (VivoNativeInterstitialLoader) container.value;
            // Only displaying is cleared here; ready was already set false when the show
            // succeeded.
            loader.displaying.set(false);
            if (store.value != null) {
                ((AdListener2) store.value).onAdClosed(loader.adInstance);
            }
            AdLoaderHolder.checkPlacementType(5, loader, loader.holder);
        }
    }
}
