// Stand-in for the analytics SDK's OAID reader of Freeme/360 (Qiku) ROMs (cn.gravity.android.G_2):
// it asks the ROM's id provider, content://com.qiku.id, for the OAID.
package cn.gravity.android;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.loader.DeviceIdFetcher;
import app.oaid.provider.OaidException;
import app.oaid.provider.OaidProvider;

public final class G_2 implements OaidProvider {
    private final Context context;

    public G_2(Context context, int kind) {
        this.context = context;
    }

    @Override
    public boolean isAvailable() {
        return context != null && context.getPackageManager().resolveContentProvider("com.qiku.id", 0) != null;
    }

    @Override
    public void requestOaid(DeviceIdFetcher fetcher) {
        if (context == null) {
            return;
        }
        try {
            Bundle reply = context.getContentResolver().call(Uri.parse("content://com.qiku.id"), "getOAID", null, null);
            String oaid = reply == null ? null : reply.getString("id");
            if (TextUtils.isEmpty(oaid)) {
                throw new OaidException("OAID acquire failed");
            }
            fetcher.setResult(oaid);
        } catch (Exception e) {
            fetcher.setError(e);
        }
    }
}
