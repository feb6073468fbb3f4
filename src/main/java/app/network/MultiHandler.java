/*
 * Multi-role callback object: the int mode, fixed by the constructor, together with the untyped
 * fields original and target decides which interface method is meaningful. Each method casts those
 * fields to the types its role needs. The roles include an OkHttp callback over a NetworkClient
 * and a StoreResult, Gson constructor lookup over a creator map, and OAID reading through
 * KeyguardManager reflection. Others are reader connection-failure handling, plugin event
 * forwarding, GravityEngine init callbacks and reward-ad retries. The fields carry no type, so
 * callers must pair each method with the constructor that set it up.
 */
package app.network;

import app.oaid.AdManager;

import app.oaid.impl.GravityRequestHandler;

import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

import app.ads.loader.DeviceIdFetcher;
import app.ads.loader.RewardLoadState;

import app.storage.StoreResult;

import app.terms.ParamTask;
import app.terms.TypedDelegate;

import com.google.gson.internal.reflect.ReflectionHelper;

import plugin.ResultWrapper;
import plugin.SdkHelper;

import pluginstate.PluginLoadState;

import reader.BaseReader;

import com.google.gson.reflect.TypeToken;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;

import cn.gravity.android.GravityEngineSDK;
import cn.gravity.android.InitializeCallback;
import cn.gravity.android.utils.GELog;
import cn.gravity.android.y_2;

import com.google.gson.InstanceCreator;
import com.google.gson.internal.ObjectConstructor;
import com.obvavo.ads.ObvavoAds;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.mobilead.util.VADLog;

