/*
 * Receives SDK load and show events for an InterstitialAdapter and updates its state and listener.
 * Each handler finds the adapter through adRef and skips everything when that yields no value. It
 * then reports the event to AdLoaderHolder.checkPlacementType with a code per event. Load success
 * stores the ad and marks it ready; both failures clear ready and loaded and post an
 * InterstitialErrorCallback. Show success sets displayed and reports the show, and close clears
 * displayed. No handler here destroys or drops the held ad.
 */
package app.ad.interstitial;

import app.ads.listener.AdListener2;

import app.storage.StoreResult;

import app.ads.activation.VivoReportManager;

import kotlin.Lazy;

import plugin.ResultWrapper;

import ads.core.AdLoaderHolder;

import ads.base.AdListenerBase;

import ads.impl.DispatchListener;


import ad.InterstitialShowListener;
import ad.InterstitialAd;
import ad.InterstitialLoadListener;

import com.obvavo.ads.AdType;

public final class InterstitialListener extends AdListenerBase implements InterstitialLoadListener, InterstitialShowListener {
    public InterstitialListener(InterstitialAdapter ad) {
        super(ad, ad.session.listener);
    }

    @Override
    public final void onLoadSuccess(InterstitialAd interstitialAd) {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            // ready is set and loaded cleared before the listener is told, so the listener sees
            // the adapter as ready.
            interstitial.ready = true;
            interstitial.loaded.set(false);
            StoreResult holder = interstitial.holder;
            holder.value = interstitialAd;
            Object callback = this.store.value;
            if (callback != null) {
                AdListener2 listener = (AdListener2) callback;
                listener.onAdLoaded(interstitial.adInstance);
            }
            // holder already contains the new ad when it is passed here.
            AdLoaderHolder.checkPlacementType(2, interstitial, holder);
        }
    }

    @Override
    public final void onShowFailure(ResultWrapper request) {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            interstitial.ready = false;
            interstitial.loaded.set(false);
            // Kind 1 marks a show failure; the held ad stays in holder.
            InterstitialErrorCallback errorCallback = new InterstitialErrorCallback(interstitial, request, 1);
            this.store.post(errorCallback);
            AdLoaderHolder.checkPlacementType(1, interstitial, interstitial.holder);
        }
    }

    @Override
    public final void onLoadFailure(ResultWrapper request) {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            interstitial.ready = false;
            interstitial.loaded.set(false);
            // Kind 0 marks a load failure.
            InterstitialErrorCallback errorCallback = new InterstitialErrorCallback(interstitial, request, 0);
            this.store.post(errorCallback);
            AdLoaderHolder.checkPlacementType(1, interstitial, interstitial.holder);
        }
    }

    @Override
    public final void onShowSuccess() {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            // ready goes false once shown, though holder still holds the ad.
            interstitial.ready = false;
            interstitial.displayed.set(true);
            Object callback = this.store.value;
            if (callback != null) {
                AdListener2 listener = (AdListener2) callback;
                listener.onDisplayed(interstitial.adInstance);
            }
            AdLoaderHolder.checkPlacementType(3, interstitial, interstitial.holder);
            // The report manager is fetched through its Lazy, and each show is reported as
            // an interstitial.
            Object reportLazy = VivoReportManager.lazyHolder;
            VivoReportManager reportManager = (VivoReportManager) ((Lazy) reportLazy).getValue();
            reportManager.onAdShown(AdType.INTERSTITIAL_AD);
        }
    }

    @Override
    public final void onClicked() {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            // A click changes no adapter flags; the listener call is left to a DispatchListener
            // posted to the store.
            DispatchListener t = new DispatchListener(interstitial, 6);
            this.store.post(t);
            AdLoaderHolder.checkPlacementType(4, interstitial, interstitial.holder);
        }
    }

    @Override
    public final void onClosed() {
        Object value = StoreResult.of((InterstitialAdapter) this.adRef.get()).value;
        if (value != null) {
            var interstitial = (InterstitialAdapter) value;
            // displayed is cleared before onAdClosed, so isDisplayed already returns false inside
            // the listener.
            interstitial.displayed.set(false);
            Object callback = this.store.value;
            if (callback != null) {
                AdListener2 listener = (AdListener2) callback;
                listener.onAdClosed(interstitial.adInstance);
            }
            AdLoaderHolder.checkPlacementType(5, interstitial, interstitial.holder);
        }
    }
}
