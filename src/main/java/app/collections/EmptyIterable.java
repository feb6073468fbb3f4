package app.collections;

import java.util.Iterator;

import app.collections2.r_2;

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
        // Every call returns the same r_2.a iterator, so nothing is allocated per call.
        return r_2.a;
    }

    static{
        INSTANCE=new EmptyIterable();
    }
}
