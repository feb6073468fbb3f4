/*
 * Holds one shared timestamp format down to milliseconds, with a fixed US locale so the output
 * does not vary with the device language.
 */
package app.storage;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateHelper {
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    private DateHelper() {
    }
}
