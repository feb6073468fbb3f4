/*
 * Raw-typed LinkedList subclass with only a no-argument constructor and no behavior of its own.
 */
package app.oaid2;

import java.util.LinkedList;

public final class OaidQueue extends LinkedList{
    public OaidQueue() {
        super();
    }
}
