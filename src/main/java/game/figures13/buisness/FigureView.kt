/*
 * Draws one figure as a draggable group of circles: a central circle and up to six outer circles,
 * with two extra rings of smaller circles when it is neither a menu nor a field figure. Each
 * circle is an inflated planet view placed by its top-left corner inside this FrameLayout. Taps on
 * the central circle rotate the figure by 60 degrees, double taps mirror it, and drags move the
 * whole view, all reported to the rest of the game through RxBus events. The ray arrays are
 * reordered only after each rotate or flip animation ends, so that an index always names the slot
 * a circle now sits in. The shared isAnimationProgress flag makes rotate, flip, remove and
 * animated moves ignore calls, and touches go unhandled, while one of them is still running.
 */
package game.figures13.buisness

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Path
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.core.view.GestureDetectorCompat

import game.figures13.App
import game.figures13.R
import game.figures13.helpers.SizeManager
import game.figures13.helpers.SoundHelper
import game.figures13.utils.AnimationEndListener
import game.figures13.utils.CheckFiguresEvent
import game.figures13.utils.PutFigureEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SelectFiguresEvent
import game.figures13.utils.TutorialFlipEvent
import game.figures13.utils.TutorialRotateEvent
import game.figures13.utils.extentions.flip
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.rotateLeft
import game.figures13.utils.extentions.rotateRight
import game.figures13.utils.extentions.setColorAlpha

