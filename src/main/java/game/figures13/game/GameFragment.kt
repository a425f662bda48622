/*
 * Runs the play screen for one level. It reads a Levels object from the fragment arguments and
 * paints the background gradient, then waits for the field to be laid out before building a
 * LevelView and a bottom menu that holds every figure. Tapping a menu item takes it out of the
 * observable list and puts a FigureView on the field. A RemoveFigureEvent with the same session id
 * puts that figure back into the menu in id order. Both sizes and levelView are set only in the
 * field's layout callback, so restart, addFigure, createHint and getSessionId depend on that
 * callback having run.
 */
package game.figures13.game

import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.ObservableArrayList
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.github.nitrico.lastadapter.LastAdapter
import com.github.nitrico.lastadapter.Type

import game.figures13.App
import game.figures13.BR
import game.figures13.R
import game.figures13.buisness.Figure
import game.figures13.buisness.FigureView
import game.figures13.buisness.Figures
import game.figures13.buisness.GameUtils
import game.figures13.buisness.LevelView
import game.figures13.buisness.Levels
import game.figures13.databinding.FragmentGameBinding
import game.figures13.databinding.ItemFigureBinding
import game.figures13.helpers.BitmapHelper
import game.figures13.helpers.SizeManager
import game.figures13.interactor.Interactor
import game.figures13.interactor.VariantRemote
import game.figures13.interactor.VariantRemotePoint
import game.figures13.utils.EnableButtonsEvent
import game.figures13.utils.FragmentAnimation
import game.figures13.utils.RemoveFigureEvent
import game.figures13.utils.RxBus
import game.figures13.utils.SelectFiguresEvent
import game.figures13.utils.TutorialRemoveEvent
import game.figures13.utils.TutorialSelectEvent
import game.figures13.utils.extentions.clearWith
import game.figures13.utils.extentions.getColor
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.onGlobalLayout
import game.figures13.utils.extentions.smoothSnapToPosition

import io.reactivex.disposables.CompositeDisposable

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

open class GameFragment : Fragment() {

    /**
     * Keeps its own disposable, which onDestroy clears along with this fragment's.
     */
    private val gameUtils = GameUtils()
    /**
     * Holds the RxBus subscription made in onCreateView and is cleared in onDestroy.
     */
    protected val disposable = CompositeDisposable()

    /**
     * The adapter is bound to this list, so adding or removing an entry animates a menu cell
     * directly.
     */
    val items = ObservableArrayList<FigureMenu>()
    /**
     * Set inside the field's layout callback, so it is unset until the field has a size.
     */
    lateinit var sizes: SizeManager
    lateinit var adapter: LastAdapter
    protected lateinit var binding: FragmentGameBinding
    lateinit var levelView: LevelView
    /**
     * One oval drawable shared as the bg of every menu item.
     */
    lateinit var background: Drawable
    private lateinit var level: Levels

    /**
     * Menu cell size, used only as the pivot for the add and remove scale animations.
     */
    private val sizeMenu = App.coreAppContext.resources.getDimensionPixelSize(R.dimen.planet_size_70)


