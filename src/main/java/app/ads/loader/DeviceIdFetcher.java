/*
 * Implements three unrelated callbacks with one class by storing three untyped values whose types
 * depend on the constructor. First, the channel-info callback builds a parameter map from the
 * package name, the device ids and the user id, then hands it on with the callback. Second, the
 * context constructor and requestOaid read an OAID by calling a provider class through reflection.
 * Third, setResult and setError fill one-element arrays and count down a latch. The two-argument
 * constructor supplies Gson's UnsafeAllocator for construct. Every method casts the fields to the
 * types it expects, so each instance must only be used in its matching role.
 */
package app.ads.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.obvavo.ads.core.conf.AdChannelGameDTO;
import com.obvavo.ads.factory3.AdChannelFactory;
import com.vivo.unionsdk.open.AppIdsUpdater;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.LOG;

import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;

import ads.core.StringUtils;
import app.oaid.AdManager;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;
import attribution.AttributionParser;
import plugin.ResultWrapper;

/**
 * Holder of three values whose meaning depends on the constructor used; each role
 * (OAID provider, OAID result callback, channel info request, object constructor) reads them differently.
 */
public final class DeviceIdFetcher implements ObjectConstructor, OaidProvider, AppIdsUpdater {
    public final Object next;
    public final Object owner;
    public final Object target;

    @Override // com.vivo.unionsdk.open.AppIdsUpdater
    public void OnIdsAvalid(IdInfo ids) {
        // In this role, target is the package name, owner is a Context and next is the
        // channel-info callback.
        String pkgName = (String) this.target;
        boolean empty = TextUtils.isEmpty(pkgName);
        ChannelInfoCallback callback = (com.vivo.unionsdk.k.b) this.next;
        // An empty or null package name makes the method report an empty string to the callback
        // and stop before any ids are read.
        if (empty) {
            callback.onReadResult("");
            LOG.e("NetChannelReader", "requestChannelInfo, pkgName is null");
            return;
        }
        Context context = (Context) this.owner;
        // Unlike the empty-name case, a null context returns without calling the callback at all.
        if (null == context) {
            LOG.e("NetChannelReader", "requestChannelInfo, context is null");
            return;
        }
        HashMap params = StringUtils.singletonMap("packageName", pkgName);
        // Any exception while reading device ids is logged and swallowed. The request still goes
        // ahead with whatever keys were already added.
        try {
            IdInfo deviceIds = Device.getDeviceAvalidIds(context);
            String vaid = null;
            String oaid;
            if (null != deviceIds) {
                vaid = deviceIds.getVaid();
                // The OAID is read only when the id object is that specific subtype; otherwise it
                // stays null and is left out.
                oaid = deviceIds instanceof com.vivo.unionsdk.l.d ? ((com.vivo.unionsdk.l.d) deviceIds).OooO00o() : null;
            } else {
                LOG.e("NetChannelReader", "requestChannelInfo, getDeviceAvalidIds is null");
                oaid = null;
            }
            // A key is added only for a non-empty value. For example, if vaid is "" and oaid is
            // non-empty, the map holds packageName and oaid.
            if (!TextUtils.isEmpty(vaid)) {
                params.put("vaid", vaid);
            } else {
                LOG.d("NetChannelReader", "requestChannelInfo, vaid is null");
            }
            if (!TextUtils.isEmpty(oaid)) {
                params.put("oaid", oaid);
            } else {
                LOG.d("NetChannelReader", "requestChannelInfo, oaid is null");
            }
        } catch (Exception e) {
            LOG.e("NetChannelReader", "requestChannelInfo, get device param failed", e);
        }
        com.vivo.sdkplugin.d.d user = com.vivo.sdkplugin.d.c.OooO00o().OooO00o(pkgName);
        // openId is added only when a user record is found for the package name.
        if (user != null) {
            params.put("openId", user.OooO0oo());
        } else {
            LOG.d("NetChannelReader", "requestChannelInfo, user not login");
        }
        // The callback reaches this call only wrapped in a ResultWrapper with the code 8, together
        // with an AttributionParser.
        com.vivo.unionsdk.r.d.OooO00o("https://joint.vivo.com.cn/ops/getAttributionInfo", params, new ResultWrapper(callback, 8), new AttributionParser());
    }

