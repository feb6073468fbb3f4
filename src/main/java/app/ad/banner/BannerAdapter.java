/*
 * Banner placement that loads its ad through the SDK bridge and tears it down again. load sends a
 * "loadAd" call with ad type 2 and the configured placement name, with a BannerListener as its
 * callback. reset destroys any held ad, empties the banner view and the listener store, and clears
 * the flags so load can run again. refreshUi only queues a UiTask on the UI executor.
 */
package app.ad.banner;

import app.ads.loader.UiTask;

import app.collections.DebugFlags;

import app.storage.StoreResult;
import app.storage.UiExecutor;

import app.terms.TypedDelegate;


import app.ads.BaseAd;

import plugin.SdkHelper;

import api.BannerAdApi;

import app.ads.session.AdShowBuilder;

import ads.placement.AdInstance;

import ad.CallbackDispatcher;

import android.app.Activity;

import com.obvavo.ads.BannerAd;
import com.obvavo.core.tool.MapWrapper;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BannerAdapter extends BaseAd implements BannerAdApi {

    @Override
    public final AdShowBuilder getBannerHolder() {
        return this.session;
    }

    @Override
    public final void refreshUi() {
        UiExecutor.post(new UiTask(this, 1));
    }

    @Override
    public final void load() {
        AtomicBoolean loaded = this.loaded;
        // The flag stays true until reset or a BannerListener callback clears it, so repeated load
        // calls in between send nothing.
        if (!loaded.get()) {
            loaded.set(true);
            // The placement name is read from the default config, keyed by this placement's id.
            String placementName = SdkHelper.getDefaultConfig().getAdSetting(getPlacementId());
            Object[] call = new Object[2];
            call[0] = "loadAd";
            Object[] args = new Object[2];
            BannerListener bl = new BannerListener(this);
            TypedDelegate params = new TypedDelegate(8);
            params.putValue("adType", 2);
            params.putValue("placementName", placementName);
            TypedDelegate callbackDelegate = new TypedDelegate(bl, 5);
            CallbackDispatcher dispatcher = new CallbackDispatcher(callbackDelegate, 1);
            args[0] = (HashMap) params.values;
            args[1] = dispatcher;
            call[1] = args;
            // hands the "loadAd" call with its parameters and callback to the SDK bridge
            DebugFlags.bridge.apply(call);
        }
    }

    public final void reset() {
        StoreResult holder = this.holder;
        Object loadedAd = holder.value;
        // Destroy is skipped when no ad was ever stored.
        if (loadedAd != null) {
            ((ad.BannerAd) loadedAd).destroy();
        }
        holder.value = null;
        ((BannerAd) adInstance).removeAllViews();
        loaded.set(false);
        ready = false;
        holder.value = null;
        listenerHolder.value = null;
    }

    public BannerAdapter(
            Activity activity,
            MapWrapper wrapper,
            AdInstance adInstance,
            AdShowBuilder settings) {
        super(activity, wrapper, adInstance, settings);
    }
}
