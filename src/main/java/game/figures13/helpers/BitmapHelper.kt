/*
 * Pre-renders one square bitmap for each entry of Figures, so menus can show figures without live
 * views. createBitmaps builds the FigureView objects at once on the calling thread, then returns a
 * Single whose callable measures, lays out and draws each view into an ARGB_8888 bitmap. The
 * callable only runs when the Single is subscribed, so map stays unset until then, and reading it
 * earlier throws because it is lateinit.
 */
package game.figures13.helpers

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.view.View
import game.figures13.App
import game.figures13.R
import game.figures13.buisness.Figure
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import io.reactivex.Single

object BitmapHelper {
    lateinit var map: Map<Figure, Bitmap>

    /**
     * Resolved once, when the object is first used, so App.coreAppContext must already be set by
     * then.
     */
    private val sizeMenu = App.coreAppContext.resources.getDimensionPixelSize(R.dimen.planet_size_70)

    @SuppressLint("CheckResult")
    fun createBitmaps(): Single<Any> {
        val widthMS = View.MeasureSpec.makeMeasureSpec(sizeMenu, View.MeasureSpec.EXACTLY)
        val heightMS = View.MeasureSpec.makeMeasureSpec(sizeMenu, View.MeasureSpec.EXACTLY)

        val viewMap = mutableMapOf<Figure, FigureView>()
        val bitmapMap = mutableMapOf<Figure, Bitmap>()

        // Each entry's figure is a map key, so two entries with an equal figure would leave only
        // the last view.
        Figures.values().forEach {
            viewMap[it.figure] = createFigure(it.figure)
        }

        return Single.fromCallable {

            viewMap.forEach { (fig, view) ->
                view.measure(widthMS, heightMS)
                view.layout(0, 0, sizeMenu, sizeMenu)

                val bitmap = Bitmap.createBitmap(sizeMenu, sizeMenu, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)

                view.layout(0, 0, sizeMenu, sizeMenu)
                view.draw(canvas)

                bitmapMap[fig] = bitmap
            }
            // Publishes a read-only copy in a single assignment, so readers never see a
            // half-filled map.
            map = bitmapMap.toMap()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun createFigure(figure: Figure): FigureView {
        return FigureView(
            App.coreAppContext,
            figure,
            PointF(
                sizeMenu / 2f,
                sizeMenu / 2f,
            ),
            SizeManager(sizeMenu * 0.6f),
            isMenu = true
        ).apply {
            highlight(-1)
        }
    }
}
