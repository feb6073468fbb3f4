package ads.impl;

import android.view.View;
import android.widget.FrameLayout;

import ad.ActivityAd;
import ads.function.ValueAcceptor;
import app.ad.bannerview.BannerAttachListener;
import app.ad.bannerview.BannerViewAdapter;
import app.ad.bannerview.NativeTemplateInterstitialAd;
import app.ad.interstitial.InterstitialAdapter;
import app.ads.listener.AdListener2;
import com.obvavo.ads.BannerAd;

/**
 * One class for several small view tasks of the ads, chosen by kind:
 * 0 and 1 show a native (0) or icon (1) ad in the frame it is handed,
 * 6 tells the game's listener of an interstitial's click,
 * 7 shows a loaded template banner in the game's BannerAd,
 * 8 (run when the BannerAd is attached) empties it and posts kind 7,
 * 9 shows a native template ad's container,
 * 10 makes the close button of a template interstitial close it.
 */
public final class DispatchListener implements ValueAcceptor, Runnable {
    public final Object owner;
    public final int kind;

    public DispatchListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BannerViewAdapter adapter = ((BannerAttachListener) owner).owner;
        ((BannerAd) adapter.adInstance).removeAllViews();
        adapter.loader.post(new DispatchListener(adapter, 7));
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
            case 1:
                ((NativeAdWrapper) owner).showIn((FrameLayout) value);
                return;
            case 6: {
                InterstitialAdapter interstitial = (InterstitialAdapter) owner;
                ((AdListener2) value).onAdClicked(interstitial.adInstance);
                return;
            }
            case 7: {
                BannerViewAdapter adapter = (BannerViewAdapter) owner;
                ActivityAd ad = (ActivityAd) value;
                if (ad.isContainerRequired()) {
                    ad.setContainer((BannerAd) adapter.adInstance);
                }
                ad.showInActivity(adapter.activity, adapter);
                return;
            }
            case 9:
                ((FrameLayout) value).setVisibility(View.VISIBLE);
                return;
            default: {
                NativeTemplateInterstitialAd ad = (NativeTemplateInterstitialAd) owner;
                ((View) value).setOnClickListener(v -> {
                    ad.ready = false;
                    ad.clearAd();
                    Object listener = ad.session.listener.value;
                    if (listener != null) {
                        ((AdListener2) listener).onAdClosed(ad.adInstance);
                    }
                });
            }
        }
    }
}
