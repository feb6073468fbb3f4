/*
 * Each callback casts target by kind and calls the matching method. Kind 7 goes to the rewarded
 * listener and any other kind to the banner listener. The extInfo map is not passed on, and
 * destroy is not passed on at all.
 */
package ads.bridge;

import java.util.Map;

import ad.AdShowListener;
import ad.BannerShowListener;
import ad.RewardedShowListener;
import plugin.ResultWrapper;

/**
 * Passes an SDK ad's show events on: kind 6 to a BannerShowListener, kind 7 to a
 * RewardedShowListener (with the reward).
 */
public final class ListenerAdapter implements AdShowListener {
    public final Object target;
    /**
     * Only 7 is tested, so 6 and every other value treat target as a BannerShowListener. If target
     * is not that type, the cast throws ClassCastException.
     */
    public final int kind;

    public ListenerAdapter(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * extInfo is dropped because neither listener's onShowSuccess takes it.
     */
    @Override
    public void onShowSuccess(Map extInfo) {
        if (kind == 7) {
            ((RewardedShowListener) target).onShowSuccess();
        } else {
            ((BannerShowListener) target).onShowSuccess();
        }
    }

    @Override
    public void onShowFailure(ResultWrapper result) {
        if (kind == 7) {
            ((RewardedShowListener) target).onShowFailure(result);
        } else {
            ((BannerShowListener) target).onShowFailure(result);
        }
    }

    @Override
    public void onClicked() {
        if (kind == 7) {
            ((RewardedShowListener) target).onClicked();
        } else {
            ((BannerShowListener) target).onClicked();
        }
    }

    /**
     * A banner listener has no reward callback, so any kind but 7 drops this event.
     */
    @Override
    public void onReward() {
        if (kind == 7) {
            ((RewardedShowListener) target).onReward();
        }
    }

    @Override
    public void onClosed() {
        if (kind == 7) {
            ((RewardedShowListener) target).onClosed();
        } else {
            ((BannerShowListener) target).onClosed();
        }
    }

    /**
     * Neither listener is told of destroy.
     */
    @Override
    public void onDestroy() {
    }
}
