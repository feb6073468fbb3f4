package app.network;

import callback.ValueCallback;
import com.obvavo.ads.core.conf.AdControlDTO;
import com.obvavo.ads.core.conf.ObvavoAdNetworkConf;
import com.obvavo.ads.manager.ObvavoAdConfSyncManager;
import com.obvavo.core.net.Result;

/**
 * Takes the answer of the open-app config query (mode 1): keeps its ad control config, and hands
 * on the activation threshold (the control value "vivoReportShowCounts") as an Integer, or null
 * when there is none or the query failed.
 */
public final class NetworkCallbackWrapper implements ResultCallback {
    public final ValueCallback callback;
    public final int mode;

    public NetworkCallbackWrapper(ValueCallback callback, int mode) {
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onResult(Result result) {
        ObvavoAdNetworkConf conf = (ObvavoAdNetworkConf) result;
        Integer threshold = null;
        if (conf != null && conf.getCode() != null && conf.getCode() == 0 && conf.getData() != null) {
            ObvavoAdConfSyncManager sync = ObvavoAdConfSyncManager.getInstance();
            sync.sync(conf.getData().getAdControl());
            AdControlDTO control = sync.readAdControlByCode("vivoReportShowCounts");
            if (control != null) {
                try {
                    threshold = Integer.valueOf(control.getValue());
                } catch (NumberFormatException ignored) {
                }
            }
        }
        callback.call(threshold);
    }

    @Override
    public void onFailed(String message) {
        callback.call(null);
    }
}