    /**
     * clear() disposes the subscriptions but leaves both composites usable.
     */
    override fun onDestroy() {
        super.onDestroy()
        gameUtils.disposable.clear()
        this.disposable.clear()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGameBinding.inflate(layoutInflater, container, false)
        // The arguments must contain a level, because the !! throws otherwise, so create the
        // fragment through getInstance.
        level = getResult(arguments)!!

        background = getMenuShapeDrawable(Color.parseColor(level.color.color.fieldColor))
        initAdapter()
        binding.imageView.setImageDrawable(getGradient(level.color.color.gradient))

        // The circular reveal runs only when the animate flag was stored as true.
        if (getResultAnimate(arguments)) {
            FragmentAnimation().registerCircularRevealAnimation(
                binding.root,
                Size(App.coreAppContext.resources.displayMetrics.widthPixels, App.coreAppContext.resources.displayMetrics.heightPixels),
                -1,
                0,
                0, App.coreAppContext.resources.displayMetrics.heightPixels
            )
        }


        // Field dimensions exist only after layout, so SizeManager and LevelView are built here.
        // The usable height leaves out the bottom padding dimension.
        binding.field.onGlobalLayout {
            sizes = SizeManager.getInstance(
                level.level,
                binding.field.width.toFloat(),
                binding.field.height.toFloat() - R.dimen.game_view_padding_bottom.getPx()
            )

            levelView = LevelView(
                requireActivity(),
                level,
                sizes,
                Size(binding.field.measuredWidth, binding.field.measuredHeight)
            )

            binding.field.addView(
                levelView,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )

            // Sends an EnableButtonsEvent with false for the new session before the board is
            // reset.
            RxBus.send(EnableButtonsEvent(false, null, levelView.sessionId))

            restart()
        }

        binding.effects.onGlobalLayout {
            gameUtils.startRandomAnimation(binding.effects)
        }

        // Handles removals only from this fragment's LevelView session. The removed figure returns
        // to the menu, then the tutorial is notified.
        RxBus.register(RemoveFigureEvent::class.java).filter { it.sessionId == levelView.sessionId }.subscribe({
            binding.field.removeView(it.figureView)
            insertMenuItem(it.figureView.figure)
            RxBus.send(TutorialRemoveEvent(it.figureView))
        }, {
            it.printStackTrace()
        }).clearWith(disposable)

        // Menu cells scale in and out around the centre of a sizeMenu-wide cell, and each
        // animation lasts 100 ms.
        binding.recycler.itemAnimator = object : ScaleInAnimator() {
            override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
                super.preAnimateAddImpl(holder)
                holder.itemView.pivotX = sizeMenu / 2f
                holder.itemView.pivotY = sizeMenu / 2f
            }

            override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {
                super.preAnimateRemoveImpl(holder)
                holder.itemView.pivotX = sizeMenu / 2f
                holder.itemView.pivotY = sizeMenu / 2f
            }

            override fun getAddDuration() = 100L
            override fun getRemoveDuration() = 100L
        }


