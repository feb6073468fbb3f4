package ad;

import plugin.ResultWrapper;

public interface NativeLoadListener {
    void onLoadSuccess(NativeAd nativeAd);
    void onLoadFailure(ResultWrapper result);
}
