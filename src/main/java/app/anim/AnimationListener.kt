/*
 * Adapts six lambdas to Animator's listener and pause-listener interfaces, so one object serves as
 * both. Each callback just hands its Animator to the matching lambda.
 */
package app.anim

import android.animation.Animator

/**
 * Passes each step of an animation to its own function.
 */
class AnimationListener(
    private val onStart: (Animator) -> Unit,
    private val onEnd: (Animator) -> Unit,
    private val onCancel: (Animator) -> Unit,
    private val onRepeat: (Animator) -> Unit,
    private val onPause: (Animator) -> Unit,
    private val onResume: (Animator) -> Unit,
) : Animator.AnimatorListener, Animator.AnimatorPauseListener {
    override fun onAnimationStart(animation: Animator) = onStart(animation)
    override fun onAnimationEnd(animation: Animator) = onEnd(animation)
    override fun onAnimationCancel(animation: Animator) = onCancel(animation)
    override fun onAnimationRepeat(animation: Animator) = onRepeat(animation)
    /**
     * Pause and resume reach this object only if it is also registered with addPauseListener;
     * addListener alone delivers the first four.
     */
    override fun onAnimationPause(animation: Animator) = onPause(animation)
    override fun onAnimationResume(animation: Animator) = onResume(animation)
}
