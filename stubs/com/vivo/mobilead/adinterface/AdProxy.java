// Stand-in for one ad that the vivo ad SDK hands to the app (see PluginInterfaceImpl): a
// Function<Object[], Object> called as {name, args...}. It shows no real ad: "show" {HashMap options,
// Function dispatcher} puts a solid placeholder with the word "Ad" and a "Close" control (or, for a
// self-rendered native ad, the view bound with "bindCustomAdView") into options' "container", or
// over the content of options' "activity" when there is none, and reports {"onShowSuccess",
// {"adView", "adActivity"}}; with neither it reports {"onShowFailure", {"errorCode", "errorMsg"}}.
// A click on the ad reports "onClicked"; the close control reports "onClosed" ("onReward" first for
// a reward video) and takes the view away, as a splash's countdown does after SPLASH_MILLIS; "destroy"
// takes the view away and reports "onDestroy".
// The other show options (misJudge, ...) are kept and change nothing. The native getters give plain
// values.
package com.vivo.mobilead.adinterface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class AdProxy implements Function<Object[], Object> {
    // getAdType answers, as the app maps them to its ad classes
    static final int SPLASH = 1;
    static final int BANNER = 2;
    static final int INTERSTITIAL = 3;
    static final int INTERSTITIAL_VIDEO = 4;
    static final int REWARD_VIDEO = 5;
    static final int NATIVE = 6;

    static final int ERROR_NO_CONTAINER = 2001;
    static final int ERROR_DESTROYED = 2002;

    /** how long a splash shows before its countdown closes it */
    static final long SPLASH_MILLIS = 5000;

    private final int kind;
    private final String placementName;
    /** what the app bound with the bind* calls, by call name */
    private final HashMap<String, Object> bound = new HashMap<>();
    private boolean destroyed;
    private View adView;
    private Function<Object[], Object> dispatcher;

    AdProxy(int kind, String placementName) {
        this.kind = kind;
        this.placementName = placementName;
    }

    /**
     * The ad kind for a load request's adType; an interstitial whose placement's network name says
     * video is an interstitial video. 0 for an adType the SDK doesn't serve.
     */
    static int kindOf(int adType, String networkName) {
        switch (adType) {
            case 0:
                return NATIVE;
            case 1:
                return SPLASH;
            case 2:
                return BANNER;
            case 3:
                return networkName != null && networkName.toLowerCase().contains("video") ? INTERSTITIAL_VIDEO : INTERSTITIAL;
            case 5:
                return REWARD_VIDEO;
            default:
                return 0;
        }
    }

    @Override
    public Object apply(Object[] call) {
        String name = (String) call[0];
        switch (name) {
            case "getAdType":
                return kind;
            case "isContainerRequiredForShow":
                return kind == BANNER || kind == NATIVE;
            case "setMute":
                return null;
            case "show":
                show((Map<?, ?>) call[1], (Function<Object[], Object>) call[2]);
                return null;
            case "destroy":
                PluginInterfaceImpl.post(this::destroy);
                return null;
            case "getTitle":
                return "Ad";
            case "getDesc":
                return "Ad for " + placementName;
            case "getCallToActionText":
                return "Open";
            case "getMediaView":
                View custom = (View) bound.get("bindCustomAdView");
                return custom == null ? null : placeholder(custom.getContext(), false);
            case "getCreativeType":
                return 0;
            case "getImageUrlList":
                return Collections.emptyList();
            case "isSelfCreateCloseView":
            case "isSelfCreateCallToActionView":
                return true;
            case "isDownloadAppAd":
            case "isShowAppPermissionClickView":
            case "isShowAppPrivacyClickView":
            case "isShowAppIntroductionClickView":
                return false;
            case "getIconUrl":
            case "getLogoUrl":
            case "getLogoBitmap":
            case "getCloseView":
            case "getCallToActionView":
            case "getAppPermissionUrl":
            case "getAppPrivacyUrl":
            case "getAppIntroductionUrl":
            case "getAppName":
            case "getAppVersion":
            case "getAppDeveloperName":
                return null;
            default:
                if (name.startsWith("bind")) {
                    bound.put(name, call[1]);
                    return null;
                }
                throw new IllegalArgumentException("unknown ad method: " + name);
        }
    }

    private void show(Map<?, ?> options, Function<Object[], Object> dispatcher) {
        this.dispatcher = dispatcher;
        ViewGroup container = options == null ? null : (ViewGroup) options.get("container");
        Activity activity = options == null ? null : (Activity) options.get("activity");
        PluginInterfaceImpl.post(() -> {
            if (destroyed) {
                dispatcher.apply(new Object[]{"onShowFailure", PluginInterfaceImpl.error(ERROR_DESTROYED, "ad destroyed")});
                return;
            }
            if (container == null && activity == null) {
                dispatcher.apply(new Object[]{"onShowFailure", PluginInterfaceImpl.error(ERROR_NO_CONTAINER, "no container or activity to show the ad in")});
                return;
            }
            removeView();
            Context context = container != null ? container.getContext() : activity;
            boolean fullScreen = kind == SPLASH || kind == INTERSTITIAL || kind == INTERSTITIAL_VIDEO || kind == REWARD_VIDEO;
            View view = bound.containsKey("bindCustomAdView") ? boundView() : placeholder(context, true);
            int height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (container != null) {
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            } else {
                activity.addContentView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
            }
            adView = view;
            HashMap<String, Object> info = new HashMap<>();
            info.put("adView", view);
            info.put("adActivity", activity != null ? activity : context instanceof Activity ? context : null);
            dispatcher.apply(new Object[]{"onShowSuccess", info});
            if (kind == SPLASH) {
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (adView == view) {
                        close();
                    }
                }, SPLASH_MILLIS);
            }
        });
    }

    /**
     * A solid block with the word "Ad"; a shown one reports clicks and has a close control.
     */
    private View placeholder(Context context, boolean shown) {
        float dp = context.getResources().getDisplayMetrics().density;
        FrameLayout block = new FrameLayout(context);
        block.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        block.setMinimumHeight((int) (50 * dp));
        TextView word = new TextView(context);
        word.setText("Ad");
        word.setTextColor(Color.WHITE);
        word.setTextSize(20);
        block.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (shown) {
            block.setOnClickListener(v -> send("onClicked"));
            TextView close = new TextView(context);
            close.setText("Close");
            close.setTextColor(Color.rgb(0x21, 0x21, 0x21));
            close.setBackgroundColor(Color.WHITE);
            close.setPadding((int) (8 * dp), (int) (4 * dp), (int) (8 * dp), (int) (4 * dp));
            close.setOnClickListener(v -> close());
            block.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return block;
    }

    /**
     * The self-rendered view that the app bound, with its click views reporting clicks and its close
     * view closing the ad.
     */
    private View boundView() {
        View view = (View) bound.get("bindCustomAdView");
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Object clickViews = bound.get("bindClickViewList");
        if (clickViews instanceof List) {
            for (Object clickView : (List<?>) clickViews) {
                ((View) clickView).setOnClickListener(v -> send("onClicked"));
            }
        }
        Object callToAction = bound.get("bindCallToActionView");
        if (callToAction instanceof View) {
            ((View) callToAction).setOnClickListener(v -> send("onClicked"));
        }
        Object close = bound.get("bindCloseView");
        if (close instanceof View) {
            ((View) close).setOnClickListener(v -> close());
        }
        return view;
    }

    private void close() {
        removeView();
        if (kind == REWARD_VIDEO) {
            send("onReward");
        }
        send("onClosed");
    }

    private void destroy() {
        destroyed = true;
        removeView();
        if (dispatcher != null) {
            send("onDestroy");
            dispatcher = null;
        }
    }

    private void removeView() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    private void send(String event) {
        if (dispatcher != null) {
            dispatcher.apply(new Object[]{event});
        }
    }
}
