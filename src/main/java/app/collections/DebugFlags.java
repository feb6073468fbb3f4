package app.collections;

import android.os.Build;

import java.lang.reflect.Method;
import java.util.function.Function;

import app.storage.UiExecutor;
import kotlin.jvm.functions.Function0;

/**
 * Process-wide switches and helpers: the debug log switch, the ad SDK's string-keyed bridge,
 * system properties, and posting to the main thread.
 */
public class DebugFlags {
    /**
     * Turns on the debug logs.
     */
    public static volatile boolean enabled;

    /**
     * The ad SDK's entry point: takes {method name, arguments} and gives the method's result.
     */
    public static volatile Function<Object[], Object> bridge;

    /**
     * Runs the task on the main thread.
     */
    public static void post(Function0<?> task) {
        UiExecutor.post(task::invoke);
    }

    /**
     * The system property, or defaultValue when it is unset or can't be read.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * True when the device looks like an emulator.
     */
    public static boolean isEmulator() {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String hardware = String.valueOf(Build.HARDWARE);
        String product = String.valueOf(Build.PRODUCT);
        return fingerprint.startsWith("generic")
                || fingerprint.contains("emulator")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu")
                || product.startsWith("sdk")
                || product.contains("emulator");
    }
}
