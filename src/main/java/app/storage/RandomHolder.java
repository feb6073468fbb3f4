/*
 * Single static Random shared by every user of this class.
 */
package app.storage;

import java.util.Random;

public abstract class RandomHolder {
    public static final Random random = new Random();
}
