// Stand-in for the device-identifier reader library's base reader, under the name that
// app/network/MultiHandler gives it (the readers of com.android.deviceidentifier.reader.impl are
// its kinds). A reader stands for a vendor's id service on the device: the service holds the id
// that the device (or a test) puts under the reader's name in serviceIds, or none.
package reader;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseReader {
    /** The ids that the device's id services hold, by reader name. */
    public static final Map<String, String> serviceIds = new ConcurrentHashMap<>();

    private final String name;
    /** 0 read, -1 no id, 2 the connection to the service failed. */
    public int state = -1;
    public String message;
    public Throwable error;
    public String oaid;
    public Object delegate;

    protected BaseReader(String name) {
        this.name = name;
    }

    public String name() {
        return name;
    }

    public boolean isSupported(Context context) {
        return serviceIds.containsKey(name);
    }

    public void read(Context context) {
        String id = serviceIds.get(name);
        if (id == null) {
            state = -1;
            message = name + " id service not found";
        } else {
            state = 0;
            oaid = id;
        }
    }
}
