/*
 * Keeps a source sequence, a predicate and the predicate result to keep; each iterator() call
 * builds a new FilteringIterator over this object.
 */
package app.collections;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The elements of sequence whose predicate result equals sendWhen.
 */
public final class FilteringSequence implements Sequence {
    public final Sequence sequence;
    /**
     * False keeps the elements the predicate rejects.
     */
    public final boolean sendWhen;
    public final Function1 predicate;

    public FilteringSequence(Sequence sequence, boolean sendWhen, Function1 predicate) {
        this.sequence = sequence;
        this.sendWhen = sendWhen;
        this.predicate = predicate;
    }

    @Override
    public final Iterator iterator() {
        return new FilteringIterator(this);
    }
}
