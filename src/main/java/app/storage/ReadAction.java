/*
 * A task that produces a value on demand, such as a stored string.
 */
package app.storage;

public interface ReadAction {
    Object read();
}
