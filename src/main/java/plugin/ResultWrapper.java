/*
 * Serves as one object with many roles: the meaning of data depends on which interface method is
 * called on it. Each callback method casts data to the listener, continuation, constructor,
 * provider or reader it forwards to, so an instance must be built with data of the type its
 * callers need. With type 4, data is a TypedDelegate of error fields, and toString formats that
 * delegate. getInstance lazily builds a shared instance whose data is a HashMap that holds a
 * pending plugin-load report. The static report methods build string maps and send them through
 * the plugin bridge.
 */
package plugin;

import android.app.Activity;
import android.app.Application;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import ads.core.StringUtils;


import app.oaid.impl.IdProvider;
import oaid.IdReader;

import app.oaid.provider.OaidException;

import app.terms.TypedDelegate;

import com.obvavo.core.AndroidApplication;

import ad.AdShowListener;
import ad.InterstitialShowListener;
import ad.BaseAd;
import ad.LoadListener;
import ad.RewardedAd;
import ad.RewardedLoadListener;

import com.google.gson.internal.ObjectConstructor;
import com.obvavo.core.component.AgreementAuthActivity;
import com.vivo.adloadsdk.LightApp;
import com.vivo.adloadsdk.manager.entity.f_2;
import com.vivo.mobilead.bridge.PluginInterface;
import com.vivo.unionsdk.k.e_2;
import com.vivo.unionsdk.r.h_2;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kotlinx.coroutines.CancellableContinuationImpl;

import callback.ValueCallback;

public final class ResultWrapper implements ValueCallback, Runnable, ObjectConstructor, LoadListener, AdShowListener, IdReader, com.vivo.unionsdk.r.b {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    public static volatile ResultWrapper instance = null;
    public final int type;
    public Object data;

    /**
     * Only type 4 gets data here. Any other type leaves data null until a caller sets it.
     */
    public ResultWrapper(int i) {
        this.type = i;
        switch (i) {
            case 4:
                this.data = new TypedDelegate(8);
                return;
            default:
                return;
        }
    }

    public ResultWrapper(Object data, int i) {
        this.type = i;
        this.data = data;
    }

    /**
     * Always type 4, so toString formats the wrapped map as error fields.
     */
    public ResultWrapper(Map map) {
        this.type = 4;
        this.data = new TypedDelegate(map);
    }

    public static ResultWrapper getInstance() {
        ResultWrapper resultWrapper = instance;
        if (resultWrapper == null) {
            synchronized (ResultWrapper.class) {
                // The second read inside the lock stops two threads that both saw null from each
                // creating an instance.
                resultWrapper = instance;
                if (resultWrapper == null) {
                    resultWrapper = new ResultWrapper(0);
                    // data is set before the volatile write, so no reader sees the shared instance
                    // with null data.
                    resultWrapper.data = new HashMap();
                    instance = resultWrapper;
                }
            }
        }
        return resultWrapper;
    }

    @Override
    public final void run() {
        // data must be an AgreementAuthActivity.
        AgreementAuthActivity.a((AgreementAuthActivity) this.data);
    }

    @Override
    public final void call(Object arg) {
        Integer i = (Integer) arg;
        // A null result resumes the continuation with 2.
        if (i == null) {
            i = Integer.valueOf(2);
        }
        ((CancellableContinuationImpl) this.data).resumeWith(i);
    }

    /**
     * Builds a plugin-load report from the ready plugin's fields. loadTime is the elapsed
     * milliseconds, so a loadTimeStamp taken 1500 ms earlier gives "1500". A reason is added only
     * when pluginloadStatus is -1.
     */
    public static void reportPluginLoad(Application context, String failmsg, long loadTimeStamp, int pluginloadStatus, boolean isImmediatelyreport) {
        HashMap<String, String> pluginLoad = new HashMap();
        // getReadyPlugin must return non-null here, or the field reads below throw.
        f_2 readyPlugin = LightApp.getInstance().getReadyPlugin();
        pluginLoad.put("pluginSv", String.valueOf(readyPlugin.a));
        pluginLoad.put("pluginSvN", String.valueOf(readyPlugin.b_3));
        pluginLoad.put("pluginApiVersion", String.valueOf(readyPlugin.c));
        if (pluginloadStatus == -1) {
            pluginLoad.put("reason", failmsg);
        }
        pluginLoad.put("loadTime", String.valueOf(System.currentTimeMillis() - loadTimeStamp));
        pluginLoad.put("pluginLoadStatus", String.valueOf(pluginloadStatus));
        pluginLoad.put("strategyId", String.valueOf(readyPlugin.g));
        // An immediate report is sent under "244". Otherwise it is stored under key "244" in the
        // shared map and replaces any load report already stored there.
        if (isImmediatelyreport) {
            // make sure the shared instance exists
            getInstance();
            try {
                // Any exception while loading or casting the bridge, or while reporting, drops the
                // report with no sign to the caller.
                PluginInterface pluginInterface = (PluginInterface) SdkHelper.loadPluginInstance(context);
                if (pluginInterface != null) {
                    pluginInterface.reportPlugin("244", pluginLoad);
                }
            } catch (Exception e) {
            }
        } else {
            ((HashMap) getInstance().data).put("244", pluginLoad);
        }
    }

