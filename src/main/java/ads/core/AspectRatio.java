package ads.core;

/**
 * The size that a placement asks for.
 */
public final class AspectRatio {
    public final int height;

    public AspectRatio(int height) {
        this.height = height;
    }
}
