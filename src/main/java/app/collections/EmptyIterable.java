package app.collections;

import java.util.Iterator;

import kotlin.collections.EmptyIterator;

/**
 * 不含任何元素的序列
 */
public final class EmptyIterable implements Sequence{
    public static final EmptyIterable INSTANCE;

    /**
     * Returns an iterator over the elements of this sequence.
     */
    @Override
    public final Iterator iterator(){
        // Every call returns the same EmptyIterator.INSTANCE, so nothing is allocated per call.
        return EmptyIterator.INSTANCE;
    }

    static{
        INSTANCE=new EmptyIterable();
    }
}
