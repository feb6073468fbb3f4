/*
 * Generic wrapper exposing one raw ArrayList as a public final field.
 */
package app.storage;

import java.util.ArrayList;

public final class ObjectList<T> {
    public final ArrayList items = new ArrayList<>();
}
