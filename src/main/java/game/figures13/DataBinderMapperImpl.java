/*
 * Turns layout resource ids and root tags into binding objects for four layouts, and answers the
 * reverse and name lookups the binding runtime asks for. getDataBinder maps an R.layout id through
 * INTERNAL_LAYOUT_ID_LOOKUP to a local id from 1 to 4, checks the root's tag and builds the
 * matching binding class. getLayoutId goes the other way, from tag to R.layout id, and
 * convertBrIdToString maps variable ids to names. All tables are static, filled once when their
 * class is initialized and only read afterwards.
 */
package game.figures13;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import game.figures13.databinding.ActivityGameBindingImpl;
import game.figures13.databinding.FragmentProgressBindingImpl;
import game.figures13.databinding.FragmentProgressEmptyBindingImpl;
import game.figures13.databinding.ItemFigureBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the app's data-binding layouts to their binding classes. A layout is accepted only when
 * its root carries the tag "layout/<name>_0" that the processed layout sets.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids are private to this mapper, reached only through INTERNAL_LAYOUT_ID_LOOKUP, and kept
   * nonzero so they never collide with a missing key.
   */
  private static final int LAYOUT_ACTIVITYGAME = 1;

  private static final int LAYOUT_FRAGMENTPROGRESS = 2;

  private static final int LAYOUT_FRAGMENTPROGRESSEMPTY = 3;

  private static final int LAYOUT_ITEMFIGURE = 4;

  /**
   * Capacity 4 matches the four layouts put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(game.figures13.R.layout.activity_game, LAYOUT_ACTIVITYGAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(game.figures13.R.layout.fragment_progress, LAYOUT_FRAGMENTPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(game.figures13.R.layout.fragment_progress_empty, LAYOUT_FRAGMENTPROGRESSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(game.figures13.R.layout.item_figure, LAYOUT_ITEMFIGURE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // 0 (not found) means the layout is not one of ours; null lets the merged mapper ask the others.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For R.layout.item_figure the lookup yields 4, so the layout/item_figure_0 check runs; a
    // layout from another module yields 0 and the method falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with an untagged root throws instead of returning null, so it is never
      // handed on to another mapper.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYGAME: {
          if ("layout/activity_game_0".equals(tag)) {
            return new ActivityGameBindingImpl(component, view);
          }
          // A tag for a different layout, such as layout/item_figure_0 under activity_game, means
          // the root came from some other layout, so it is rejected rather than bound to the wrong
          // class.
          throw new IllegalArgumentException("The tag for activity_game is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESS: {
          if ("layout/fragment_progress_0".equals(tag)) {
            return new FragmentProgressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROGRESSEMPTY: {
          if ("layout/fragment_progress_empty_0".equals(tag)) {
            return new FragmentProgressEmptyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_progress_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFIGURE: {
          if ("layout/item_figure_0".equals(tag)) {
            return new ItemFigureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_figure is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only merge-rooted layouts come with several root views; none of ours is one.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case matches, so even a known layout id ends at null here, after the tag presence
      // check.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same "no layout" value as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example "layout/fragment_progress_0" gives R.layout.fragment_progress; an unknown tag
    // gives null from the map, which is turned into 0 before unboxing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids 0 and 1 give "_all" and "vm"; any other id gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The adapters library has its own (empty) mapper; MergedDataBinderMapper adds it once.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested holder classes are initialized on first use, so each table is built only when
   * convertBrIdToString or getLayoutId first needs it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same root tags that getDataBinder checks, so getLayoutId and getDataBinder
     * agree on which tag belongs to which layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_game_0", game.figures13.R.layout.activity_game);
      sKeys.put("layout/fragment_progress_0", game.figures13.R.layout.fragment_progress);
      sKeys.put("layout/fragment_progress_empty_0", game.figures13.R.layout.fragment_progress_empty);
      sKeys.put("layout/item_figure_0", game.figures13.R.layout.item_figure);
    }
  }
}
