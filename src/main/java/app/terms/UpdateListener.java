package app.terms;

import android.animation.ValueAnimator;

import kotlin.jvm.functions.Function1;

/**
 * Hands each frame of an animation to a frame task (kind 1).
 */
public final class UpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Function1<Object, Object> task;
    public final int kind;

    public UpdateListener(Function1<Object, Object> task, int kind) {
        this.task = task;
        this.kind = kind;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        task.invoke(animation);
    }
}
