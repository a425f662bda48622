/*
 * Computes the drawing geometry for a hexagonal figure. From one base cell size it derives an
 * outer hexagon, two inner hexagon rings and their dot radii, and returns the six corner points of
 * each around a given center. The companion picks the base size from the screen and holds the
 * status bar height. Every field is computed once, in declaration order, at construction; they are
 * vars, so reassigning one later does not recompute the ones derived from it.
 */
@file:JvmName("SizeManagerKt")

package game.figures13.helpers

import android.graphics.PointF
import game.figures13.App
import game.figures13.buisness.Level
import game.figures13.utils.extentions.getPx
import kotlin.math.min
import kotlin.math.sqrt

const val MAX_SIZE: Float = 400f

class SizeManager(initSize: Float) {
    companion object {
        /**
         * Falls back to 0 when the identifier lookup returns 0, meaning no such dimension resource
         * exists.
         */
        var innerTop = App.coreAppContext.resources.getIdentifier("status_bar_height", "dimen", "android").let { integer ->
            if (integer > 0) integer else null
        }?.let {
            it.getPx()
        } ?: 0

        // Three cells across, five down: whichever fits tighter decides the size
        fun getInstance(level: Level, screenWidth: Float, screenHeight: Float) =
            SizeManager(min(screenWidth / 3.0f, screenHeight / 5.0f))

        fun getInstance(initSize: Float) = SizeManager(initSize)
    }

    /**
     * Example: initSize 100 gives size 80, radius 40, radiusBig 16, radiusSmall about 11.43, dx 20
     * and dy about 34.64.
     */
    var size:Float = initSize * 0.8f
    var radius:Float =  size/2
    var radiusBig: Float = size / 5f
    var radiusSmall: Float = size / 7f
    var dx:Float =  radius/2
    var dy:Float = radius * sqrt(3.0f) / 2f

    /* second part*/
    var sizeMiddle1:Float =  radiusBig + (radius - radiusSmall - radiusBig) * 0.25f
    var dxMiddle1:Float = sizeMiddle1/2f
    var dyMiddle1:Float = sizeMiddle1 * sqrt(3.0f) / 2f
    /**
     * Both ring radii are a fifth of that gap, about 2.51 for size 80.
     */
    var radiusMiddle1: Float = (radius - radiusSmall - radiusBig) / 5f
    var sizeMiddle2: Float =  radiusBig + (radius - radiusSmall - radiusBig) * 0.75f
    var dxMiddle2:Float = sizeMiddle2/2f
    var dyMiddle2:Float = sizeMiddle2 * sqrt(3.0f) / 2f
    var radiusMiddle2: Float = (radius - radiusSmall - radiusBig) / 5f

    var radiusFull =  radius  + radiusSmall

    /**
     * Corners run left, upper-left, upper-right, right, lower-right, lower-left in screen
     * coordinates, where y grows downward; dy is the height of an equilateral triangle with side
     * radius.
     */
    fun getRaysPoints(x:Float, y: Float) = Array<PointF>(6) {  when(it) {
        0 -> PointF(x - radius, y)
        1 -> PointF(x - dx, y - dy)
        2 -> PointF(x + dx, y - dy)
        3 -> PointF(x + radius, y)
        4 -> PointF(x + dx, y + dy)
        5 -> PointF(x - dx, y + dy)
        else -> throw  IllegalArgumentException()
    }}

    /**
     * Uses sizeMiddle1 as the corner distance, with the same corner order as getRaysPoints.
     */
    fun getMiddle1RaysPoints(x:Float, y: Float) = Array<PointF>(6) {  when(it) {
        0 -> PointF(x - sizeMiddle1, y)
        1 -> PointF(x - dxMiddle1, y - dyMiddle1)
        2 -> PointF(x + dxMiddle1, y - dyMiddle1)
        3 -> PointF(x + sizeMiddle1, y)
        4 -> PointF(x + dxMiddle1, y + dyMiddle1)
        5 -> PointF(x - dxMiddle1, y + dyMiddle1)
        else -> throw  IllegalArgumentException()
    }}

    fun getMiddle2RaysPoints(x:Float, y: Float) = Array<PointF>(6) { when(it) {
        0 -> PointF(x - sizeMiddle2, y)
        1 -> PointF(x - dxMiddle2, y - dyMiddle2)
        2 -> PointF(x + dxMiddle2, y - dyMiddle2)
        3 -> PointF(x + sizeMiddle2, y)
        4 -> PointF(x + dxMiddle2, y + dyMiddle2)
        5 -> PointF(x - dxMiddle2, y + dyMiddle2)
        else -> throw  IllegalArgumentException()
    }}
}
