package game.figures13.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base of the fragment_progress_empty binding (the page of a variant not found yet). The layout
 * has no id'd views and no variables.
 */
public abstract class FragmentProgressEmptyBinding extends ViewDataBinding {
  protected FragmentProgressEmptyBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    // The implementation passes 0: there is nothing to observe.
    super(_bindingComponent, _root, _localFieldCount);
  }
}
