/*
 * Callback base whose cancel, repeat and start hooks do nothing, leaving subclasses only
 * onAnimationEnd.
 */
package game.figures13.utils

import android.animation.Animator

abstract class AnimationEndListener : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) { }

    override fun onAnimationRepeat(animation: Animator) { }

    override fun onAnimationStart(animation: Animator) { }

}
