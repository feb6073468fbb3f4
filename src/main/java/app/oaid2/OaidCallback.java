/*
 * Interface with two hooks, start and stop, that take no arguments and return nothing.
 */
package app.oaid2;

public interface OaidCallback {

    void start();

    void stop();
}
