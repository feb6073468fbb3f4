/*
 * Base for stores backed by one SharedPreferences file that loads in the background. The
 * constructor starts the load and then lets the subclass create its PrefValue items over the
 * shared task. Later reads and writes look an item up by key and block on the task only when they
 * need the loaded preferences.
 */
package analytics.store;

import android.content.Context;
import android.content.SharedPreferences;

import cn.gravity.android.SharedPreferencesLoader;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public abstract class PrefStore {

    public final FutureTask prefsTask;

    public abstract PrefValue findItem(int i);

    public abstract void initItems(Context context);

    public PrefStore(Context context, String prefsName) {
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        FutureTask prefsTask = new FutureTask(new SharedPreferencesLoader(context, prefsName));
        singleThreadExecutor.execute(prefsTask);
        // Its thread ends once the load has run.
        singleThreadExecutor.shutdown();
        this.prefsTask = prefsTask;
        // This runs before the subclass's field initializers, so subclass item fields must have
        // none, or they would overwrite what initItems set.
        initItems(context);
    }

    public final void putValue(int key, Object value) {
        PrefValue item = findItem(key);
        if (item != null) {
            item.setValue(value);
        }
    }

    public final Object getValue(int key) {
        PrefValue item = findItem(key);
        if (item == null) {
            return null;
        }
        // A cached value is returned without touching the file. A null one is read again on every
        // call, with the shared future locked as setValue does.
        if (item.value == null) {
            Future prefsFuture = item.future;
            synchronized (prefsFuture) {
                SharedPreferences prefs = null;
                Exception exception;
                try {
                    prefs = (SharedPreferences) item.future.get();
                } catch (InterruptedException e) {
                    exception = e;
                    exception.printStackTrace();
                } catch (ExecutionException e2) {
                    exception = e2;
                    exception.printStackTrace();
                }
                // If the load was interrupted or failed, prefs stays null and a null value is
                // returned.
                if (prefs != null) {
                    item.readValue(prefs);
                }
            }
        }
        return item.value;
    }
}
