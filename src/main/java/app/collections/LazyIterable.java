/*
 * Sequence whose iterator comes from source, read according to mode as the constructors set it.
 * Mode 0 wraps another LazyIterable in a SequenceIterator. Mode 1 starts a builder coroutine. Mode
 * 2 hands back the stored iterator itself, and any other mode treats source as an Iterable.
 */
package app.collections;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

/**
 * 按 mode 决定元素来源的序列:<br/>
 * 0 包装另一个序列, 1 由挂起代码块生成, 2 直接是迭代器, 其他值是 Iterable
 */
public final class LazyIterable implements Sequence{
    public final int mode;
    public final Object source;

    public LazyIterable(Object source, int mod) {
        this.source = source;
        this.mode = mod;
    }

    @Override
    public final Iterator iterator() {
        switch (this.mode) {
            case 0:
                return new SequenceIterator(this);
            case 1: {
                Continuation block = (Continuation) this.source;
                BuilderIterator builder = new BuilderIterator();
                // The BuilderIterator is passed as both receiver and completion, and a fresh
                // coroutine is created on every iterator() call.
                builder.nextStep = IntrinsicsKt.createCoroutineUnintercepted((Function2) block, builder, builder);
                return builder;
            }
            case 2:
                // The same iterator object is returned on every call, so it can be walked through
                // only once.
                return (Iterator)this.source;
            default:
                return ((Iterable)this.source).iterator();
        }
    }

    public LazyIterable(Function2 block) {
        this.mode = 1;
        this.source = (Continuation) block;
    }

    public LazyIterable(LazyIterable source) {
        this.mode = 0;
        this.source = source;
    }
}
