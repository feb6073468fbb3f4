/*
 * Receives callbacks from the ad bridge as argument arrays made of a method name and one argument,
 * and replays them on a typed listener. Kind 0 treats the target as an AdShowListener. Every other
 * kind treats it as a LoadListener and, on load success, turns each returned handler into the
 * matching BaseAd subclass. Method names it does not recognize are ignored, and apply always
 * returns null.
 */
package ad;

import app.terms.DelegatingHandler;

import plugin.ResultWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public final class CallbackDispatcher implements Function {
    /**
     * The listener to notify; its expected type follows from kind, and a mismatch fails with a
     * ClassCastException on the first call.
     */
    public final Object target;
    @Override
    public Object apply(Object o) {
        // Only 0 selects show dispatch, so every non-zero kind selects load dispatch.
        switch (kind) {
            default: {
                Object[] args = (Object[]) o;
                String methodName = (String) args[0];
                LoadListener loadListener = (LoadListener) target;
                List result = null;
                ArrayList<BaseAd> ads = null;

                switch (methodName) {
                    case "onLoadSuccess":
                        ads = new ArrayList<>();
                        result = (List)(args[1]);
                        // Each handler is wrapped and asked for its ad type, which must come back
                        // as an Integer. Example: types 2, 9, 5 give BannerAd then RewardedAd, and
                        // the unknown 9 is dropped.
                        for (Object handler : result) {
                            DelegatingHandler proxy = new DelegatingHandler(handler);
                            int adType = (Integer) ((Function) proxy.target).apply(new Object[]{"getAdType"});
                            BaseAd adObject = null;
                            switch (adType) {
                                case 1: {
                                    adObject = new SplashAd(proxy);
                                    break;
                                }
                                case 2: {
                                    adObject = new BannerAd(proxy);
                                    break;
                                }
                                case 3:
                                // Types 3 and 4 both map to InterstitialAd.
                                case 4: {
                                    adObject = new InterstitialAd(proxy);
                                    break;
                                }
                                case 5: {
                                    adObject = new RewardedAd(proxy);
                                    break;
                                }
                                case 6: {
                                    adObject = new ActivityInterstitialAd(proxy);
                                    break;
                                }
                                case 7: {
                                    adObject = new ActivityRewardedAd(proxy);
                                    break;
                                }
                            }

                            // Unmapped types leave adObject null and are skipped, so the list may
                            // be shorter than the result, or empty.
                            if(adObject != null) {
                                ads.add(adObject);
                            }
                        }

                        // Called even when no ad was mapped, in which case the list is empty.
                        loadListener.onLoadSuccess(ads);
                        break;
                    case "onLoadFailure":
                        // The failure map is wrapped in a ResultWrapper before it reaches the
                        // listener.
                        loadListener.onLoadFailure(new ResultWrapper((Map)(args[1])));
                        break;
                }
                return null;
            }
            case 0: {
                Object[] args = (Object[]) o;
                String methodName = (String) args[0];
                AdShowListener showListener = (AdShowListener) target;
                switch (methodName) {
                    case "onShowSuccess":
                        showListener.onShowSuccess((Map)(args[1]));
                        break;
                    case "onShowFailure":
                        showListener.onShowFailure(new ResultWrapper((Map)(args[1])));
                        break;
                    case "onClicked":
                        showListener.onClicked();
                        break;
                    case "onClosed":
                        showListener.onClosed();
                        break;
                    case "onReward":
                        showListener.onReward();
                        break;
                    case "onDestroy":
                        showListener.onDestroy();
                        break;
                }
                return null;
            }
        }
    }

    /**
     * Set at construction; BaseAd.show passes 0.
     */
    public final int kind;

    public CallbackDispatcher(Object target, int i) {
        this.kind = i;
        this.target = target;
    }
}
