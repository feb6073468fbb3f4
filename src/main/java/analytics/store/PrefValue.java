/*
 * Wraps one preference entry: a key, the shared load future, a cached value, and a type code. The
 * type code picks the SharedPreferences getter and setter and the default. readValue fills the
 * cache from the loaded preferences and sometimes writes a default back. setValue updates the
 * cache first, then waits for the load and persists through writeValue. getValue and setValue lock
 * the future, so loads and writes of items in one store do not interleave.
 */
package analytics.store;

import android.content.SharedPreferences;

import cn.gravity.android.utils.ReportEvent;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single preference entry; {@code type} selects how the value is stored and its default.
 */
public final class PrefValue {
    public final String key;
    public final Future future;

    public Object value;
    public int type;

    public PrefValue(Future future, String key) {
        this.future = future;
        this.key = key;
    }

    public PrefValue(Future future, String key, int type) {
        this(future, key);
        this.type = type;
    }

    /**
     * Login id item: it has the key loginID and type 10, which falls to the string default in both
     * switches.
     */
    public PrefValue(FutureTask prefsTask) {
        this(prefsTask, "loginID");
        this.type = 10;
    }

    /**
     * Each case casts value to the type its code expects. A mismatched object throws
     * ClassCastException, and a null Boolean, Long or Integer throws NullPointerException on
     * unboxing. apply queues the disk write and returns at once.
     */
    public void writeValue(SharedPreferences.Editor edit, Object value) {
        switch (this.type) {
            case 18:
                JSONObject json = (JSONObject) value;
                // A null object is stored as a null string, so readValue finds no string and
                // writes back an empty object.
                edit.putString(key, json == null ? null : json.toString());
                edit.apply();
                return;
            case 15:
                edit.putString(key, (String) value);
                edit.apply();
                return;
            case 12:
                edit.putBoolean(key, (Boolean) value);
                edit.apply();
                return;
            case 13:
                edit.putBoolean(key, (Boolean) value);
                edit.apply();
                return;
            case 14:
                edit.putBoolean(key, (Boolean) value);
                edit.apply();
                return;
            case 2:
                edit.putBoolean(key, (Boolean) value);
                edit.apply();
                return;
            case 3:
                edit.putBoolean(key, (Boolean) value);
                edit.apply();
                return;
            case 9:
                edit.putLong(key, (Long) value);
                edit.apply();
                return;
            case 4:
                edit.putInt(key, (Integer) value);
                edit.apply();
                return;
            case 5:
                edit.putInt(key, (Integer) value);
                edit.apply();
                return;
            default:
                edit.putString(key, (String) value);
                edit.apply();
        }
    }

    /**
     * Must be given the loaded preferences. Sets value from the stored entry or from the type's
     * default; for example, type 4 with no entry gives 20, type 5 gives 15000 and type 3 gives
     * true.
     */
    public void readValue(SharedPreferences sharedPreferences) {
        String string;
        switch (type) {
            case 18:
                String jsonString = sharedPreferences.getString(key, null);
                if (jsonString == null) {
                    setValue(new JSONObject());
                } else {
                    try {
                        value = new JSONObject(jsonString);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 15:
                value = sharedPreferences.getString(key, "");
                break;
            case 12:
                value = sharedPreferences.getBoolean(key, false);
                break;
            case 13:
                value = sharedPreferences.getBoolean(key, false);
                break;
            case 14:
                value = sharedPreferences.getBoolean(key, false);
                break;
            case 2:
                value = sharedPreferences.getBoolean(key, false);
                break;
            case 3:
                value = Boolean.valueOf(sharedPreferences.getBoolean(key, true));
                break;
            case 9:
                value = Long.valueOf(sharedPreferences.getLong(key, 0));
                break;
            case 4:
                value = Integer.valueOf(sharedPreferences.getInt(key, 20));
                break;
            case 5:
                value = sharedPreferences.getInt(key, 15000);
                break;
            // String types without a case above, such as 0, 1, 6, 7, 8, 10, 11, 16 and 17, land
            // here.
            default:
                string = sharedPreferences.getString(key, null);
                // Of the types that reach this point, 16 gets a fresh random UUID, which setValue
                // persists so later reads return the same id. The rest get null, so value stays
                // null and getValue retries the read on each call.
                if (string == null) {
                    // Nothing stored yet: store a default value
                    Object defaultValue;
                    switch (this.type) {
                        case 9:
                            defaultValue = 0L;
                            break;
                        case 15:
                            defaultValue = ReportEvent.generateDeviceId();
                            break;
                        case 16:
                            defaultValue = UUID.randomUUID().toString();
                            break;
                        case 18:
                            defaultValue = new JSONObject();
                            break;
                        default:
                            defaultValue = null;
                            break;
                    }
                    setValue(defaultValue);
                    break;
                } else {
                    value = string;
                    break;
                }
        }

    }

    /**
     * The cache is set before waiting on the load, so the new value is visible even if loading
     * fails, and in that case nothing is written. Otherwise this blocks until the preferences load
     * and then writes through writeValue.
     */
    public final void setValue(Object value) {
        this.value = value;
        synchronized (this.future) {
            SharedPreferences sharedPreferences = null;
            Exception exception;
            try {
                sharedPreferences = (SharedPreferences) this.future.get();
            } catch (InterruptedException e) {
                exception = e;
                exception.printStackTrace();
            } catch (ExecutionException e2) {
                exception = e2;
                exception.printStackTrace();
            }
            SharedPreferences.Editor edit = null;
            if (sharedPreferences != null) {
                edit = sharedPreferences.edit();
            }
            if (edit != null) {
                writeValue(edit, this.value);
            }
        }
    }
}
