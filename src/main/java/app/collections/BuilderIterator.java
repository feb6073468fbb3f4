/*
 * Drives a suspend generator as a java Iterator. hasNext resumes the stored continuation until
 * yieldValue leaves a value (state 3) or resumeWith ends the block (state 4), and next hands out
 * what is ready. Example: at state 0, hasNext sets 5 and resumes; the block's yield sets 3, and
 * the loop returns true. next then returns the value and goes back to 0.
 */
package app.collections;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

/**
 * Runs a mode 1 LazyIterable's suspend block step by step: each step runs until the block yields
 * a value (state 3), hands over a whole iterator (state 2), or ends (state 4).
 */
public final class BuilderIterator extends SequenceBuilder implements Iterator, Continuation {
    // 0 not ready, 1 iterator drained, 2 iterator ready, 3 value ready, 4 done
    public int state;
    public Object nextValue;
    public Iterator nextIterator;
    public Continuation nextStep;

    @Override
    public final boolean hasNext() {
        while (true) {
            switch (state) {
                case 0:
                    break;
                // With an iterator in use, one more element moves the state to 2; otherwise the
                // iterator is dropped and the block is resumed.
                case 1:
                    if (nextIterator.hasNext()) {
                        state = 2;
                        return true;
                    }
                    nextIterator = null;
                    break;
                case 4:
                    return false;
                default:
                    return true;
            }
            // State 5 marks the block as running until yieldValue or resumeWith sets the next
            // state.
            state = 5;
            Continuation step = nextStep;
            // nextStep is cleared before resuming, so only yieldValue can supply the next step.
            nextStep = null;
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public final Object next() {
        switch (state) {
            case 0:
            case 1:
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                // hasNext has left state 2 or 3, so this call takes that branch.
                return next();
            case 2:
                state = 1;
                return nextIterator.next();
            case 3:
                state = 0;
                Object value = nextValue;
                nextValue = null;
                return value;
            default:
                throw new NoSuchElementException();
        }
    }

    @Override
    public final void yieldValue(Object value, BaseContinuationImpl continuation) {
        nextValue = value;
        state = 3;
        nextStep = continuation;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public final void resumeWith(Object result) {
        // A failure from the block is rethrown out of hasNext before the state reaches 4.
        ResultKt.throwOnFailure(result);
        state = 4;
    }
}
