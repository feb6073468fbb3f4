/*
 * An ad network's entry points. It is set up with init and initChannel, then has one factory per
 * ad kind, each taking the activity and that placement's config. It also shows and closes banners,
 * shows an ad by view group, and takes the app's touch events.
 */
package ads.core;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;

import ads.model.LoadedAd;
import ads.model.LoadedNativeAd;
import api.RewardVideoAdApi;
import api.SelfRenderAdApi;
import api.BannerAdApi;
import api.FloatIconAdApi;
import api.InterstitialAdApi;
import api.NativeAdApi;
import api.NativeIconAdApi;
import api.SplashAdApi;
import com.obvavo.ads.AdType;
import com.obvavo.ads.BannerAd;
import com.obvavo.core.tool.MapWrapper;

/**
 * An ad network as the framework uses it: started once with the application, then asked to make
 * each ad that the game wants.
 */
public interface AdChannel {
    boolean init(Context context, MapWrapper config, SuccessCallback callback);

    void initChannel(Activity activity);

    /**
     * Unlike the other factories, a banner gets the game's BannerAd view instead of a LoadedAd
     * slot.
     */
    BannerAdApi createBannerAdApi(Activity activity, MapWrapper config, BannerAd ad);

    /**
     * LoadedAd.createApi chooses among these factories by the slot's ad type and keeps the result
     * as the slot's api.
     */
    FloatIconAdApi createFloatIconAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    InterstitialAdApi createInterstitialAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    /**
     * LoadedAd.createApi calls this only when its slot is a LoadedNativeAd.
     */
    NativeAdApi createNativeAdApi(Activity activity, MapWrapper config, LoadedNativeAd slot);

    NativeIconAdApi createNativeIconAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    RewardVideoAdApi createRewardVideoAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    SelfRenderAdApi createSelfRenderAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    SplashAdApi createSplashAdApi(Activity activity, MapWrapper config, LoadedAd slot);

    void closeBanner(Activity activity);

    void showBanner(Activity activity);

    void showAd(Activity activity, String viewGroupId, AdType viewGroupType);

    void acquisitionMotionEvent(MotionEvent event);
}
