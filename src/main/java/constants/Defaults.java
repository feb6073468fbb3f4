package constants;

import java.util.HashMap;

public abstract class Defaults {
    /**
     * Always 0; assigned once when the class is first initialized.
     */
    public static final int ZERO;

    static {
        ZERO = 0;
        new HashMap();
    }
}
