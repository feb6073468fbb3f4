package reader;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * A reader of the device identifier (OAID) from one vendor's id service. state is the result of
 * the last read: 0 read, -1 not read, 2 the service connection failed, 3 the read threw; message
 * and error tell why.
 */
public abstract class BaseReader {
    public int state;
    public String message;
    public Throwable error;
    public String oaid;
    /** The vendor service that a supplier reads through, when it keeps one. */
    public Object delegate;

    public abstract String name();

    public abstract boolean isSupported(Context context) throws PackageManager.NameNotFoundException;

    public abstract void read(Context context) throws Exception;
}