        return binding.root
    }

    /**
     * Resets the board through LevelView, then refills the menu with every figure.
     */
    fun restart() {
        levelView.restart(false)
        createBottomMenu()
    }

    /**
     * Colours run top to bottom in list order. Color.parseColor throws on a string it cannot
     * parse.
     */
    private fun getGradient(colors: List<String>) = GradientDrawable().apply {
        orientation = GradientDrawable.Orientation.TOP_BOTTOM
        setColors(colors.map { Color.parseColor(it) }.toIntArray())
    }

    fun getSessionId() = levelView.sessionId

    /**
     * Example with radiusFull 50 and a field 1000 wide: centerX 20 becomes 50, and 990 becomes
     * 950. The view starts at the field centre and then moves down to the menu line.
     */
    open fun addFigure(figure: Figure, centerX: Float){
        var left = centerX

        // Keep the figure fully inside the field horizontally
        if (left - sizes.radiusFull < 0f) {
            left = sizes.radiusFull
        } else if (left + sizes.radiusFull > binding.field.measuredWidth) {
            left = binding.field.measuredWidth - sizes.radiusFull
        }

        // The target y sits the figures_menu_center dimension above the bottom of the field.
        val top = binding.field.measuredHeight - R.dimen.figures_menu_center.getPx()
        val figureView = FigureView(
            requireActivity(),
            figure,
            PointF(binding.field.measuredWidth / 2f, binding.field.measuredHeight / 2f),
            sizes,
            false,
            false,
            levelView.sessionId,
            levelView.inRect
        )
        binding.field.addView(
            figureView,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // TutorialSelectEvent is sent only from the move's completion callback, after the figure
        // arrives.
        figureView.moveToPoint(left, top.toFloat(), false) {
            RxBus.send(TutorialSelectEvent(figureView))
        }
        // Posting runs putFigureNear on a later main-thread pass, after the view has been added
        // and this method has returned.
        Handler(Looper.getMainLooper()).post {
            levelView.putFigureNear(figureView)
        }
        RxBus.send(SelectFiguresEvent(figureView, levelView.sessionId))
    }

    /**
     * Fetches a solution for the level id, clears the board and lays out the hinted figures. The
     * listener receives false when no variant comes back.
     */
    fun createHint(listener: (Boolean) -> Unit) {
        Interactor.getHint(level.level.id.toString()) { result: Map<String, VariantRemote> ->
            levelView.clear()

            // Only the first variant in the returned map is used. An empty map gives null points
            // and therefore listener(false).
            val points = result.values.firstOrNull()?.points?.map { variantRemotePoint: VariantRemotePoint ->
                val figure = Figures.values().firstOrNull { it.figure.id == variantRemotePoint.figureId }

                val figureView = figure?.let {
                    // Matches on id alone, so every menu entry sharing that id is removed whatever
                    // its secondId.
                    items.removeAll { menuItem ->
                        menuItem.figure.id == it.figure.id
                    }

                    FigureView(
                        requireActivity(),
                        it.figure,
                        PointF(binding.field.measuredWidth / 2f,
                            binding.field.measuredHeight / 2f),
                        sizes,
                        false,
                        false,
                        levelView.sessionId,
                        levelView.inRect
                    ).also {
                        view -> binding.field.addView(
                        view,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        )
                    }
                }
                Pair(variantRemotePoint, figureView)
            }
            if (points != null) {
                // An empty point list still reaches fillHint, and the listener receives true.
                levelView.fillHint(points.filter { it.second != null })
                listener(true)
            } else listener(false)
        }
    }

    private fun insertMenuItem(figure: Figure) {
        // A figure that a hint has laid on the board meanwhile stays out of the menu.
        if (items.none { it.figure.id == figure.id && it.figure.secondId == figure.secondId } &&
            (0 until binding.field.childCount).none { (binding.field.getChildAt(it) as? FigureView)?.figure == figure }) {
            // Keeps the menu sorted by id. With ids [1,3,5], inserting 4 gives index 2, and
            // inserting 6 gives -1, which becomes 3, the end.
            var index = items.indexOfFirst { it.figure.id > figure.id }
            index = if (index < 0) items.size else index
            items.add(index, FigureMenu(figure, bitmap = BitmapHelper.map[figure], bg = background))
        }
    }

    /**
     * Replaces the whole menu with one entry per Figures value, in enum order.
     */
    open fun createBottomMenu() {
        items.clear()
        items.addAll(
            Figures.values().map {
                FigureMenu(it.figure, bg = background, bitmap = BitmapHelper.map[it.figure])
            }
        )
        // For level ids below 4, the menu jumps to position 12 and then, 500 ms later, glides back
        // to position 0.
        if (level.level.id < 4) {
            binding.recycler.scrollToPosition(12)
            Handler(Looper.getMainLooper()).postDelayed({
                binding.recycler.smoothSnapToPosition(0, 750f)
            }, 500)
        }
    }


    /**
     * Builds an oval filled with the level's field colour and edged with a 5 px white stroke.
     */
    private fun getMenuShapeDrawable(color: Int): GradientDrawable {
        return GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(color)
            setStroke(5, R.color.white.getColor())
        }
    }

    private fun initAdapter() {
        adapter = LastAdapter(items, BR.vm).map<FigureMenu>(
            Type<ItemFigureBinding>(R.layout.item_figure).onClick {
                // Taps are ignored while the LevelView reports a figure in progress.
                if (!levelView.figureInProgress) {
                    val location = IntArray(2)
                    it.itemView.getLocationOnScreen(location)
                    // Passes the tapped cell's horizontal centre in screen coordinates as the
                    // figure's centerX.
                    addFigure(
                        it.binding.vm!!.figure,
                        location[0].toFloat() + it.itemView.measuredWidth / 2
                    )
                    // The entry leaves the menu here and returns through insertMenuItem when a
                    // RemoveFigureEvent arrives.
                    items.remove(it.binding.vm!!)
                }
            }
        ).into(binding.recycler)

        binding.recycler.setHasFixedSize(true)
    }

    companion object {

        /**
         * Stores the level and animate flag under the keys that getResult and getResultAnimate
         * read.
         */
        @JvmStatic
        fun getInstance(level: Levels, animate: Boolean): GameFragment {
            val fragment =
                GameFragment()
            val data = Bundle()
            data.putParcelable("level", level)
            data.putBoolean("animate", animate)
            fragment.arguments = data
            return fragment
        }

        fun getResult(arg: Bundle?): Levels? {
            return arg?.getParcelable<Levels>("level")
        }

        /**
         * Gives false when the bundle or the key is missing.
         */
        fun getResultAnimate(arg: Bundle?) = arg?.getBoolean("animate") == true
    }

}