    @Override // app.oaid.provider.OaidProvider
    public void requestOaid(DeviceIdFetcher callback) {
        Context context = (Context) this.owner;
        if (context != null) {
            Class<?> cls = (Class<?>) this.target;
            if (cls != null) {
                Object provider = this.next;
                if (provider != null) {
                    try {
                        String oaid = (String) cls.getMethod("getOAID", Context.class).invoke(provider, context);
                        if (oaid != null && !oaid.isEmpty()) {
                            AdManager.log("OAID query success: " + oaid);
                            callback.setResult(oaid);
                            return;
                        }
                        throw new OaidException("OAID query failed");
                    } catch (Exception e) {
                        AdManager.log(e);
                        callback.setError(e);
                        return;
                    }
                }
            }
            // This is reached when the provider class or its instance could not be created by the
            // context constructor.
            callback.setError(new OaidException("Xiaomi IdProvider not exists"));
        }
    }

    /**
     * In this role, next is an Exception[1], owner is a String[1] and target is a CountDownLatch.
     * Each setter writes slot 0 before counting down, so a thread returning from await sees the
     * stored value.
     */
    public void setError(Exception ex) {
        ((Exception[]) this.next)[0] = ex;
        ((CountDownLatch) this.target).countDown();
    }

    public void setResult(String oaid) {
        ((String[]) this.owner)[0] = oaid;
        ((CountDownLatch) this.target).countDown();
    }

    @Override // app.oaid.provider.OaidProvider
    public boolean isAvailable() {
        // This is true only when the context constructor managed to create the provider instance.
        return this.next != null;
    }

    /**
     * This instance does nothing itself. The call is passed down the chain of fetchers linked
     * through next until next is null.
     */
    public void cancel() {
        DeviceIdFetcher nextFetcher = (DeviceIdFetcher) this.next;
        if (nextFetcher != null) {
            nextFetcher.cancel();
        }
    }

    /**
     * Each link removes its own configuration from its factory before passing the call on, so
     * removals happen from the head of the chain to its tail.
     */
    public void release() {
        ((AdChannelFactory) this.owner).removeUsedAd((AdChannelGameDTO) this.target);
        DeviceIdFetcher nextFetcher = (DeviceIdFetcher) this.next;
        if (nextFetcher != null) {
            nextFetcher.release();
        }
    }

    @Override // com.google.gson.internal.ObjectConstructor
    public Object construct() {
        try {
            return ((UnsafeAllocator) this.owner).newInstance((Class) this.target);
        } catch (Exception e) {
            throw new RuntimeException("Unable to invoke no-args constructor for " + ((Type) this.next) + ". Registering an InstanceCreator with Gson for this type may fix this problem.", e);
        }
    }

    public DeviceIdFetcher(Object owner, Object target, Object next) {
        this.owner = owner;
        this.target = target;
        this.next = next;
    }

    /**
     * If the class loads but newInstance fails, target holds the class while next stays null, so
     * isAvailable is false and requestOaid reports the missing provider.
     */
    public DeviceIdFetcher(Context context) {
        this.owner = context;
        Class<?> providerClass = null;
        Object provider = null;
        try {
            providerClass = Class.forName("com.android.id.impl.IdProviderImpl");
            provider = providerClass.newInstance();
        } catch (Exception e) {
            AdManager.log(e);
        }
        this.target = providerClass;
        this.next = provider;
    }

    /**
     * The allocator is Gson's, which tries, in order: Unsafe.allocateInstance, then
     * ObjectStreamClass.newInstance, then ObjectInputStream.newInstance. The last fallback is used
     * when none of these can be reached.
     */
    public DeviceIdFetcher(Class cls, Type type) {
        this.target = cls;
        this.next = type;
        this.owner = UnsafeAllocator.INSTANCE;
    }
}
