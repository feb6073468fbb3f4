package app.terms;

import java.util.ArrayList;
import java.util.function.Function;

import ad.BaseAd;
import ad.LoadListener;
import ad.InterstitialAd;
import ad.InterstitialLoadListener;
import plugin.ResultWrapper;

/**
 * Holds the target that an SDK ad or an SDK answer goes to: the SDK's proxy of an ad (called
 * through applyFunction), an ad's show options (a map TypedDelegate), or, with kind 5, a
 * InterstitialLoadListener that gets the first loaded ad.
 */
public final class DelegatingHandler implements LoadListener {
    public final int kind;
    public final Object target;

    public DelegatingHandler() {
        this(new TypedDelegate(8), 8);
    }

    public DelegatingHandler(Object target) {
        this(target, 0);
    }

    public DelegatingHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Calls the SDK proxy with {method name, arguments...}.
     */
    @SuppressWarnings("unchecked")
    public final Object applyFunction(Object[] call) {
        return ((Function<Object[], Object>) target).apply(call);
    }

    @Override
    public final void onLoadSuccess(ArrayList<BaseAd> ads) {
        BaseAd ad = ads.isEmpty() ? null : ads.get(0);
        if (ad instanceof InterstitialAd) {
            ((InterstitialLoadListener) target).onLoadSuccess((InterstitialAd) ad);
            return;
        }
        ResultWrapper error = new ResultWrapper(4);
        error.setDefaultErrorCode();
        onLoadFailure(error);
    }

    @Override
    public final void onLoadFailure(ResultWrapper result) {
        ((InterstitialLoadListener) target).onLoadFailure(result);
    }
}
