/*
 * Base for coroutine sequence builders. collectAll casts this to BuilderIterator and stores the
 * inner iterator, state code 2 and the continuation on it. It then returns COROUTINE_SUSPENDED so
 * the coroutine stops until resumed through nextStep.
 */
package app.collections;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * 序列生成器的基类, 实际实例是 BuilderIterator
 */
public abstract class SequenceBuilder {
    /**
     * 依次产出给定序列的全部元素; 序列为空时直接返回, 否则挂起
     */
    public final Object collectAll(Sequence sequence, Continuation continuation) {
        Iterator iterator = sequence.iterator();
        // The cast throws ClassCastException for any subclass other than BuilderIterator.
        BuilderIterator builder = (BuilderIterator) this;
        if (!iterator.hasNext()) {
            // Returning Unit lets the caller go on without suspending.
            return Unit.INSTANCE;
        } else {
            builder.nextIterator = iterator;
            builder.state = 2;
            builder.nextStep = continuation;
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
    }

    public abstract void yieldValue(Object value, BaseContinuationImpl continuation);
}
