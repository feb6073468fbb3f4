package ads.function;

/**
 * Takes the value of a StoreResult.
 */
public interface ValueAcceptor {
    void accept(Object value);
}
