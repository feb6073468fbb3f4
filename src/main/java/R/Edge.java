/*
 * Four edges, each with an integer code that differs from its ordinal.
 */
package R;

public enum Edge {
    LEFT(2),
    TOP(3),
    BOTTOM(1),
    RIGHT(4);


    public final int code;

    Edge(int code) {
        this.code = code;
    }
}
