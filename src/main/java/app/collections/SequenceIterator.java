/*
 * Forwards hasNext and next to the iterator of the Sequence held in a LazyIterable's source.
 */
package app.collections;

import java.util.Iterator;

/**
 * Iterates the sequence that a mode 0 LazyIterable wraps.
 */
public final class SequenceIterator implements Iterator {
    public final Iterator iterator;

    public SequenceIterator(LazyIterable sequence) {
        // The cast throws ClassCastException when source is not a Sequence.
        this.iterator = ((Sequence) sequence.source).iterator();
    }

    @Override
    public final boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public final Object next() {
        return iterator.next();
    }
}
