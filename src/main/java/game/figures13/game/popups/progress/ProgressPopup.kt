/*
 * Shows a paged popup of one level's stored variants, padded with empty pages up to the count
 * recorded in GameState.total. When the dialog lays out, it builds the SizeManager from the
 * pager's size, loads variants through Interactor into the shared observable list that the
 * LastAdapter watches, and then restores the last viewed page. A page-change callback updates the
 * position indicator and the prev/next buttons, and saves the position back to
 * GameState.progressPosition. Each variant page is drawn by a LevelSimpleView built at bind time,
 * so level and sizes must be set before any page binds.
 */
package game.figures13.game.popups.progress

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableArrayList
import androidx.viewpager2.widget.ViewPager2
import com.github.nitrico.lastadapter.LastAdapter
import game.figures13.BR
import game.figures13.R
import game.figures13.buisness.LevelSimpleView
import game.figures13.buisness.Levels
import game.figures13.databinding.FragmentProgressBindingImpl
import game.figures13.databinding.PopupProgressBinding
import game.figures13.game.popups.BasePopup
import game.figures13.helpers.GameState
import game.figures13.helpers.SizeManager
import game.figures13.interactor.Interactor
import game.figures13.interactor.VariantRemote
import game.figures13.utils.extentions.getPx
import game.figures13.utils.extentions.getString
import game.figures13.utils.extentions.onGlobalLayout
import game.figures13.utils.extentions.removeSelf

class ProgressPopup : BasePopup() {
    protected lateinit var binding: PopupProgressBinding
    lateinit var level: Levels
    lateinit var sizes: SizeManager
    /**
     * Shared page list of ProgressItem and EmptyItem elements: the adapter observes it, the layout
     * callback fills it, and onPageSelected reads its size.
     */
    val items = ObservableArrayList<Any>()

    /**
     * Uses the pager's measured size, so it is only meaningful after layout.
     */
    private fun getLevelViewInstance(variantRemote: VariantRemote): LevelSimpleView {
        return LevelSimpleView(
            requireActivity(),
            level,
            sizes,
            Size(binding.pager.measuredWidth, binding.pager.measuredHeight),
            variantRemote
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = PopupProgressBinding.inflate(layoutInflater, container, false)
        // Fails fast without the argument; create through getInstance so the bundle holds the
        // level.
        level = getLevel(arguments) ?: throw Throwable("Level is null")

        binding.textLevel.text = getString(R.string.level) + " #" + level.level.id.toString()

        // Pager dimensions are not known before layout, so sizing and loading wait here; the
        // height passed on excludes the bottom padding.
        binding.dialog.onGlobalLayout {
            sizes = SizeManager.getInstance(
                level.level,
                binding.pager.width.toFloat(),
                binding.pager.height.toFloat() - R.dimen.game_view_padding_bottom.getPx()
            )

            // Results are entries keyed by hash, and each key is captured in its page's delete
            // listener.
            Interactor.getMyTotalByLevel(level.level.id.toString()) {
                items.addAll(it.map { item -> ProgressItem(item.value) { deleteByHash(item.key) } })

                val total = GameState.total[level.level.id.toString()]
                // Example: a total of 5 with 3 results adds 2 EmptyItems, giving 5 pages; a null
                // total, or a total of at most 3, adds none.
                if (total != null && total > it.size) {
                    for (i in 0 until total - it.size)
                        items.add(EmptyItem())
                }

                // Restored once the pages are in: the pager ignores a page it does not hold yet.
                GameState.progressPosition[level.level.id.toString()]?.let {
                    binding.pager.setCurrentItem(it, false)
                }
            }
        }

        binding.pager.adapter = adapter
        binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Example: at position 0 with 4 items, the indicator shows 1, the in_text string,
                // then 4.
                binding.indicator.text = (position + 1).toString() + " " + getString(R.string.in_text) + " " + items.size

                if (position > 0) binding.prev.visibility = View.VISIBLE
                else binding.prev.visibility = View.INVISIBLE

                // For an empty list lastIndex is -1, so next stays hidden.
                if (position < items.lastIndex) binding.next.visibility = View.VISIBLE
                else binding.next.visibility = View.INVISIBLE

                // Saved under the level id, so reopening the popup returns to this page.
                GameState.progressPosition[level.level.id.toString()] = position
            }
        })

        // Buttons are made invisible at either end by onPageSelected, so these steps stay within
        // the pages.
        binding.prev.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem - 1 }
        binding.next.setOnClickListener { binding.pager.currentItem = binding.pager.currentItem + 1 }
        binding.close.setOnClickListener { removeSelf() }

        return binding.root
    }

    internal fun deleteByHash(hash: String) {
        Interactor.delete(level.level.id.toString(), hash)
    }

    /**
     * A property initializer, so the adapter exists before onCreateView attaches it; EmptyItem
     * uses the empty layout, and ProgressItem binds through vm.
     */
    var adapter = LastAdapter(items, BR.vm)
        .map<EmptyItem>(R.layout.fragment_progress_empty)
        .map<ProgressItem, FragmentProgressBindingImpl>(R.layout.fragment_progress) {
            // A bound root may be reused, so its old children are removed before a fresh
            // LevelSimpleView fills the page.
            onBind {
                (it.binding.vm?.variant)?.let { data ->
                    (it.binding.root as ViewGroup).apply {
                        removeAllViews()
                        addView(
                            getLevelViewInstance(data),
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        )
                    }
                }
            }
        }

    companion object {
        /**
         * Stores the level under the "level" key that getLevel reads back, so the two keys must
         * match.
         */
        @JvmStatic
        fun getInstance(level: Levels): ProgressPopup {
            val fragment = ProgressPopup()
            val args = Bundle()
            args.putParcelable("level", level)
            fragment.arguments = args

            return fragment
        }

        /**
         * Returns null for a null bundle or a missing key.
         */
        fun getLevel(arg: Bundle?): Levels? {
            return arg?.getParcelable("level")
        }
    }
}
