/*
 * Runs a six-step guided tutorial on level L1 on top of the normal game fragment. Bus events for
 * select, rotate, flip, move and remove advance a TutorialState machine. Each handler acts only
 * when the current state matches, so events that arrive out of order are ignored. Each step sets
 * the state, shows a numbered hint card with an optional icon, re-aims an animated hand at the
 * figure's centre, and may send button-enable events. The last step removes the hand and overlay
 * and adds two more figures to the menu items.
 */
package game.figures13.game

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.TRANSLATION_X
import android.view.View.TRANSLATION_Y
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView

import game.figures13.R
import game.figures13.buisness.ButtonEvents
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.helpers.BitmapHelper
import game.figures13.utils.EnableButtonsEvent
import game.figures13.utils.RxBus
import game.figures13.utils.TutorialFlipEvent
import game.figures13.utils.TutorialMoveEvent
import game.figures13.utils.TutorialRemoveEvent
import game.figures13.utils.TutorialRotateEvent
import game.figures13.utils.TutorialSelectEvent
import game.figures13.utils.extentions.clearWith
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.getString
import game.figures13.utils.extentions.lifecycleActivity
import game.figures13.utils.extentions.onGlobalLayout

class GameTutorialFragment : GameFragment() {

    /**
     * Steps in order; each value names the action the player is expected to do next.
     */
    enum class TutorialState {
        Select,
        Rotate,
        Flip,
        Move,
        Remove,
        End
    }

