/*
 * Continuation object for a suspend call on CoroutineRunner: when resumed, it saves the outcome
 * and re-enters CoroutineRunner.resume with itself, so the call continues from the state kept in
 * label and result.
 */
package app.ads.coroutine;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ads.init.NativeAdHelper;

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
        // Setting the sign bit keeps the lower bits, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        Object value = CoroutineRunner.resume(this.owner, null, null, this);
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : NativeAdHelper.boxResult(value);
    }
}
