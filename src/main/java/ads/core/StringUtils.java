/*
 * Helpers that build mutable HashMaps of one or two string pairs, and that join two or three
 * strings with +.
 */
package ads.core;

import java.util.HashMap;

public final class StringUtils {
    private StringUtils() {
    }

    public static HashMap<String, String> singletonMap(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * If key2 equals key1, value2 replaces value1 and the map has one entry.
     */
    public static HashMap<String, String> pairMap(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = singletonMap(key1, value1);
        map.put(key2, value2);
        return map;
    }

    /**
     * A null part becomes the text null, as Java's + string joining does.
     */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }
}
