// Stand-in for the GravityEngine analytics SDK's SharedPreferencesLoader: opens a preferences file
// off the caller's thread (PrefStore runs it in a FutureTask).
package cn.gravity.android;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.Callable;

public final class SharedPreferencesLoader implements Callable<SharedPreferences> {
    private final Context context;
    private final String name;

    public SharedPreferencesLoader(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public SharedPreferences call() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
