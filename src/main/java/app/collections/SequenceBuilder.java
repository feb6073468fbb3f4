package app.collections;

import java.util.Iterator;

import z0.a_2;
import z0.h_2;

/**
 * 序列生成器的基类, 实际实例是 BuilderIterator
 */
public abstract class SequenceBuilder {
    /**
     * 依次产出给定序列的全部元素; 序列为空时直接返回, 否则挂起
     */
    public final Object collectAll(Sequence sequence, h_2 continuation) {
        Iterator iterator = sequence.iterator();
        // This cast throws for any subclass other than BuilderIterator.
        BuilderIterator builder = (BuilderIterator) this;
        if (!iterator.hasNext()) {
            return t0.j_2.a;
        } else {
            builder.nextIterator = iterator;
            builder.state = 2;
            builder.nextStep = continuation;
            return y0.a_2.COROUTINE_SUSPENDED;
        }
    }

    public abstract void yieldValue(Object value, a_2 continuation);
}
