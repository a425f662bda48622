/*
 * Checks the progress popup on L2. Before reportNetwork it gives way to a ConnectionPopup.
 * Afterwards it pages through the player's own variants, newest first, up to the level's total.
 * Two variants are solved on the device and one more is written straight into the database, so the
 * total is 3 while only two pages draw figures. Closing and reopening keeps the page last shown.
 */
package game.figures13

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import game.figures13.GameHost.button
import game.figures13.GameHost.pass
import game.figures13.GameHost.popup
import game.figures13.GameHost.tapMenu
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.Levels
import game.figures13.game.GameActivity
import game.figures13.game.popups.ConnectionPopup
import game.figures13.interactor.VariantRemote
import game.figures13.interactor.VariantRemotePoint
import game.figures13.utils.SharedPrefManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ProgressTest : GameTest() {

    /**
     * Returns the root of whatever popup opened, which may be the ConnectionPopup rather than the
     * progress one.
     */
    private fun open(activity: GameActivity): View {
        button(activity, R.string.binding_game_progress).performClick()
        pass(500)
        return popup!!.requireView()
    }

    /** The figures a page draws, top to bottom, as their rays (1 present, 0 missing). */
    private fun drawn(popup: View, page: Int): List<List<Int>> {
        // ViewPager2 holds its pages in an inner RecyclerView at child 0. The view holder at the
        // page's adapter position gives that page's root.
        val pager = popup.findViewById<ViewPager2>(R.id.pager).getChildAt(0) as RecyclerView
        val root = pager.findViewHolderForAdapterPosition(page)!!.itemView as ViewGroup
        val figures = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<FigureView>()
        assertTrue(figures.all { it.getChildAt(0).findViewById<ImageView>(R.id.image).drawable != null })
        // A null ray slot counts as missing, so F_111100 comes out as 1, 1, 1, 1, 0, 0.
        return figures.sortedBy { it.centerPoint.y }.map { f -> f.rays.map { if (it == null) 0 else 1 } }
    }

    @Test
    fun progressPagesThePlayersVariantsUpToTheTotal() {
        SharedPrefManager.lastLevel = Levels.L2.name
        val activity = GameHost.start().get()
        pass(4500)
        open(activity)
        assertTrue(popup is ConnectionPopup)
        GameHost.back(activity)

        // Two variants solved here, one more stored by another player: a total of 3.
        val game = GameHost.game
        tapMenu(Figures.F_111111)
        tapMenu(Figures.F_111100)
        pass(2000)
        GameHost.back(activity)
        tapMenu(Figures.F_111100)
        // Each clockwise turn moves the last slot to the front, so three turns make 1, 1, 1, 1, 0,
        // 0 into 1, 0, 0, 1, 1, 1. That is the bottom row of the first page.
        repeat(3) { button(activity, R.string.binding_game_rotate_cw).performClick(); pass(400) }
        tapMenu(Figures.F_111111)
        pass(2000)
        GameHost.back(activity)
        Firebase.database("https://realtime-db.example/").getReference("levels").child("1").child("10011111110110100111")
            .setValue(VariantRemote(listOf(VariantRemotePoint(0, 0, 1, listOf(1, 1, 1, 1, 1, 1)), VariantRemotePoint(0, 1, 10, listOf(1, 0, 0, 1, 1, 1)))))
        GameHost.reportNetwork()

        var popup = open(activity)
        val indicator = popup.findViewById<TextView>(R.id.indicator)
        val prev = popup.findViewById<View>(R.id.prev)
        val next = popup.findViewById<View>(R.id.next)
        assertEquals("1 of 3", indicator.text.toString())
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), listOf(prev.visibility, next.visibility))
        assertEquals(listOf(listOf(1, 1, 1, 1, 1, 1), listOf(1, 0, 0, 1, 1, 1)), drawn(popup, 0))
        next.performClick()
        pass(500)
        assertEquals("2 of 3", indicator.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(prev.visibility, next.visibility))
        // The second page is the first variant solved above, F_111100 over F_111111, which
        // confirms that the pages run newest first.
        assertEquals(listOf(listOf(1, 1, 1, 1, 0, 0), listOf(1, 1, 1, 1, 1, 1)), drawn(popup, 1))
        next.performClick()
        pass(500)
        assertEquals("3 of 3", indicator.text.toString())
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(prev.visibility, next.visibility))
        // The third page counts toward the total but draws no figures.
        assertEquals(emptyList<List<Int>>(), drawn(popup, 2))

        popup.findViewById<View>(R.id.close).performClick()
        pass(300)
        popup = open(activity)
        // Reopening returns to the page left open, not to the first page.
        assertEquals("3 of 3", popup.findViewById<TextView>(R.id.indicator).text.toString())
    }
}
