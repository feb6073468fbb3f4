/*
 * A callback run when an operation fails; it carries no error details.
 */
package app.storage;

public interface ErrorHandler {
    void handle();
}
