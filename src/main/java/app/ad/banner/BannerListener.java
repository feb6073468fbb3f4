/*
 * Receives SDK load and show events for a BannerAdapter and turns them into adapter state and
 * AdListener2 calls. Every handler except onLoadSuccess looks up the adapter through adRef and
 * skips all work when that lookup yields no value. It then clears loaded and ready and reports to
 * AdLoaderHolder.checkPlacementType with a code for the event. Error, display and click calls are
 * posted to the store as AdErrorCallback or AdEventCallback objects, while close calls the stored
 * listener directly. onLoadSuccess hands the loaded ad to a StringStoreTask posted on the adapter.
 */
package app.ad.banner;

import app.ads.listener.AdListener2;

import app.storage.StoreResult;

import app.storage.StringStoreTask;

import plugin.ResultWrapper;

import ad.BannerAd;
import ad.BannerLoadListener;
import ad.BannerShowListener;

import ads.base.AdListenerBase;

import ads.core.AdLoaderHolder;


public final class BannerListener extends AdListenerBase implements BannerLoadListener, BannerShowListener {
    public BannerListener(BannerAdapter ad) {
        // The session's listener store is handed to the base, and handlers post their callbacks to
        // this store.
        super(ad, ad.session.listener);
    }

    @Override
    public final void onLoadSuccess(BannerAd bannerAd) {
        StoreResult.of((BannerAdapter) this.adRef.get())
                .post(new StringStoreTask(3, this, bannerAd));
    }

    @Override
    public final void onLoadFailure(ResultWrapper request) {
        Object value = StoreResult.of((BannerAdapter) this.adRef.get()).value;
        if (value != null) {
            var banner = (BannerAdapter) value;
            banner.loaded.set(false);
            banner.ready = false;
            // reset also clears the listener holder and destroys any held ad, so a later load
            // starts from scratch.
            banner.reset();
            AdErrorCallback errorCallback = new AdErrorCallback(banner, request, 0);
            this.store.post(errorCallback);
            // Load and show failures report the same code, 1.
            AdLoaderHolder.checkPlacementType(1, banner, banner.holder);
        }
    }

    @Override
    public final void onShowSuccess() {
        Object value = StoreResult.of((BannerAdapter) this.adRef.get()).value;
        if (value != null) {
            BannerAdapter banner = (BannerAdapter) value;
            banner.loaded.set(false);
            banner.ready = false;
            // Unlike failure, close and click, a successful show does not reset, so the displayed
            // banner keeps its views.
            AdEventCallback eventCallback = new AdEventCallback(banner, 0);
            this.store.post(eventCallback);
            AdLoaderHolder.checkPlacementType(3, banner, banner.holder);
        }
    }

    @Override
    public final void onShowFailure(ResultWrapper request) {
        Object value = StoreResult.of((BannerAdapter) this.adRef.get()).value;
        if (value != null) {
            var banner = (BannerAdapter) value;
            banner.loaded.set(false);
            banner.ready = false;
            // After refreshUi queues its UI task, reset clears the banner's state directly.
            banner.refreshUi();
            banner.reset();
            AdErrorCallback errorCallback = new AdErrorCallback(banner, request, 1);
            this.store.post(errorCallback);
            AdLoaderHolder.checkPlacementType(1, banner, banner.holder);
        }
    }

    @Override
    public final void onClosed() {
        Object value = StoreResult.of((BannerAdapter) this.adRef.get()).value;
        if (value != null) {
            var banner = (BannerAdapter) value;
            banner.loaded.set(false);
            banner.ready = false;
            banner.refreshUi();
            banner.reset();
            AdLoaderHolder.checkPlacementType(5, banner, banner.holder);
            // Close calls the listener right away rather than posting, and only when one is set.
            Object callback = this.store.value;
            if (callback != null) {
                ((AdListener2) callback).onAdClosed(banner.adInstance);
            }
        }
    }

    @Override
    public final void onClicked() {
        Object value = StoreResult.of((BannerAdapter) this.adRef.get()).value;
        if (value != null) {
            var banner = (BannerAdapter) value;
            banner.loaded.set(false);
            banner.ready = false;
            banner.refreshUi();
            // The banner is reset before the click event is posted; the event still carries
            // banner.adInstance.
            banner.reset();
            AdEventCallback eventCallback = new AdEventCallback(banner, 1);
            this.store.post(eventCallback);
            AdLoaderHolder.checkPlacementType(4, banner, banner.holder);
        }
    }
}
