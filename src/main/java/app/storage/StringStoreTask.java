package app.storage;

import android.widget.FrameLayout;

import ad.ActivityAd;
import ad.AdListenerAdapter;
import ad.SplashAd;
import admanager.AdSession;
import admanager.CallbackBinder;
import app.terms.TypedDelegate;
import com.obvavo.vivoAdapter.ad.VivoAdLoader;
import plugin.ResultWrapper;
import splash.SplashAdImpl;
import ad.BannerAd;
import ads.bridge.ListenerAdapter;
import ads.core.AdLoaderHolder;
import ads.function.ValueAcceptor;
import ads.manager.AdManager;
import app.ad.banner.BannerAdapter;
import app.ad.banner.BannerListener;
import app.ad.bannerview.NativeTemplateInterstitialAd;
import app.ads.listener.AdListener2;
import com.tencent.mmkv.MMKV;

/**
 * One class for several small tasks, chosen by kind:
 * 1 reads the string under the key second from the MMKV first,
 * 2 writes the string second under the key first into the MMKV it is handed,
 * 3 takes the banner ad second that BannerListener first got for the adapter it is handed: holds
 *   it, tells the game's listener, and shows it in the game's BannerAd,
 * 4 shows the loaded native template ad it is handed in the container second of the ad first,
 * 6 shows the splash ad second over the activity of the splash it is handed, with its callbacks
 *   bound by first,
 * 7 tells the game's listener that the splash first failed, with the SDK's error second.
 */
public final class StringStoreTask implements ReadAction, ValueAcceptor {
    public final int kind;
    public final Object first;
    public final Object second;

    public StringStoreTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object read() {
        return ((MMKV) first).decodeString((String) second, "");
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 3: {
                BannerAdapter banner = (BannerAdapter) value;
                BannerListener listener = (BannerListener) first;
                BannerAd ad = (BannerAd) second;
                banner.holder.value = ad;
                banner.ready = true;
                banner.loaded.set(false);
                Object callback = listener.store.value;
                if (callback != null) {
                    ((AdListener2) callback).onAdLoaded(banner.adInstance);
                }
                AdLoaderHolder.checkPlacementType(2, banner, banner.holder);
                if (ad.isContainerRequired()) {
                    ad.setContainer((com.obvavo.ads.BannerAd) banner.adInstance);
                }
                ad.show(new ListenerAdapter(listener, 6));
                return;
            }
            case 4: {
                NativeTemplateInterstitialAd template = (NativeTemplateInterstitialAd) first;
                ActivityAd ad = (ActivityAd) value;
                if (ad.isContainerRequired()) {
                    ad.setContainer((FrameLayout) second);
                }
                AdManager.configure(ad, template.mapWrapper.opt("misJudge", Boolean.FALSE));
                ad.showInActivity(template.activity, template);
                return;
            }
            case 6: {
                SplashAdImpl splash = (SplashAdImpl) value;
                SplashAd ad = (SplashAd) second;
                ((TypedDelegate) ad.options.target).putValue("activity", splash.activity);
                ad.show(new AdListenerAdapter((CallbackBinder) first));
                return;
            }
            case 7: {
                ResultWrapper error = (ResultWrapper) second;
                ((AdListener2) value).onError(((AdSession) first).placement, VivoAdLoader.buildVivoAdError(error.getErrorCode(), error.getErrorMsg()));
                return;
            }
            default:
                ((MMKV) value).encode((String) first, (String) second);
        }
    }
}
