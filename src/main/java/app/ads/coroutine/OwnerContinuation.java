package app.ads.coroutine;

import coroutines.ContinuationImpl;

import intrinsics.CoroutineSingletons;

import result.ArrayWrapper;

public final class OwnerContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final CoroutineRunner owner;

    public OwnerContinuation(CoroutineRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so resume() continues from the saved label while the
        // low bits keep the state.
        this.label |= Integer.MIN_VALUE;
        Object value = CoroutineRunner.resume(this.owner, null, null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ArrayWrapper(value);
    }
}
