package app.anim

import android.animation.Animator

/**
 * The steps of an animation that an AnimationListener can be told of; these do nothing.
 */
object NoOpAnimatorCallbacks {
    @JvmField val START: (Animator) -> Unit = {}
    @JvmField val END: (Animator) -> Unit = {}
    @JvmField val CANCEL: (Animator) -> Unit = {}
    @JvmField val REPEAT: (Animator) -> Unit = {}
    @JvmField val PAUSE: (Animator) -> Unit = {}
    @JvmField val RESUME: (Animator) -> Unit = {}
}
