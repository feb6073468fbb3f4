/*
 * Receives load and show results from CallbackDispatcher and turns them into session updates,
 * listener calls and tracked events. Most callbacks first resolve the current AdSession from the
 * holder's ad reference and do nothing when there is none. When there is one, they clear the
 * session's in-progress flag, notify the holder's listener if one is set, and record an event code
 * with the session and its ad info. A load success is accepted only when the first ad is a
 * SplashAd; any other outcome is reported to the listener as an error.
 */
package ad;

import ads.core.AdError;
import ads.core.AdEventTracker;

import android.app.Activity;
import android.view.View;

import admanager.AdSession;
import admanager.BackgroundTask;
import admanager.CallbackBinder;
import admanager.SessionTask;

import app.storage.StoreResult;
import app.storage.StringStoreTask;
import app.storage.TaskRunner;

import app.ads.listener.AdListener2;

import plugin.ResultWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Forwards load and show callbacks to the ad session bound to the holder
public final class AdListenerAdapter implements LoadListener, AdShowListener {
    /**
     * Supplies both the session reference and the listener reference that the callbacks read.
     */
    public final CallbackBinder holder;

    public AdListenerAdapter(CallbackBinder holder) {
        this.holder = holder;
    }

    @Override
    public final void onShowFailure(final ResultWrapper resultWrapper) {
        // An empty reference yields a null value, which skips the whole update, tracking included.
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            // The flag is cleared before the listener runs, so listener code already sees it
            // false.
            session.inProgress.set(false);
            StringStoreTask task = new StringStoreTask(7, session, resultWrapper);
            // The task, built from the session and the failure result, runs only if a listener is
            // present.
            holder.listenerRef.ifPresent(task);
            // Tracking happens whether or not a listener was found.
            AdEventTracker.track(1, session, session.adInfo);
        }
    }

    @Override
    public final void onLoadFailure(ResultWrapper resultWrapper) {
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            session.inProgress.set(false);
            Object listener = holder.listenerRef.value;
            // The failure's code and message are copied into an AdError, reported against the
            // session's placement.
            if (listener != null) {
                ((AdListener2) listener).onError(session.placement, new AdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
            }
            AdEventTracker.track(1, session, session.adInfo);
        }
    }

    @Override
    public final void onClicked() {
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            session.inProgress.set(false);
            SessionTask task = new SessionTask(session, 1);
            // The click task runs only when a listener is set; the event is tracked regardless.
            holder.listenerRef.ifPresent(task);
            AdEventTracker.track(4, session, session.adInfo);
        }
    }

    @Override
    public final void onReward() {
    }

    @Override
    public final void onLoadSuccess(ArrayList<BaseAd> ads) {
        // Only the first ad counts; an empty list gives null, which falls to the error path below,
        // as does any ad that is not a SplashAd.
        final BaseAd object = ads.isEmpty() ? null : ads.get(0);
        if (object instanceof SplashAd) {
            // A splash ad is handed to a task together with the holder, only while a session
            // exists; no event is tracked on this path.
            StoreResult.of((AdSession) holder.adRef.get()).ifPresent(new StringStoreTask(6, holder, (SplashAd) object));
            return;
        }
        // With no usable ad, a result carrying the default error code is built and reported
        // exactly like a load failure.
        ResultWrapper resultWrapper = new ResultWrapper(4);
        resultWrapper.setDefaultErrorCode();
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            session.inProgress.set(false);
            Object listener = holder.listenerRef.value;
            if (listener != null) {
                ((AdListener2) listener).onError(session.placement, new AdError(resultWrapper.getErrorCode(), resultWrapper.getErrorMsg()));
            }
            AdEventTracker.track(1, session, session.adInfo);
        }
    }

    @Override
    public final void onShowSuccess(Map extInfo) {
        Map ext = new HashMap();
        // Copying into a fresh map turns a null extInfo into an empty one, so the lookups below
        // need no null check.
        if (extInfo != null) { ext.putAll(extInfo); }
        Activity activity = null;
        Object activityObj = ext.get("adActivity");
        // The value is kept only when it is an Activity or a subclass; any other type leaves it
        // null, and the view is handled the same way below.
        if (activityObj != null && Activity.class.isAssignableFrom(activityObj.getClass())) {
            activity = (Activity) activityObj;
        }
        View view = null;
        Object viewObj = ext.get("adView");
        if (viewObj != null && View.class.isAssignableFrom(viewObj.getClass())) {
            view = (View) viewObj;
        }
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            session.inProgress.set(false);
            Object listener = holder.listenerRef.value;
            if (listener != null) {
                ((AdListener2) listener).onDisplayed(session.placement);
            }
            AdEventTracker.track(3, session, session.adInfo);
        }
    }

    @Override
    public final void onClosed() {
        Object current = StoreResult.of((AdSession) holder.adRef.get()).value;
        if (current != null) {
            AdSession session = (AdSession) current;
            session.inProgress.set(false);
            // A background task is queued before the listener hears about the close.
            TaskRunner.execute(new BackgroundTask(0));
            Object listener = holder.listenerRef.value;
            if (listener != null) {
                ((AdListener2) listener).onAdClosed(session.placement);
            }
            AdEventTracker.track(5, session, session.adInfo);
        }
    }

    @Override
    public final void onDestroy() {
    }
}
