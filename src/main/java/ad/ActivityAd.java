/*
 * Lets an ad be shown inside a given activity: the activity is put into the show options under the
 * key "activity", then the listener is wrapped and passed to the shared show path.
 */
package ad;

import android.app.Activity;

import app.terms.DelegatingHandler;
import app.terms.TypedDelegate;

public abstract class ActivityAd extends BaseAd {
    public ActivityAd(DelegatingHandler bridge) {
        super(bridge);
    }

    public final void showInActivity(Activity activity, ActivityShowListener listener) {
        ((TypedDelegate) options.target).putValue("activity", activity);
        show(new TypedDelegate(listener, 7));
    }
}
