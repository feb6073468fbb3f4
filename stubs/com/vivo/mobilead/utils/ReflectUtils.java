// Stand-in for the vivo ad SDK's reflection helper (com.vivo.mobilead.utils.ReflectUtils).
package com.vivo.mobilead.utils;

import com.vivo.mobilead.util.VADLog;

public final class ReflectUtils {
    private ReflectUtils() {
    }

    /**
     * A new instance of the named class through its no-arg constructor, or null when the class is
     * missing or can't be made.
     */
    public static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            VADLog.print("ReflectUtils", e);
            return null;
        }
    }
}
