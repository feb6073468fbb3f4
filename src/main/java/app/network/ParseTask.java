/*
 * Links JsonCallback's deferred parsing to the ResultCallback supplied later, and also serves as
 * the step that mounts an interstitial ad view and shows the ad. run and accept read the same four
 * fields under different types, so each caller must build the task with the matching constructor.
 */
package app.network;

import ad.ActivityAd;

import app.ad.bannerview.NativeTemplateInterstitialAd;

import ads.manager.AdManager;

import app.storage.WriteAction;

import ads.function.ValueAcceptor;

import android.widget.FrameLayout;

import com.google.gson.internal.Primitives;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.core.net.Result;
import com.obvavo.core.tool.Enhance;

import okhttp3.Call;

/**
 * What the fields hold depends on the mode. Mode 1 defers parsing a response body through
 * accept(). Other modes put a layout on screen and show an ad. run() parses the body as
 * ObvavoAdNetworkConf instead.
 */
public final class ParseTask implements WriteAction, ValueAcceptor {
    public final int mode;
    public final Object owner;
    public final Object content;
    public final Object extra;
    public final Object handle;

    public ParseTask(JsonCallback jsonCallback, String str, Class cls, Call call) {
        this.mode = 1;
        this.owner = jsonCallback;
        this.content = str;
        this.extra = cls;
        this.handle = call;
    }

    /**
     * The third argument goes to handle and the fourth to extra, the reverse of the first
     * constructor's placement of Class and Call.
     */
    public ParseTask(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.mode = i;
        this.owner = obj;
        this.content = obj2;
        this.handle = obj3;
        this.extra = obj4;
    }

    @Override // app.storage.WriteAction
    public void run() {
        // run requires owner to be a MultiHandler whose original is the NetworkClient, with
        // content holding the body, handle the Call and extra the ResultCallback.
        Object parsed = ((NetworkClient) ((MultiHandler) this.owner).original).gson.fromJson((String) this.content, ObvavoAdNetworkConf.class);
        Result m = (Result) Primitives.wrap(ObvavoAdNetworkConf.class).cast(parsed);
        m.setTag(((Call) this.handle).request().tag());
        ((ResultCallback) this.extra).onResult(m);
    }

    @Override // ads.function.ValueAcceptor
    public void accept(Object obj) {
        switch (this.mode) {
            case 1: {
                ResultCallback resultCallback = (ResultCallback) obj;
                JsonCallback jsonCallback = (JsonCallback) this.owner;
                Class type = (Class) this.extra;
                Call call = (Call) this.handle;
                String body = (String) this.content;
                // The parse step goes to Enhance.tryCatchRun together with a FailureNotifier,
                // whose handle reports "format network json failed" to the same callback.
                Enhance.tryCatchRun(new ParseRunnable(jsonCallback, body, type, call, resultCallback), new FailureNotifier(resultCallback, 1));
                return;
            }
            default: {
                FrameLayout layout = (FrameLayout) obj;
                NativeTemplateInterstitialAd interstitialAd = (NativeTemplateInterstitialAd) this.owner;
                // Emptying the container first leaves the content as its only child; it is then
                // made clickable and visible, since 0 is View.VISIBLE.
                layout.removeAllViews();
                layout.setClickable(true);
                layout.addView((FrameLayout) this.content);
                layout.setVisibility(0);
                ActivityAd activityAd = (ActivityAd) this.handle;
                // Only ads that report needing a container receive extra as their FrameLayout.
                if (activityAd.isContainerRequired()) {
                    activityAd.setContainer((FrameLayout) this.extra);
                }
                // misJudge defaults to false when the map has no such entry.
                boolean misJudge = interstitialAd.mapWrapper.opt("misJudge", Boolean.FALSE).booleanValue();
                AdManager.configure(activityAd, misJudge);
                activityAd.showInActivity(interstitialAd.activity, interstitialAd);
                return;
            }
        }
    }
}
