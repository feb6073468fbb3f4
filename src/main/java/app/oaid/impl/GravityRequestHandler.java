/*
 * Puts several callback roles in one object: an OAID provider that always reports unsupported, SDK
 * callbacks that only log, and a Gson object constructor and a window-flag helper that are both
 * chosen by the mode field. It also offers static HTTP GET and POST helpers that return the
 * response body as one string and throw r_2 on any status other than 200, plus a one-line event
 * report. The parts share no state besides mode, and the static helpers keep none.
 */
package app.oaid.impl;

import app.ads.loader.CloseFailListener;
import app.ads.loader.DeviceIdFetcher;

import com.obvavo.ads.ObvavoAds;
import app.compat.CutoutCompat;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;
import app.storage.BooleanStoreTask;
import app.storage.DateHelper;
import app.storage.MmkvStore;

import plugin.SdkHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import cn.gravity.android.DistinctIdCallback;
import cn.gravity.android.LogoutCallback;
import cn.gravity.android.SendDryRunResultCallback;
import cn.gravity.android.utils.GELog;
import cn.gravity.android.utils.r_2;

import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;
import com.obvavo.core.tool.Enhance;
import com.obvavo.core.tool.MapWrapper;
import com.tencent.mmkv.MMKV;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class GravityRequestHandler  implements OaidProvider,CloseFailListener,
        LogoutCallback, SendDryRunResultCallback, ObjectConstructor, DistinctIdCallback {
    /**
     * Fixed at construction; construct reads values 10 to 17 and applyWindowFlags reads 2 to 4,
     * with any other value taking each switch's default branch.
     */
    public final int mode;
    public GravityRequestHandler(int mode){
        this.mode=mode;
    }

@Override
public void requestOaid(DeviceIdFetcher fetcher) {
    fetcher.setError(new OaidException("Unsupported"));
}
    @Override
    public boolean isAvailable(){
        return false;
    };

    @Override
    public void onClosed() {
    }

    @Override
    public void onComplete(String distinctId, String source) {
        GELog.d("GravityGameEngineAPI", "getDistinctId completed: " + distinctId + " source " + source);
    }

    @Override
    public void onFailed(String s) {
        Log.d("GravityEngineSDK", "send dry run result failed");

    }



    @Override
    public void onSuccess() {
        Log.d("GravityEngineSDK", "dry run postback result send success");

    }

    @Override
    public void onFinish() {

    }
    @Override
    public Object construct() {
        switch(this.mode) {
            case 10:
                return new ConcurrentHashMap();
            case 11:
                return new TreeMap();
            case 12:
                return new LinkedHashMap();
            case 13:
                return new LinkedTreeMap();
            case 14:
                return new TreeSet();
            case 15:
                return new LinkedHashSet();
            case 16:
                return new ArrayDeque();
            case 17:
                return new ArrayList();
            default:
                return new ConcurrentSkipListMap();
        }
    }


    /**
     * Clears the SDK init flag, then runs a BooleanStoreTask with true on the "obvavoConf" MMKV
     * store if it has an open instance.
     */
    @Override
    public void onFailed() {
        Object adFactory = com.obvavo.ads.factory3.AdFactory.instanceLazy;
        SdkHelper.getInitFlag().set(false);
        SimpleDateFormat dateFormat = DateHelper.DATE_FORMAT;
        MmkvStore store = MmkvStore.getCached("obvavoConf");
        if (!TextUtils.isEmpty("f_a_c_n_i_a_s")) {
            Object handle = store.storage.value;
            if (handle != null) {
                MMKV mmkv = (MMKV) handle;
                Enhance.tryCatchRun(new BooleanStoreTask(mmkv, true));
            }
        }
    }

    private void noOpFirst() {
    }

    private void noOpSecond() {
    }

    private void noOpActivity(Activity ac) {
    }


    /**
     * Sends a plain GET with no timeouts set and returns the body as one string. A status other
     * than 200 throws r_2 carrying the code, and an IOException from the connection passes
     * through.
     */
    public static String httpGet(String url) throws r_2, IOException {
        GELog.i("GravityEngine.Http", "call ".concat(String.valueOf(url)));
        HttpURLConnection connection = (HttpURLConnection) (new URL(url)).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        int responseCode = connection.getResponseCode();
        if (responseCode != 200) {
            throw new r_2("Service unavailable with response code: ".concat(
                    String.valueOf(responseCode)));
        } else {
            InputStream localInputStream = connection.getInputStream();
            InputStreamReader localInputStreamReader = new InputStreamReader(localInputStream);
            BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks, so a body of two lines "a" and "b" comes back as "ab".
            while ((line = localBufferedReader.readLine()) != null) {
                sb.append(line);
            }
            String response = sb.toString();
            localInputStreamReader.close();
            localInputStream.close();
            return response;
        }
    }

    /**
     * Posts content as JSON, gzip-compressed when possible, and returns the response body as one
     * string. Neither content nor extraHeaders may be null, and a non-200 status throws r_2. The
     * finally block releases every still-open stream and the connection whatever the outcome.
     */
    public static String httpPost(String url, String content, boolean isDebug, SSLSocketFactory sslSocketFactory, HashMap<String, String> extraHeaders) throws r_2, IOException {
        GELog.i("GravityEngine.Http", "call ".concat(String.valueOf(url)));
        boolean gzip = false;
        HttpURLConnection connection = null;
        OutputStream localOutputStream = null;
        BufferedOutputStream localBufferedOutputStream = null;
        InputStream localInputStream = null;
        BufferedReader localBufferedReader = null;
        try {
            // InvalidParameterException is unchecked, so it escapes without being declared, and no
            // connection has been opened yet.
            if (content == null) {
                throw new InvalidParameterException("Content is null");
            } else {
                byte[] payload = content.getBytes("UTF-8");
                byte[] compressed = null;
                // An empty body skips compression, so empty content is sent uncompressed with the
                // gzip_status flag on the URL.
                if (payload != null && payload.length != 0) {
                    try {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        GZIPOutputStream gzipStream = new GZIPOutputStream(out);
                        gzipStream.write(payload);
                        // close finishes the gzip stream and writes its trailer; calling
                        // toByteArray before close would return incomplete data.
                        gzipStream.close();
                        compressed = out.toByteArray();
                    } catch (IOException e) {
                        // A compression failure is only logged; compressed stays null, and the raw
                        // bytes are sent instead.
                        GELog.w("GravityEngine.Http", "GZIP compression failed.");
                    }
                }

                if (compressed != null) {
                    payload = compressed;
                    gzip = true;
                } else {
                    // Marks an uncompressed body on the URL: "h/p" and "h/p?" both become
                    // "h/p?gzip_status=1", while "h/p?a=b" becomes "h/p?a=b&gzip_status=1".
                    if (!url.contains("?")) {
                        url = url + "?" + "gzip_status" + "=" + "1";
                    } else if (url.endsWith("?")) {
                        url = url + "gzip_status" + "=" + "1";
                    } else {
                        url = url + "&" + "gzip_status" + "=" + "1";
                    }
                    gzip = false;
                }

                connection = (HttpURLConnection) (new URL(url)).openConnection();
                // A custom socket factory is applied only to HTTPS connections; for plain HTTP it
                // is ignored.
                if (sslSocketFactory != null && connection instanceof HttpsURLConnection) {
                    HttpsURLConnection https = (HttpsURLConnection) connection;
                    https.setSSLSocketFactory(sslSocketFactory);
                }
                // Timeouts are in milliseconds: 15 seconds to connect and 20 seconds to read.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(20000);
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                // The compression header is sent only when the body really was gzipped, matching
                // the choice made above.
                if (gzip) {
                    connection.setRequestProperty("Gravity-Content-Compress", "gzip");
                }

                connection.setRequestProperty("Content-Type", "application/json");
                // Debug mode adds a marker header and turns off caching for this request.
                if (isDebug) {
                    connection.setRequestProperty("Turbo-Debug-Mode", "1");
                    connection.setUseCaches(false);
                }

                // Extra headers are set last, so one with the same name as a header above, such as
                // Content-Type, replaces it.
                for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
                }

                // Send POST output.
                connection.setFixedLengthStreamingMode(payload.length);
                // The fixed length set just above is the final payload size, compressed or not, so
                // the bytes written here must match it exactly.
                localOutputStream = connection.getOutputStream();
                localBufferedOutputStream = new BufferedOutputStream(localOutputStream);
                localBufferedOutputStream.write(payload);
                localBufferedOutputStream.flush();
                localBufferedOutputStream.close();
                // Each stream is set to null after a successful close, so the finally block does
                // not close it again.
                localBufferedOutputStream = null;
                localOutputStream.close();
                localOutputStream = null;
                // Read response.
                int responseCode = connection.getResponseCode();
                GELog.d("GravityEngine.Http", "ret_code:" + responseCode);
                // The body of an error reply is not read; only the status code goes into the r_2
                // message.
                if (responseCode != 200) {
                    throw new r_2("Service unavailable with response code: " + responseCode);
                } else {
                    localInputStream = connection.getInputStream();
                    localOutputStream = null;
                    localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
                    StringBuilder sb = new StringBuilder();
                    String line = null;
                    while ((line = localBufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    localInputStream.close();
                    localBufferedReader.close();
                    String response = sb.toString();
                    return response;
                }
            }
        } finally {
            // Close failures here are swallowed, so they cannot replace the exception or result
            // that left the try block.
            if (localBufferedOutputStream != null) {
                try {
                    localBufferedOutputStream.close();
                } catch (IOException ieo) {
                }
            }

            if (localOutputStream != null) {
                try {
                    localOutputStream.close();
                } catch (IOException ieo) {
                }
            }

            if (localInputStream != null) {
                try {
                    localInputStream.close();
                } catch (IOException ieo) {
                }
            }

            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException ieo) {
                }
            }

            // disconnect runs on every path, including errors, and releases the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends a single "vivo_report" event through the ads singleton with adAction set to
     * "report:failed" and no other data.
     */
    public static void reportVivoFailure() {
        MapWrapper adWrapper = new MapWrapper();
        adWrapper.put("adAction", "report:failed");
        ObvavoAds.getInstance().onEventObject("vivo_report", adWrapper);
    }

    /**
     * Adjusts the activity window by mode: 3 and 4 call vendor methods found by reflection, 2
     * applies cutout settings and system UI flags, and any other mode does nothing.
     */
    public void applyWindowFlags(Activity activity) {
        Class<Integer> intType = int.class;
        switch(this.mode) {
            case 3:
                try {
                    Object[] args = new Object[1];
                    Window window = activity.getWindow();
                    args[0] = window.getAttributes();
                    // Because the class is looked up by reflection, devices without it reach the
                    // catch, including on ClassNotFoundException; the error is swallowed and the
                    // window is left unchanged.
                    Class<?> layoutParamsExClass = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Object layoutParamsEx = layoutParamsExClass.getConstructor(WindowManager.LayoutParams.class).newInstance(args);
                    layoutParamsExClass.getMethod("addHwFlags", intType).invoke(layoutParamsEx, 65536);
                    window.getWindowManager()
                            .updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
                } catch (Throwable e) {
                }

                return;
            case 4:
                try {
                    Class[] parameterTypes = new Class[]{intType};
                    // addExtraFlags is looked up on Window at run time; where it does not exist,
                    // the Exception is swallowed and nothing changes.
                    Window.class.getMethod("addExtraFlags", parameterTypes).invoke(activity.getWindow(), 1792);
                } catch (Exception e) {
                }

                return;
            case 2:
                Window window = activity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // The attributes go through CutoutCompat and are then set back on the window, so
                // whatever it changes is applied before the system UI flags.
                CutoutCompat.apply(layoutParams);
                window.setAttributes(layoutParams);
                // The value is passed to setSystemUiVisibility as is, replacing the decor view's
                // previous visibility flags.
                window.getDecorView().setSystemUiVisibility(1280);
                return;
            default:

                return;
        }
    }
}
