/*
 * Applies transform lazily: each iterator() call wraps a fresh iterator of sequence, so transform
 * runs once per next() call and never ahead of it.
 */
package app.collections;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The elements of sequence, each passed through transform as it is read.
 */
public final class MappingSequence implements Sequence {
    public final Sequence sequence;
    public final Function1 transform;

    public MappingSequence(Sequence sequence, Function1 transform) {
        this.sequence = sequence;
        this.transform = transform;
    }

    @Override
    public final Iterator iterator() {
        final Iterator source = sequence.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                // Mapping never changes the element count, so hasNext is the source's.
                return source.hasNext();
            }

            @Override
            public Object next() {
                return transform.invoke(source.next());
            }
        };
    }
}