    /**
     * Builds a download report tagged cfrom 242 and always sends it at once. isBreakPoint becomes
     * "1" or "0". A reason is added only when code is 0.
     */
    public static void reportPluginDownload(String pluginSv, String pluginSvN, String pluginApiVersion, String msg, String strategyId, int code, boolean isBreakPoint) {
        HashMap<String, String> pluginDownload = StringUtils.pairMap("dlPluginSv", pluginSv, "dlPluginSvN", pluginSvN);
        pluginDownload.put("dlPluginApiVersion", pluginApiVersion);
        pluginDownload.put("cfrom", "242");
        pluginDownload.put("pluginDlStatus", String.valueOf(code));
        if (code == 0) {
            pluginDownload.put("reason", msg);
        }
        // A null strategyId is sent as the text "null".
        pluginDownload.put("strategyId", String.valueOf(strategyId));
        pluginDownload.put("isBreakpointDl", isBreakPoint ? "1" : "0");
        // make sure the shared instance exists
        getInstance();
        try {
            Application application = AndroidApplication.getApplication();
            // Without an application nothing is sent.
            if (application != null) {
                PluginInterface pluginInterface = (PluginInterface) SdkHelper.loadPluginInstance(application);
                if (pluginInterface != null) {
                    pluginInterface.reportPlugin(pluginDownload);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final Object construct() {
        // data must be a Constructor that takes no arguments.
        Constructor constructor = (Constructor) this.data;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e);
        } catch (InvocationTargetException e2) {
            // The target exception is unwrapped, so the RuntimeException's cause is the exception
            // the constructor itself threw.
            throw new RuntimeException("Failed to invoke " + constructor + " with no args", e2.getTargetException());
        } catch (IllegalAccessException e3) {
            throw new AssertionError(e3);
        }
    }

    @Override
    public final String readId(IBinder binder) throws RemoteException {
        try {
            // OaidException and RemoteException pass through unchanged. Any other exception is
            // wrapped in an OaidException, so callers only need to handle those two types.
            return ((IdProvider) this.data).fetchOaid(binder);
        } catch (OaidException | RemoteException e) {
            throw e;
        } catch (Exception e2) {
            throw new OaidException(e2);
        }
    }

    @Override
    public final void onDataLoadSucceeded(h_2 readerEntity) {
        // res starts empty, so an entity that is not an e_2 is reported as "".
        String res = "";
        if (readerEntity instanceof e_2) {
            e_2 channelEntity = (e_2) readerEntity;
            res = channelEntity.OooO0OO();
            // hasChannel is used only in the log line below.
            boolean hasChannel = !TextUtils.isEmpty(res);
            LOG.i("NetChannelReader", "requestChannelInfo, msg = " + channelEntity.OooO0Oo() + ", code = " + channelEntity.OooO00o() + ", hasChannel = " + hasChannel);
        } else {
            LOG.d("NetChannelReader", "requestChannelInfo, entity parse error!");
        }
        ((com.vivo.unionsdk.k.b) this.data).onReadResult(res);
    }

    @Override
    public final void onDataLoadFailed(com.vivo.unionsdk.r.a_2 ex) {
        // A null ex only skips the log. The reader is always told "" so that it still gets a
        // result on failure.
        if (ex != null) {
            LOG.e("NetChannelReader", "requestChannelInfo, error = " + ex.OooO0O0() + ", error code = " + ex.OooO00o());
        }
        ((com.vivo.unionsdk.k.b) this.data).onReadResult("");
    }

    @Override
    public final void onShowSuccess(Map list) {
        // A null list is treated as empty, and onShowSuccess is forwarded whatever the map holds.
        Map map = new HashMap();
        if (list != null) {
            map.putAll(list);
        }
        Object obj;
        synchronized (map) {
            obj = map.get("adActivity");
        }
        Activity activity = (Activity) (obj == null || !Activity.class.isAssignableFrom(obj.getClass()) ? null : obj);
        Object viewObj;
        synchronized (map) {
            viewObj = map.get("adView");
        }
        View view = (View) (viewObj != null && View.class.isAssignableFrom(viewObj.getClass()) ? viewObj : null);
        ((InterstitialShowListener) this.data).onShowSuccess();
    }

    @Override
    public final void onShowFailure(ResultWrapper resultWrapper) {
        ((InterstitialShowListener) this.data).onShowFailure(resultWrapper);
    }

    @Override
    public final void onClicked() {
        ((InterstitialShowListener) this.data).onClicked();
    }

    @Override
    public final void onClosed() {
        ((InterstitialShowListener) this.data).onClosed();
    }

    /**
     * Rewards are not forwarded to the listener.
     */
    @Override
    public final void onReward() {
    }

    @Override
    public final void onLoadSuccess(ArrayList ads) {
        // Only the first ad is examined. An empty list, or an ad that is not a RewardedAd, is reported
        // as a load failure with the default error code.
        BaseAd baseAd = ads.isEmpty() ? null : (BaseAd) ads.get(0);
        if (baseAd instanceof RewardedAd) {
            ((RewardedLoadListener) this.data).onLoadSuccess((RewardedAd) baseAd);
            return;
        }
        // Type 4 is needed so that data is a TypedDelegate that setDefaultErrorCode can write to.
        ResultWrapper wrapper = new ResultWrapper(4);
        wrapper.setDefaultErrorCode();
        ((RewardedLoadListener) this.data).onLoadFailure(wrapper);
    }

    @Override
    public final void onLoadFailure(ResultWrapper resultWrapper) {
        ((RewardedLoadListener) this.data).onLoadFailure(resultWrapper);
    }

    @Override
    public final void onDestroy() {
    }

    /**
     * Converts the stored errorCode to an int. An Integer is returned as is, a String is parsed
     * (so "42" gives 42), and a Boolean gives 1 or 0. A missing value, an unparsable String or any
     * other type gives -1.
     */
    public final int getErrorCode() {
        TypedDelegate delegate = (TypedDelegate) this.data;
        Object obj;
        // The lookup holds the values map's lock, so it does not overlap other code that locks the
        // same map.
        synchronized (delegate.values) {
            obj = delegate.values.get("errorCode");
        }
        if (obj != null) {
            if (Integer.TYPE.isAssignableFrom(obj.getClass()) || Integer.class.isAssignableFrom(obj.getClass())) {
                return ((Integer) obj).intValue();
            } else if (String.class.isAssignableFrom(obj.getClass())) {
                try {
                    return Integer.parseInt((String) obj);
                } catch (Throwable th) {
                }
            } else if (Boolean.TYPE.isAssignableFrom(obj.getClass()) || Boolean.class.isAssignableFrom(obj.getClass())) {
                return ((Boolean) obj).booleanValue() ? 1 : 0;
            }
        }
        return -1;
    }

    public final String getErrorMsg() {
        return ((TypedDelegate) this.data).getStringOrDefault("errorMsg", null);
    }

    /**
     * After this call getErrorCode returns 2011, the code used for a load result that is not a
     * rewarded ad.
     */
    public final void setDefaultErrorCode() {
        ((TypedDelegate) this.data).putValue("errorCode", Integer.valueOf(2011));
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 4:
                // The four sdk fields are appended in a fixed order and only when non-empty. With
                // errorCode 2011 and errorMsg "timeout" and no sdk fields, the result is
                // "errorCode: 2011, errorMsg: timeout".
                String result = "errorCode: " + getErrorCode() + ", errorMsg: " + getErrorMsg();
                TypedDelegate delegate = (TypedDelegate) this.data;
                String sdkCode = delegate.getStringOrDefault("sdkCode", "");
                if (!TextUtils.isEmpty(sdkCode)) {
                    result = StringUtils.concat(result, ", sdkCode: ", sdkCode);
                }
                String sdkMsg = delegate.getStringOrDefault("sdkMsg", "");
                if (!TextUtils.isEmpty(sdkMsg)) {
                    result = StringUtils.concat(result, ", sdkMsg: ", sdkMsg);
                }
                sdkCode = delegate.getStringOrDefault("sdkCode2", "");
                if (!TextUtils.isEmpty(sdkCode)) {
                    result = StringUtils.concat(result, ", sdkCode2: ", sdkCode);
                }
                sdkMsg = delegate.getStringOrDefault("sdkMsg2", "");
                return TextUtils.isEmpty(sdkMsg) ? result : StringUtils.concat(result, ", sdkMsg2: ", sdkMsg);
            default:
                // All types other than 4 use Object's default text.
                return super.toString();
        }
    }
}