    companion object {
        @JvmStatic
        fun getInstance(animate: Boolean) = GameTutorialFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("level", Levels.L1)
                        putBoolean("animate", animate)
                    }
                }
    }

    /**
     * Current step, read by every bus handler to decide whether an event advances the tutorial.
     */
    var state: TutorialState = TutorialState.Select
    lateinit var handView: View
    lateinit var rectRemove: View

    /**
     * Holds the hand's looping animation and is replaced on each step, so onDestroy can cancel the
     * current loop.
     */
    private var animSet = AnimatorSet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = super.onCreateView(inflater, container, savedInstanceState)

        handView = ImageView(lifecycleActivity).apply {
            setImageResource(R.drawable.hand)
            layoutParams = ViewGroup.LayoutParams(R.dimen.tutorial_hand_size.getPx(),
                    R.dimen.tutorial_hand_size.getPx())
        }

        // Each handler reads the moved figure's centrePoint to re-aim the hand at it.
        RxBus.register(TutorialSelectEvent::class.java).subscribe({
            if (state == TutorialState.Select)
                startStep2(it.figureView.centerPoint)
        }, Throwable::printStackTrace).clearWith(disposable)
        RxBus.register(TutorialRotateEvent::class.java).subscribe({
            if (state == TutorialState.Rotate)
                startStep3(it.figureView.centerPoint)
        }, Throwable::printStackTrace).clearWith(disposable)
        RxBus.register(TutorialFlipEvent::class.java).subscribe({
            if (state == TutorialState.Flip)
                startStep4(it.figureView.centerPoint)
        }, Throwable::printStackTrace).clearWith(disposable)
        // A move while rotating or flipping reruns that step without its hint, so the hand follows
        // the figure to its new place. A move only advances the tutorial in the Move state.
        RxBus.register(TutorialMoveEvent::class.java).subscribe({
            when (state) {
                TutorialState.Rotate -> startStep2(it.figureView.centerPoint, false)
                TutorialState.Flip -> startStep3(it.figureView.centerPoint, false)
                TutorialState.Move -> startStep5(it.figureView.centerPoint)
                else -> {}
            }
        }, Throwable::printStackTrace).clearWith(disposable)
        RxBus.register(TutorialRemoveEvent::class.java).subscribe({
            if (state == TutorialState.Remove)
                startStep6(it.figureView.centerPoint)
        }, Throwable::printStackTrace).clearWith(disposable)

        // Runs after all bus subscriptions exist, so the first select event cannot be missed.
        startStep1()
        return v
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the infinitely repeating hand animators.
        animSet.cancel()
    }

    /**
     * Restricts the menu to a single figure so the player has only one piece to work with.
     */
    override fun createBottomMenu() {
        items.clear()
        with(Figures.F_110010) {
            items.add(FigureMenu(figure, BitmapHelper.map[figure], background))
        }
    }

    /**
     * Resets the hint card to zero scale, then pops it to full size after 300 ms over 500 ms.
     */
    private fun animateHint(step: String, text: String) {
        binding.tutorialStep.text = step
        binding.tutorialText.text = text
        binding.tutorial.scaleX = 0f
        binding.tutorial.scaleY = 0f
        binding.tutorial.visibility = VISIBLE
        binding.tutorial.animate().setStartDelay(300).scaleY(1f).scaleX(1f).setDuration(500).start()
    }

    /**
     * Places the hand one hand-width from the left, above the bottom offset. For example, with a
     * 100 px hand, a 200 px offset and an 1800 px root, y is 1500 and the hand bobs between 1500
     * and 1470.
     */
    private fun playStep1Hand() {
        val handX = R.dimen.tutorial_hand_size.getPx().toFloat()
        val handDy = (R.dimen.tutorial_hand_size.getPx() +
                R.dimen.tutorial_step_1_bottom.getPx()).toFloat()

        // Needs the root's measured height, which is why startStep1 waits for a global layout.
        val y = binding.root.measuredHeight - handDy
        startShotMove(handX, handX, y, y - 30, 1000)
    }

    private fun playStep2Hand(point: PointF) {
        // Subtracting the hand's height puts its bottom edge at the figure centre; it bobs 30 px
        // upward.
        startShotMove(point.x, point.x, point.y - handView.measuredHeight,
                point.y - handView.measuredHeight - 30, 1000)
    }

    private fun playStep3Hand(point: PointF) {
        // Same placement as step 2, but with a faster 500 ms swing.
        startShotMove(point.x, point.x, point.y - handView.measuredHeight,
                point.y - handView.measuredHeight - 30, 500)
    }

    private fun playStep4Hand(point: PointF) {
        val handX = point.x
        // Vertical start is half of the level view's height above its bottom padding, less the
        // hand size, plus sizes.radius. The hand then travels up by twice sizes.dy.
        val handDy = (levelView.measuredHeight - R.dimen.game_view_padding_bottom.getPx()) / 2f -
                R.dimen.tutorial_hand_size.getPx() + sizes.radius
        startShotMove(handX, handX, handDy, handDy - sizes.dy * 2, 1000)
    }

    private fun playStep5Hand(point: PointF) {
        // Overlay sized and placed exactly over levelView.inRect to mark the area.
        rectRemove = ImageView(lifecycleActivity).apply {
            setImageResource(R.drawable.tutorial_remove_rect)
            layoutParams = ViewGroup.LayoutParams(levelView.inRect.width(), levelView.inRect.height())
            x = levelView.inRect.left.toFloat()
            y = levelView.inRect.top.toFloat()
        }
        binding.root.addView(rectRemove)
        // Keeps the hint card above the overlay just added.
        binding.tutorial.bringToFront()
        val handX = point.x
        val handDy = point.y - handView.measuredHeight
        // The hand slides horizontally from the figure's x to the left edge at a fixed height.
        startShotMove(handX, 0f, handDy, handDy, 1000)
    }

    /**
     * Final cleanup: the hand stops and both the hand and the overlay leave the layout. rectRemove
     * is always set here, because only startStep5 enters the Remove state and it creates the
     * overlay in the same call.
     */
    private fun playStep6Hand(point: PointF) {
        handView.clearAnimation()
        animSet.cancel()
        binding.root.removeView(handView)
        binding.root.removeView(rectRemove)
    }

    // Moves the hand to the start point, then swings it back and forth endlessly
    private fun startShotMove(dx: Float, dxEnd: Float, dy: Float, dyEnd: Float, dur: Long) {
        // The previous loop is cancelled and a new AnimatorSet takes its place, since playTogether
        // adds to the animators a set already holds.
        animSet.cancel()
        animSet = AnimatorSet()
        handView.animate().x(dx).y(dy).setDuration(300).start()
        animSet.playTogether(
                ObjectAnimator.ofFloat(handView, TRANSLATION_X, dx, dxEnd).apply {
                    duration = dur
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                },
                ObjectAnimator.ofFloat(handView, TRANSLATION_Y, dy, dyEnd).apply {
                    duration = dur
                    repeatCount = ValueAnimator.INFINITE
                    repeatMode = ValueAnimator.REVERSE
                })
        // The 300 ms delay matches the move above, so the loop starts once the hand has reached
        // its start point.
        animSet.startDelay = 300
        animSet.start()
    }

    private fun setTutorialImage(res: Int?) {
        // A null resource hides both the icon and its container instead of showing an empty frame.
        if (res != null) {
            binding.tutorialImage.setImageResource(res)
            binding.tutorialImage.visibility = VISIBLE
            binding.tutorialImageLayout.visibility = VISIBLE
        }
        else {
            binding.tutorialImage.visibility = GONE
            binding.tutorialImageLayout.visibility = GONE
        }
    }

    private fun startStep1() {
        state = TutorialState.Select
        setTutorialImage(null)
        animateHint("1", R.string.tutorial_1.getString())
        // Adding and starting the hand waits for layout, because playStep1Hand uses the root's
        // measured height.
        binding.root.onGlobalLayout {
            binding.root.addView(handView)
            playStep1Hand()
        }
    }

    /**
     * showHint is false when a move event reruns this step, so the card does not pop again.
     */
    private fun startStep2(point: PointF, showHint: Boolean = true) {
        state = TutorialState.Rotate
        setTutorialImage(R.drawable.rotate_left)
        if (showHint) {
            animateHint("2", R.string.tutorial_2.getString())
        }
        playStep2Hand(point)
        // Enables both rotation buttons for this level session; each later step sends its own
        // enable event.
        RxBus.send(EnableButtonsEvent(true, ButtonEvents.RotateCCW, levelView.sessionId))
        RxBus.send(EnableButtonsEvent(true, ButtonEvents.RotateCW, levelView.sessionId))
    }

    /**
     * Entered after a rotate event, or rerun without a hint after a move.
     */
    private fun startStep3(point: PointF, showHint: Boolean = true) {
        state = TutorialState.Flip
        setTutorialImage(R.drawable.flip)
        if (showHint) {
            animateHint("3", R.string.tutorial_3.getString())
        }
        playStep3Hand(point)
        RxBus.send(EnableButtonsEvent(true, ButtonEvents.Flip, levelView.sessionId))
    }

    /**
     * Entered after a flip; this step also enables the delete button ahead of the Remove step.
     */
    private fun startStep4(point: PointF, showHint: Boolean = true) {
        state = TutorialState.Move
        setTutorialImage(null)
        if (showHint) {
            animateHint("4", R.string.tutorial_4.getString())
        }
        playStep4Hand(point)
        RxBus.send(EnableButtonsEvent(true, ButtonEvents.Delete, levelView.sessionId))
    }

    /**
     * Entered from a move in the Move state; it shows the delete icon and the removal overlay.
     */
    private fun startStep5(point: PointF, showHint: Boolean = true) {
        state = TutorialState.Remove
        setTutorialImage(R.drawable.delete_icon)
        if (showHint) {
            animateHint("5", R.string.tutorial_5.getString())
        }
        playStep5Hand(point)
    }

    /**
     * Entered after a remove event; with state End, later bus events no longer match any step.
     */
    private fun startStep6(point: PointF, showHint: Boolean = true) {
        state = TutorialState.End
        // Two further figures are appended after the single tutorial figure.
        with(Figures.F_111111) {
            items.add(FigureMenu(figure, BitmapHelper.map[figure], background))
        }
        with(Figures.F_111100) {
            items.add(FigureMenu(figure, BitmapHelper.map[figure], background))
        }
        setTutorialImage(null)
        if (showHint) {
            animateHint("6", R.string.tutorial_6.getString())
        }
        playStep6Hand(point)
    }

}