import java.io.IOException;
import java.lang.reflect.AccessibleObject;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class MultiHandler implements Callback, InitializeCallback, OaidProvider, com.vivo.adloadsdk.datareporter.b, RewardLoadState {
    /**
     * Fixed per instance: the failConnection and clearPending switches branch on it, and toString
     * uses values 1 and 23.
     */
    public final int mode;
    /**
     * Meaning depends on the role: a NetworkClient for HTTP, a KeyguardManager for OAID, an
     * Activity for rewards, a GravityEngineSDK for init, or another MultiHandler whose target is
     * the reader.
     */
    public Object original;
    /**
     * Partner object: a StoreResult, Context, ObvavoAds, creator map, TypedDelegate, the String
     * passed to the GravityEngine profile call, or the handler built in the y_2 constructor.
     */
    public Object target;

    public MultiHandler(int mode) {
        this.mode = mode;
    }

    public MultiHandler(y_2 gravityEngineSDK) {
        this.mode = 3;
        this.original = gravityEngineSDK;
        // The thread must be started before its looper is read, because getLooper returns null on
        // a thread that was never started.
        HandlerThread handlerThread = new HandlerThread("GravityEngine.sdk.saveMessageWorker", 1);
        handlerThread.start();
        this.target = new cn.gravity.android.w_2(this, handlerThread.getLooper());
    }

    public MultiHandler(Map map2) {
        this.mode = 23;
        this.target = map2;
    }

    /**
     * Lookup order is a creator registered for the type or its raw type first, then a no-arg
     * constructor, then a default collection or map, then a
     * DeviceIdFetcher for the raw type.
     */
    public ObjectConstructor<?> createInstanceCreator(TypeToken<?> typeInfo) {
        // The map is keyed by Type, and the exact generic type is tried before its raw class, so a
        // creator registered for List<String> wins over one for List.
        Map mapHash = (Map) this.target;
        Type type = typeInfo.getType();
        InstanceCreator typeCreator = (InstanceCreator) mapHash.get(type);
        if (typeCreator != null) {
            return () -> typeCreator.createInstance(type);
        }
        Class rawType2 = typeInfo.getRawType();
        InstanceCreator rawTypeCreator = (InstanceCreator) mapHash.get(rawType2);
        if (rawTypeCreator != null) {
            return () -> rawTypeCreator.createInstance(type);
        }
        ObjectConstructor<?> objectConstructor = null;
        ResultWrapper defaultConstructor = null;
        try {
            // getDeclaredConstructor throws NoSuchMethodException for interfaces and for classes
            // without a no-arg constructor, which sends those types on to the collection and map
            // defaults.
            AccessibleObject declaredConstructor2 = rawType2.getDeclaredConstructor();
            // Non-public constructors are opened through ReflectionHelper first, so later
            // instantiation can call them.
            if (!declaredConstructor2.isAccessible()) {
                ReflectionHelper.makeAccessible(declaredConstructor2);
            }
            defaultConstructor = new ResultWrapper(declaredConstructor2, 3);
        } catch (NoSuchMethodException noSuchMethodException) {
        }
        if (defaultConstructor != null) {
            return defaultConstructor;
        }
        if (Collection.class.isAssignableFrom(rawType2)) {
            // SortedSet is tested before Set because every SortedSet is also a Set; in the other
            // order, sorted set types would get the plain Set default.
            if (SortedSet.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(14);
            } else if (EnumSet.class.isAssignableFrom(rawType2)) {
                // Only the EnumSet case passes the full generic type onward, here to
                // TypedDelegate.
                objectConstructor = new TypedDelegate(type, 3);
            } else if (Set.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(15);
            } else if (Queue.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(16);
            } else {
                objectConstructor = new GravityRequestHandler(17);
            }
        } else if (Map.class.isAssignableFrom(rawType2)) {
            // ConcurrentNavigableMap is both a ConcurrentMap and a SortedMap, so it must be
            // checked before either of them.
            if (ConcurrentNavigableMap.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(18);
            } else if (ConcurrentMap.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(10);
            } else if (SortedMap.class.isAssignableFrom(rawType2)) {
                objectConstructor = new GravityRequestHandler(11);
            } else {
                boolean nonStringKey = false;
                // Only a ParameterizedType carries a key argument, so a raw Map counts as
                // string-keyed.
                if (type instanceof ParameterizedType) {
                    Class<String> rawType = String.class;
                    Type anotherType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    // For Map<Integer, V>, String is not assignable from Integer, so nonStringKey
                    // is true and handler 12 is chosen; Map<Object, V> also picks 12, while
                    // Map<String, V> yields 13.
                    nonStringKey = !rawType.isAssignableFrom(TypeToken.get(anotherType).getRawType());
                }
                if (nonStringKey) {
                    objectConstructor = new GravityRequestHandler(12);
                } else {
                    objectConstructor = new GravityRequestHandler(13);
                }
            }
        }
        if (objectConstructor != null) {
            return objectConstructor;
        }
        // Reached only by types that are neither collections nor maps and have no no-arg
        // constructor, since every collection and map branch sets a constructor.
        return new DeviceIdFetcher(rawType2, type);
    }

    public void failConnection(Exception exc) {
        // Every mode does the same steps and differs only in the class the reader is cast to.
        switch (this.mode) {
            case 5: {
                BaseReader reader = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                // A reader in state 0 keeps its state, message and error; any other state is
                // overwritten with 2, the connection-failed text and this exception.
                if (reader.state != 0) {
                    reader.state = 2;
                    reader.message = "连接失败";
                    reader.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 7: {
                BaseReader vivoReaderProviderOG = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                if (vivoReaderProviderOG.state != 0) {
                    vivoReaderProviderOG.state = 2;
                    vivoReaderProviderOG.message = "连接失败";
                    vivoReaderProviderOG.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 9: {
                BaseReader reader2 = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                if (reader2.state != 0) {
                    reader2.state = 2;
                    reader2.message = "连接失败";
                    reader2.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 11: {
                BaseReader mobileServiceOG = (com.android.deviceidentifier.reader.impl.c) ((MultiHandler) this.original).target;
                if (mobileServiceOG.state != 0) {
                    mobileServiceOG.state = 2;
                    mobileServiceOG.message = "连接失败";
                    mobileServiceOG.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 13: {
                BaseReader xiaoMiReaderProviderOG = (com.android.deviceidentifier.reader.impl.d) ((MultiHandler) this.original).target;
                if (xiaoMiReaderProviderOG.state != 0) {
                    xiaoMiReaderProviderOG.state = 2;
                    xiaoMiReaderProviderOG.message = "连接失败";
                    xiaoMiReaderProviderOG.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 15: {
                BaseReader nubiaServiceOG = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                if (nubiaServiceOG.state != 0) {
                    nubiaServiceOG.state = 2;
                    nubiaServiceOG.message = "连接失败";
                    nubiaServiceOG.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 17: {
                BaseReader rDVCServiceOG = (com.android.deviceidentifier.reader.impl.d) ((MultiHandler) this.original).target;
                if (rDVCServiceOG.state != 0) {
                    rDVCServiceOG.state = 2;
                    rDVCServiceOG.message = "连接失败";
                    rDVCServiceOG.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            case 19: {
                BaseReader huaweiRequestHandler = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                if (huaweiRequestHandler.state != 0) {
                    huaweiRequestHandler.state = 2;
                    huaweiRequestHandler.message = "连接失败";
                    huaweiRequestHandler.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
            default: {
                BaseReader mobileServiceOG2 = (com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target;
                if (mobileServiceOG2.state != 0) {
                    mobileServiceOG2.state = 2;
                    mobileServiceOG2.message = "连接失败";
                    mobileServiceOG2.error = exc;
                }
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            }
        }
    }

    @Override
    public void requestOaid(DeviceIdFetcher fetcher) {
        // When target is null the fetcher receives neither setResult nor setError.
        if ((Context) this.target != null) {
            KeyguardManager keyguardManager = (KeyguardManager) this.original;
            if (keyguardManager == null) {
                fetcher.setError(new OaidException("KeyguardManager not found"));
                return;
            }
            try {
                // getDeclaredMethod searches only the runtime class of the manager, not its
                // superclasses, so the method must be declared on that class itself.
                Object oaid = keyguardManager.getClass().getDeclaredMethod("obtainOaid").invoke(keyguardManager);
                if (oaid == null) {
                    // Thrown inside the try, so a null OAID follows the same log-and-setError path
                    // as a reflection failure.
                    throw new OaidException("OAID obtain failed");
                }
                String oaidValue = oaid.toString();
                AdManager.logMessage("OAID obtain success: " + oaidValue);
                fetcher.setResult(oaidValue);
            } catch (Exception exc) {
                AdManager.log(exc);
                fetcher.setError(exc);
            }
        }
    }

    @Override
    public boolean isAvailable() {
        if ((Context) this.target != null) {
            KeyguardManager keyguardManager = (KeyguardManager) this.original;
            if (keyguardManager != null) {
                try {
                    Object supported = keyguardManager.getClass().getDeclaredMethod("isSupported").invoke(keyguardManager);
                    // A null return becomes a NullPointerException and a non-Boolean return a
                    // ClassCastException; both are caught and give false.
                    Objects.requireNonNull(supported);
                    return (Boolean) supported;
                } catch (Exception exc) {
                    AdManager.log(exc);
                    return false;
                }
            }
        }
        return false;
    }

    public void clearPending() {
        // Clears one field on the reader held by the original handler's target, then sets the
        // TypedDelegate flag as failConnection does; the field cleared depends on the reader
        // class.
        switch (this.mode) {
            case 5:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 7:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 9:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 11:
                ((com.android.deviceidentifier.reader.impl.c) ((MultiHandler) this.original).target).e = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 13:
                ((com.android.deviceidentifier.reader.impl.d) ((MultiHandler) this.original).target).g = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 15:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 17:
                ((com.android.deviceidentifier.reader.impl.d) ((MultiHandler) this.original).target).g = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            case 19:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
            default:
                ((com.android.deviceidentifier.reader.impl.a_2) ((MultiHandler) this.original).target).f = null;
                ((TypedDelegate) this.target).setFirstFlag();
                return;
        }
    }

    @Override
    public void a(String string, HashMap params) {
        VADLog.d("App", string + "  " + params);
        // Only event id "243" goes past the log line; all other events are just logged.
        if (TextUtils.equals(string, "243")) {
            // While the plugin is not loaded, the params are kept in ResultWrapper's map under the
            // event id, so a later "243" event overwrites an earlier one.
            if (((PluginLoadState) this.original).loaded) {
                ResultWrapper.getInstance();
                Application application = (Application) this.target;
                try {
                    // A null plugin, or any exception from loading or reporting, drops the event
                    // without storing it.
                    PluginInterface pluginInstance13 = (PluginInterface) SdkHelper.loadPluginInstance(application);
                    if (pluginInstance13 != null) {
                        pluginInstance13.reportPlugin(string, params);
                        return;
                    }
                } catch (Exception exc) {
                }
            } else {
                ((HashMap) ResultWrapper.getInstance().data).put(string, params);
            }
        }
    }

    /**
     * This method and onReward both call autoShowRewardVideoAd with the stored Activity; the
     * reward flag is not read.
     */
    @Override
    public void onFailed() {
        ((ObvavoAds) this.target).autoShowRewardVideoAd((Activity) this.original);
    }

    @Override
    public void onFailed(String str, JSONObject jSONObject2) {
        // Only logs the error; the JSON argument is not used.
        GELog.d("GravityEngineSDK", "initialize error " + str);
    }

    @Override
    public void onFailure(Call call, IOException exc) {
        // Reached through NetworkClient.postForm's (0, client, holder) construction; when the held
        // callback is null, the error is dropped.
        Object callback2 = ((StoreResult) this.target).callback;
        if (callback2 != null) {
            ((ResultCallback) callback2).onFailed(exc.getMessage());
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String string = response.body().string();
        // The raw body is handed to the holder in a ParamTask of kind 1 instead of being parsed
        // here.
        ParamTask paramTask = new ParamTask(this, string, call, 1);
        ((StoreResult) this.target).submit(paramTask);
    }

    @Override
    public void onReward(boolean z) {
        ((ObvavoAds) this.target).autoShowRewardVideoAd((Activity) this.original);
    }

    /**
     * On init success, the String held in target is passed to profileSetOnceBatchProcess on the
     * GravityEngineSDK held in original.
     */
    @Override
    public void onSuccess(JSONObject jSONObject, JSONObject jSONObject2) {
        GELog.d("GravityEngineSDK", "initialize success");
        ((GravityEngineSDK) this.original).profileSetOnceBatchProcess((String) this.target);
    }

    @Override
    public String toString() {
        switch (this.mode) {
            case 1:
                // For target "x" and original "2", this gives RomInfo{name=x, version=2}.
                return "RomInfo{name=" + (String) this.target + ", version=" + (String) this.original + "}";
            case 23:
                return ((Map) this.target).toString();
            default:
                return super.toString();
        }
    }

    /**
     * General form used by most modes; the caller decides which object goes to original and which
     * to target.
     */
    public MultiHandler(int mode, Object obj, Object obj2) {
        this.mode = mode;
        this.original = obj;
        this.target = obj2;
    }

    public MultiHandler(Context context) {
        this.mode = 24;
        this.target = context;
        // getSystemService may return null, which is why requestOaid and isAvailable both check
        // the manager.
        this.original = (KeyguardManager) context.getSystemService("keyguard");
    }

    public MultiHandler(Activity activity, ObvavoAds obvavoAds) {
        // Mode 26 backs the reward callbacks.
        this.mode = 26;
        this.target = obvavoAds;
        this.original = activity;
    }
}
