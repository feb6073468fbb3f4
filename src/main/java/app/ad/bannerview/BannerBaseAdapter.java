/*
 * Base for banner adapters that serve as their own SDK load and show listeners. loadTemplateAd
 * sends a "loadAd" bridge call with ad type 0 and the configured placement name, passing the
 * adapter itself as the callback. The loaded flag blocks a second call until a subclass callback
 * clears it. The loaded ad is kept in loader, isReady also requires that holder to have a value,
 * and onDestroy only clears ready.
 */
package app.ad.bannerview;

import android.app.Activity;

import com.obvavo.core.tool.MapWrapper;

import ad.ActivityLoadListener;
import ad.ActivityShowListener;
import ad.CallbackDispatcher;

import app.ads.BaseAd;

import app.storage.StoreResult;

import app.terms.TypedDelegate;

import app.collections.DebugFlags;


import plugin.SdkHelper;

import ads.placement.AdInstance;
import app.ads.session.AdShowBuilder;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BannerBaseAdapter extends BaseAd implements ActivityLoadListener, ActivityShowListener {

    /**
     * BannerViewAdapter.onLoadSuccess fills this with the SDK ad. It starts empty, so isReady is
     * false before the first load.
     */
    public final StoreResult loader = StoreResult.empty();

    public BannerBaseAdapter(
            Activity activity,
            MapWrapper wrapper,
            AdInstance adInstance,
            AdShowBuilder settings) {
        super(activity, wrapper, adInstance, settings);
    }

    @Override
    public final boolean isReady() {
        // The base check alone is not enough, because an ad must also be held in loader.
        return super.isReady() && this.loader.hasValue();
    }

    @Override
    public void load() {
        loadTemplateAd();
    }

    public final void loadTemplateAd() {
        AtomicBoolean atomicFlag = this.loaded;
        if (!atomicFlag.get()) {
            atomicFlag.set(true);
            String placementName = SdkHelper.getDefaultConfig().getAdSetting(getPlacementId());
            Object current = this;
            // The adapter itself is the listener handed to the SDK.
            Object listener = current == null ? null : current;
            Object[] call = new Object[2];
            call[0] = "loadAd";
            Object[] args = new Object[2];
            // The cast holds because this class implements ActivityLoadListener.
            var ah = (ActivityLoadListener) listener;
            TypedDelegate params = new TypedDelegate(8);
            params.putValue("adType", 0);
            params.putValue("placementName", placementName);
            TypedDelegate callbackDelegate = new TypedDelegate(ah, 6);
            CallbackDispatcher dispatcher = new CallbackDispatcher(callbackDelegate, 1);
            args[0] = (HashMap) params.values;
            args[1] = dispatcher;
            call[1] = args;
            // hands the "loadAd" call with its parameters and callback to the SDK bridge
            DebugFlags.bridge.apply(call);
        }
    }

    @Override
    public final void onDestroy() {
        this.ready = false;
    }
}
