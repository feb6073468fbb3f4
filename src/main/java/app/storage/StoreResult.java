package app.storage;

import java.util.NoSuchElementException;

import ads.function.ValueAcceptor;

/**
 * A mutable cell that may be empty: it holds a value (an ad, a listener, a view, a store) or, for
 * a network request, the callback that waits for the answer.
 */
public final class StoreResult<T> {
    public volatile T value;
    public volatile Object callback;

    private StoreResult(T value) {
        this.value = value;
    }

    public static <T> StoreResult<T> empty() {
        return new StoreResult<>(null);
    }

    public static <T> StoreResult<T> create() {
        return new StoreResult<>(null);
    }

    /**
     * Empty when value is null.
     */
    public static <T> StoreResult<T> of(T value) {
        return new StoreResult<>(value);
    }

    public static <T> StoreResult<T> ofNullable(T value) {
        return new StoreResult<>(value);
    }

    /**
     * A holder for the callback of a request.
     */
    public static <T> StoreResult<T> wrap(Object callback) {
        StoreResult<T> result = new StoreResult<>(null);
        result.callback = callback;
        return result;
    }

    public boolean isPresent() {
        return value != null;
    }

    public boolean hasValue() {
        return value != null;
    }

    public T get() {
        T current = value;
        if (current == null) {
            throw new NoSuchElementException("No value present");
        }
        return current;
    }

    /**
     * Hands the value to acceptor now, if there is one.
     */
    public void ifPresent(ValueAcceptor acceptor) {
        Object current = value;
        if (current != null) {
            acceptor.accept(current);
        }
    }

    /**
     * Hands the value to acceptor on the main thread, if there is one.
     */
    public void post(ValueAcceptor acceptor) {
        Object current = value;
        if (current != null) {
            UiExecutor.post(() -> acceptor.accept(current));
        }
    }

    /**
     * Hands the waiting callback to task on the main thread, if there is one.
     */
    public void submit(ValueAcceptor task) {
        Object current = callback;
        if (current != null) {
            UiExecutor.post(() -> task.accept(current));
        }
    }
}
