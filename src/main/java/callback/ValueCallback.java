package callback;

/**
 * Takes one value from an asynchronous call.
 */
public interface ValueCallback {
    void call(Object arg);
}
