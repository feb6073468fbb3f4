/*
 * Two horizontal sides, left and right.
 */
package app.gardetix;

public enum Side {
    LEFT,
    RIGHT
}
