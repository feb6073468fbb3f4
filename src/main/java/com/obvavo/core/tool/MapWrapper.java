package com.obvavo.core.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * A config or event map with typed reads.
 */
public final class MapWrapper {
    private final HashMap<String, Object> map = new HashMap<>();

    public void put(String key, Object value) {
        map.put(key, value);
    }

    /**
     * The value under key, or defaultValue when the key is absent or holds a value of another
     * type than defaultValue's. A null default takes any value.
     */
    @SuppressWarnings("unchecked")
    public <T> T opt(String key, T defaultValue) {
        Object value = map.get(key);
        if (value == null) {
            return defaultValue;
        }
        if (defaultValue != null) {
            Class<?> type = defaultValue instanceof Enum ? ((Enum<?>) defaultValue).getDeclaringClass() : defaultValue.getClass();
            if (!type.isInstance(value)) {
                return defaultValue;
            }
        }
        return (T) value;
    }

    public Map<String, Object> getAll() {
        return map;
    }
}
