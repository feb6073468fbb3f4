/*
 * Plays several roles chosen by kind, all through the single target field. It can be a Gson
 * ObjectConstructor that builds empty EnumSets when target is a Type, a locked key-value map, a
 * load listener that forwards the first loaded ad, and a show listener that forwards events. Kind
 * 4 keeps no map of its own: it creates a kind 8 delegate as its target and writes into that
 * delegate's map. The int constructor makes a map holder, the Map constructor copies a map, and
 * the target constructor wraps an existing listener or Type without a map.
 */
package app.terms;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import ad.ActivityAd;
import ad.ActivityLoadListener;
import ad.ActivityShowListener;
import ad.AdShowListener;
import ad.BaseAd;
import ad.BannerAd;
import ad.BannerLoadListener;
import ad.LoadListener;
import com.google.gson.internal.ObjectConstructor;
import plugin.ResultWrapper;

/**
 * One class for several small roles, chosen by kind:
 * 3 builds the EnumSet of a JSON type, 4 is an ad request (its target holds the request map),
 * 5 and 6 hand the first loaded ad to a BannerLoadListener or an ActivityLoadListener,
 * 7 passes show events on to an ActivityShowListener, 8 holds a map (values, also its target).
 */
public final class TypedDelegate implements LoadListener, AdShowListener, ObjectConstructor {
    public final int kind;
    public final Object target;
    public final HashMap values;
    /**
     * A one-shot latch: after the first countDown every await returns at once, and later countDown
     * calls change nothing.
     */
    private final CountDownLatch firstFlag = new CountDownLatch(1);

    public TypedDelegate(int kind) {
        this.kind = kind;
        // Kind 4 leaves values null and stores into the nested delegate's map. map() must follow
        // the same rule, or putValue would synchronize on null and throw.
        if (kind == 4) {
            this.values = null;
            this.target = new TypedDelegate(8);
        } else {
            this.values = new HashMap();
            // For every kind except 4, target and values are the same map object.
            this.target = this.values;
        }
    }

    /**
     * Copies the given map, so later changes to the caller's map are not seen here.
     */
    public TypedDelegate(Map map) {
        this.kind = 8;
        this.values = new HashMap(map);
        this.target = this.values;
    }

    /**
     * values stays null here, so putValue and getStringOrDefault only work when kind is 4 and
     * target is a TypedDelegate.
     */
    public TypedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.values = null;
    }

    public final void putValue(String key, Object value) {
        HashMap map = map();
        // Locking on the map itself keeps puts and gets from different threads from running at the
        // same time.
        synchronized (map) {
            map.put(key, value);
        }
    }

    public final void putExtra(String key, Object value) {
        putValue(key, value);
    }

    public final String getStringOrDefault(String key, String defaultValue) {
        HashMap map = map();
        Object value;
        synchronized (map) {
            value = map.get(key);
        }
        // A value of another type under the key, such as the Integer stored by setAdType, yields
        // the default rather than a conversion.
        return value instanceof String ? (String) value : defaultValue;
    }

    public final void setAdType(int adType) {
        putValue("adType", adType);
    }

    public final void setPlacementName(String placementName) {
        putValue("placementName", placementName);
    }

    /**
     * Marks the first event as come; a waiter on awaitFirstFlag goes on.
     */
    public final void setFirstFlag() {
        firstFlag.countDown();
    }

    public final void awaitFirstFlag() throws InterruptedException {
        firstFlag.await();
    }

    private HashMap map() {
        // Kind 4 reads through to the nested delegate's map; any other kind uses its own values.
        return kind == 4 ? ((TypedDelegate) target).values : values;
    }

    @Override
    public final Object construct() {
        // Used when target is a Type. For EnumSet<Mode>, a ParameterizedType whose first argument
        // is the enum class Mode, it returns EnumSet.noneOf(Mode.class).
        Type type = (Type) target;
        if (type instanceof ParameterizedType) {
            Type element = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (element instanceof Class) {
                return EnumSet.noneOf((Class) element);
            }
        }
        // A raw EnumSet type, or an element that is a wildcard or a type variable, ends up here.
        throw new IllegalArgumentException("Invalid EnumSet type: " + type);
    }

    @Override
    public final void onLoadSuccess(ArrayList<BaseAd> ads) {
        // Only the first ad of the list counts. An empty list gives null, which fails the
        // instanceof checks below and becomes a load failure.
        BaseAd ad = ads.isEmpty() ? null : ads.get(0);
        // The ad type must match the kind: kind 5 needs a BannerAd and kind 6 an ActivityAd. A
        // mismatch, or any other kind, becomes a ResultWrapper built with 4 and given its default
        // error code.
        if (kind == 5 && ad instanceof BannerAd) {
            ((BannerLoadListener) target).onLoadSuccess((BannerAd) ad);
        } else if (kind == 6 && ad instanceof ActivityAd) {
            ((ActivityLoadListener) target).onLoadSuccess((ActivityAd) ad);
        } else {
            ResultWrapper error = new ResultWrapper(4);
            error.setDefaultErrorCode();
            // onLoadFailure casts target to BannerLoadListener for kind 5 and to
            // ActivityLoadListener for every other kind.
            onLoadFailure(error);
        }
    }

    @Override
    public final void onLoadFailure(ResultWrapper result) {
        if (kind == 5) {
            ((BannerLoadListener) target).onLoadFailure(result);
        } else {
            ((ActivityLoadListener) target).onLoadFailure(result);
        }
    }

    /**
     * The extInfo map is dropped; the listener only learns that the show succeeded.
     */
    @Override
    public final void onShowSuccess(Map extInfo) {
        ((ActivityShowListener) target).onShowSuccess2();
    }

    @Override
    public final void onShowFailure(ResultWrapper result) {
        ((ActivityShowListener) target).onShowFailure(result);
    }

    @Override
    public final void onClicked() {
        ((ActivityShowListener) target).onClicked();
    }

    /**
     * Reward events are not forwarded to the target.
     */
    @Override
    public final void onReward() {
    }

    @Override
    public final void onClosed() {
        ((ActivityShowListener) target).onClosed();
    }

    @Override
    public final void onDestroy() {
        ((ActivityShowListener) target).onDestroy();
    }
}