@SuppressLint("ViewConstructor")
class FigureView(
    context: Context,
    val figure: Figure,
    val centerPoint: PointF,
    val sizes: SizeManager,
    val isMenu: Boolean = false,
    val isField: Boolean = false,
    val sessionId: Long? = null,
    val inRect: Rect? = null,
    val isHint: Boolean = false
) : FrameLayout(context) {

    /**
     * Base animation time in milliseconds: flip and remove use it directly, rotation halves it to
     * 150 ms, the end animation doubles it to 600 ms.
     */
    private val durationConst = 300L
    private val rotationSpeedKoeff = 0.5F

    /**
     * Outer circles by slot 0..5; a null entry means the figure has no ray in that slot. Only the
     * getter is public, so other code can read slots but not swap the array.
     */
    var rays: Array<View?> = arrayOfNulls(6)
        private set
    private var raysMiddle1: Array<View?> = arrayOfNulls(6)
    private var raysMiddle2: Array<View?> = arrayOfNulls(6)

    /**
     * Centres of the three rings, computed once from the centre given at construction; moveToPoint
     * later changes centerPoint but not these.
     */
    private val rayPoints = sizes.getRaysPoints(centerPoint.x, centerPoint.y)
    private val rayMiddle1Points = sizes.getMiddle1RaysPoints(centerPoint.x, centerPoint.y)
    private val rayMiddle2Points = sizes.getMiddle2RaysPoints(centerPoint.x, centerPoint.y)

    private var sun: View? = null
    private var isAnimationProgress = false
    private var isMoving = false

    /**
     * Gestures are fed in from the central circle's touch listener in setTouch, not from this
     * view's own onTouchEvent.
     */
    private val detector = GestureDetectorCompat(context, object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            rotateCW()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            flip()
            return true
        }
    })

    /**
     * Square of side 2 * radius around the centre, shifted up and left by radiusSmall, so an arc
     * on it traces a ray's top-left corner (its View.X/View.Y) rather than its centre; the two
     * rects below do the same for the middle rings.
     */
    private val rectRotation = RectF(
        centerPoint.x - sizes.radius - sizes.radiusSmall,
        centerPoint.y - sizes.radius - sizes.radiusSmall,
        centerPoint.x + sizes.radius - sizes.radiusSmall,
        centerPoint.y + sizes.radius - sizes.radiusSmall
    )
    private val rectRotationLine1 = RectF(
        centerPoint.x - sizes.sizeMiddle1 - sizes.radiusMiddle1,
        centerPoint.y - sizes.sizeMiddle1 - sizes.radiusMiddle1,
        centerPoint.x + sizes.sizeMiddle1 - sizes.radiusMiddle1,
        centerPoint.y + sizes.sizeMiddle1 - sizes.radiusMiddle1
    )
    private val rectRotationLine2 = RectF(
        centerPoint.x - sizes.sizeMiddle2 - sizes.radiusMiddle2,
        centerPoint.y - sizes.sizeMiddle2 - sizes.radiusMiddle2,
        centerPoint.x + sizes.sizeMiddle2 - sizes.radiusMiddle2,
        centerPoint.y + sizes.sizeMiddle2 - sizes.radiusMiddle2
    )

    private lateinit var startMovePoint: RectF

    /**
     * drawView must run before touches arrive, as it creates sun and fills the ray arrays;
     * startMovePoint is a lateinit placeholder until the first ACTION_DOWN sets a real square.
     */
    init {
        drawView()
        startMovePoint = RectF()
    }


    /**
     * Slots are 0..5; any other index throws.
     */
    fun hasRayByIndex(index: Int) = rays[index] != null

    /**
     * A call made while another animation runs is dropped, and its endListener is never invoked.
     */
    fun playRemoveAnimation(endListener: () -> Unit) {
        if (!isAnimationProgress) {
            isAnimationProgress = true
            animate()
                .scaleY(0F)
                .scaleX(0F)
                .alpha(0F)
                .setDuration(durationConst)
                .setListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        endListener.invoke()
                        isAnimationProgress = false
                    }
                })
                .start()
        }
    }

    /**
     * Only the sun's animation carries the listener, so endListener runs once, when the central
     * circle finishes; with no sun it would not run. Middle rings just fade without the start
     * delay.
     */
    fun playEndAnimation(startDelay: Long, endListener: () -> Unit) {
        sun?.animate()
            ?.scaleY(10F)
            ?.scaleX(10F)
            ?.alpha(0F)
            ?.setStartDelay(startDelay)
            ?.setDuration(durationConst * 2)
            ?.setListener(object : AnimationEndListener() {
                override fun onAnimationEnd(animation: Animator) = endListener.invoke()
            })
            ?.start()
        rays.forEach {
            it?.animate()
                ?.scaleY(10F)
                ?.scaleX(10F)
                ?.alpha(0F)
                ?.setStartDelay(startDelay)
                ?.setDuration(durationConst * 2)
                ?.start()
        }

        raysMiddle1.forEach {
            it?.animate()
                ?.alpha(0F)
                ?.setDuration(durationConst)
                ?.start()
        }
        raysMiddle2.forEach {
            it?.animate()
                ?.alpha(0F)
                ?.setDuration(durationConst)
                ?.start()
        }
    }

    /**
     * Middle-ring circles are always filled (isSolid true); the outer rays and the sun are filled
     * only in menu figures and are otherwise drawn as outlines.
     */
    fun highlight(tintColorRes: Int, isCurrent: Boolean = false) {
        rays.forEach { ray -> ray?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, isMenu, isCurrent, tintColorRes)) }
        raysMiddle1.forEach { ray -> ray?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, true, isCurrent, tintColorRes)) }
        raysMiddle2.forEach { ray -> ray?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, true, isCurrent, tintColorRes)) }
        sun?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(true, isMenu, isCurrent, tintColorRes))
    }

    fun highlightRay(index: Int, tintColorRes: Int, isCurrent: Boolean = false) {
        rays[index]?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, isMenu, isCurrent, tintColorRes))
        raysMiddle1[index]?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, true, isCurrent, tintColorRes))
        raysMiddle2[index]?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(false, true, isCurrent, tintColorRes))
        highlightSun(tintColorRes, isCurrent)
    }

    fun highlightSun(tintColorRes: Int, isCurrent: Boolean = false) {
        sun?.findViewById<ImageView>(R.id.image)?.setImageDrawable(getShapeDrawable(true, isMenu, isCurrent, tintColorRes))
    }

    /**
     * Solid shapes are filled with color. Otherwise the oval gets a stroke, thicker for the big
     * central circle, plus a fill at alpha 175 when isCurrent, marking the current figure.
     */
    private fun getShapeDrawable(isBig: Boolean, isSolid: Boolean, isCurrent: Boolean, color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            if (isSolid)
                setColor(color)
            else {
                if (isCurrent)
                    setColor(color.setColorAlpha(175))
                setStroke(if (isBig) R.dimen.stroke_big.getPx() else R.dimen.stroke_small.getPx(), color)
            }
        }
    }


    /**
     * Moves by the offset between the new point and the stored centre: at x = 100 with centre
     * (200, 200), a move to (250, 200) animates x to 150. Only animated moves set the busy flag,
     * so drag steps with duration 0 keep following the finger.
     */
    fun moveToPoint(toX: Float, toY: Float, animate: Boolean = false, endListener: () -> Unit) {
        if (!isAnimationProgress) {
            isAnimationProgress = animate
            animate()
                .x(x + toX - centerPoint.x)
                .y(y + toY - centerPoint.y)
                .setDuration(if (animate) 500 else 0)
                .setListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animation: Animator) {
                        isAnimationProgress = false
                        endListener.invoke()
                    }
                })
                .start()
            // The centre is updated right away rather than in the listener, so the next drag step
            // computes its offset from the new point and the end listener reads the new centre.
            centerPoint.x = toX
            centerPoint.y = toY
        }
    }

    /**
     * Only figures with a session ask for a check; a null sessionId means no event.
     */
    private fun endChanges() {
        sessionId?.let {
            RxBus.send(CheckFiguresEvent(it))
        }
    }

    /**
     * Slot arrays are turned by one place only after the 60-degree arc finishes, matching each
     * view's new position; rotateCCW mirrors this with -60 degrees.
     */
    fun rotateCW() {
        rotate(60F) {
            rays = rays.rotateRight().toTypedArray()
            raysMiddle1 = raysMiddle1.rotateRight().toTypedArray()
            raysMiddle2 = raysMiddle2.rotateRight().toTypedArray()
        }
    }

    fun rotateCCW() {
        rotate(-60F) {
            rays = rays.rotateLeft().toTypedArray()
            raysMiddle1 = raysMiddle1.rotateLeft().toTypedArray()
            raysMiddle2 = raysMiddle2.rotateLeft().toTypedArray()
        }
    }

    /**
     * The tutorial event and the sound fire before the busy flag is set, but only when no other
     * animation is running. The set's duration overrides the children's, and raysListener runs
     * before the flag is cleared and endChanges sends the check event, so the check sees the
     * reordered arrays.
     */
    private fun rotate(delta: Float, raysListener: () -> Unit) {
        if (!isAnimationProgress) {
            RxBus.send(TutorialRotateEvent(this))
            SoundHelper.playRotate()
            isAnimationProgress = true

            AnimatorSet().apply {
                duration = (durationConst * rotationSpeedKoeff).toLong()
                addListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        raysListener.invoke()
                        isAnimationProgress = false
                        endChanges()
                    }
                })

                val animations = getRotateAnimations(delta, rays, rectRotation)
                animations.addAll(getRotateAnimations(delta, raysMiddle1, rectRotationLine1))
                animations.addAll(getRotateAnimations(delta, raysMiddle2, rectRotationLine2))
                playTogether(animations)
                start()
            }
        }
    }

    /**
     * Each circle moves in a straight line to its mirrored slot; the arrays are flipped only in
     * the end listener, in the same order as in rotate.
     */
    fun flip() {
        if (!isAnimationProgress) {
            RxBus.send(TutorialFlipEvent(this))
            SoundHelper.playFlip()
            isAnimationProgress = true
            AnimatorSet().apply {
                duration = durationConst
                addListener(object : AnimationEndListener() {
                    override fun onAnimationEnd(animator: Animator) {
                        rays = rays.flip()
                        raysMiddle1 = raysMiddle1.flip()
                        raysMiddle2 = raysMiddle2.flip()
                        isAnimationProgress = false
                        endChanges()
                    }
                })

                val animations = getFlipAnimations(rays, rayPoints, sizes.radiusSmall)
                animations.addAll(getFlipAnimations(raysMiddle1, rayMiddle1Points, sizes.radiusMiddle1))
                animations.addAll(getFlipAnimations(raysMiddle2, rayMiddle2Points, sizes.radiusMiddle2))
                playTogether(animations)
                start()
            }
        }
    }

    /**
     * Positions the view by its top-left corner so its centre lands on (x, y), sized as a 2 *
     * radius square.
     */
    private fun drawPlanet(view: View, x: Float, y: Float, radius: Float) {
        view.apply {
            this.x = x - radius
            this.y = y - radius
        }
        addView(
            view,
            LayoutParams(
                (radius * 2).toInt(),
                (radius * 2).toInt()
            )
        )
    }

    private fun getPlanetView() = LayoutInflater.from(App.coreAppContext).inflate(R.layout.view_planet, null)

    /**
     * The central circle is always created and is the only one that gets the touch handler. A ray
     * is drawn only for a mode above 0, and its two middle-ring circles are added only outside
     * menu and field figures.
     */
    private fun drawPart(x: Float, y: Float, figure: Figure) {
        getPlanetView().also {
            sun = it
            setTouch(it)
            drawPlanet(it, x, y, sizes.radiusBig)
        }
        figure.rays.forEachIndexed { index, mode ->
            if (mode > 0) {
                getPlanetView().also {
                    drawPlanet(it, rayPoints[index].x, rayPoints[index].y, sizes.radiusSmall)
                    rays[index] = it
                    if (!isMenu && !isField) {
                        getPlanetView().also { ray ->
                            drawPlanet(ray, rayMiddle1Points[index].x, rayMiddle1Points[index].y, sizes.radiusMiddle1)
                            raysMiddle1[index] = ray
                        }
                        getPlanetView().also { ray ->
                            drawPlanet(ray, rayMiddle2Points[index].x, rayMiddle2Points[index].y, sizes.radiusMiddle2)
                            raysMiddle2[index] = ray
                        }
                    }
                }
            }
        }
    }

    /**
     * Menu, field and hint figures get no touch handling at all.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setTouch(view: View) {
        if (!isMenu && !isField && !isHint) {
            view.isClickable = true
            view.setOnTouchListener { _, event ->
                var dispatchEvent = false
                // Every touch, even one ignored while animating, lifts this figure above its
                // siblings.
                this@FigureView.bringToFront()
                // While an animation runs the listener returns false, leaving the event unhandled.
                if (!isAnimationProgress) {
                    dispatchEvent = true
                    // When the gesture detector handles the event (such as a double tap it
                    // reports), only selection is broadcast and no drag logic runs for that event.
                    if (detector.onTouchEvent(event)) {
                        RxBus.send(SelectFiguresEvent(this@FigureView, sessionId ?: 0L))
                    } else {
                        when (event.action) {
                            MotionEvent.ACTION_DOWN -> {
                                RxBus.send(SelectFiguresEvent(this@FigureView, sessionId ?: 0L))
                                // A square of side radiusBig centred on the touch point; the
                                // finger must leave it before a drag starts, so small jitter
                                // during a tap does not move the figure.
                                startMovePoint = RectF(
                                    event.x - sizes.radiusBig / 2,
                                    event.y - sizes.radiusBig / 2,
                                    event.x + sizes.radiusBig / 2,
                                    event.y + sizes.radiusBig / 2
                                )
                            }
                            MotionEvent.ACTION_MOVE -> {
                                // Once set, isMoving stays true until ACTION_UP, even if the
                                // finger comes back inside the square.
                                isMoving = isMoving || !(startMovePoint.contains(event.x, event.y))
                                if (isMoving) {
                                    // Raw screen coordinates, shifted up by SizeManager.innerTop,
                                    // become the new centre.
                                    moveToPoint(event.rawX, event.rawY - SizeManager.innerTop, false) {
                                        // If inRect is null the comparison is null == false, which
                                        // is false, so nothing is sent; a figure dragged out of
                                        // inRect is put at once.
                                        if (inRect?.contains(centerPoint.x.toInt(), centerPoint.y.toInt()) == false) {
                                            sessionId?.let {
                                                RxBus.send(PutFigureEvent(this@FigureView, it))
                                            }
                                        }
                                    }
                                }
                            }
                            // Only a real drag ends with a put event; a plain tap's ACTION_UP
                            // falls here with isMoving false and still returns true.
                            MotionEvent.ACTION_UP -> if (isMoving) {
                                sessionId?.let {
                                    RxBus.send(PutFigureEvent(this@FigureView, it))
                                }
                                isMoving = false
                            }
                            else -> dispatchEvent = false
                        }
                    }
                }
                dispatchEvent
            }
        }
    }

    fun drawView() = drawPart(centerPoint.x, centerPoint.y, figure)

    /**
     * The parameter rays shadows the field. Slot i starts its arc at -180 + i * 60 degrees and
     * sweeps deltaDegree, so with +60 slot 2 goes from -60 to 0 degrees. Empty slots yield no
     * animator.
     */
    private fun getRotateAnimations(deltaDegree: Float, rays: Array<View?>, rotationRect: RectF) = rays.mapIndexed { index, ray ->
        ray?.let {
            ObjectAnimator.ofFloat(ray, View.X, View.Y, Path().apply {
                // each ray starts from its own 60-degree sector
                arcTo(rotationRect, -180F + index * 60, deltaDegree)
            }).apply {
                duration = (durationConst * rotationSpeedKoeff).toLong()
                interpolator = AccelerateDecelerateInterpolator()
            }
        }
    }.filterNotNull().toMutableList<Animator>()

    /**
     * Fixed slot pairs 0↔3, 1↔2 and 4↔5 define the mirror; each pair is listed both ways so both
     * members move.
     */
    private fun getFlipAnimations(rays: Array<View?>, rayPoints: Array<PointF>, radius: Float): MutableList<Animator> {
        return mutableListOf<Animator>().apply {
            rays[0]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 0, 3))
            }
            rays[1]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 1, 2))
            }
            rays[2]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 2, 1))
            }
            rays[3]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 3, 0))
            }
            rays[4]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 4, 5))
            }
            rays[5]?.let {
                add(getFlipIndexAnimation(rayPoints, radius, this@FigureView, it, 5, 4))
            }
        }
    }

    /**
     * The path runs between top-left corners, hence subtracting radius from each slot centre.
     */
    private fun getFlipIndexAnimation(points: Array<PointF>, radius: Float, owner: FigureView, rayView: View, from: Int, to: Int) =
        ObjectAnimator.ofFloat(rayView, View.X, View.Y, Path().apply {
            moveTo(points[from].x - radius, points[from].y - radius)
            lineTo(points[to].x - radius, points[to].y - radius)
        }).apply {
            duration = owner.durationConst
            interpolator = LinearInterpolator()
        }
}
