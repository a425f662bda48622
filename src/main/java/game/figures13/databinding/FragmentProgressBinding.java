package game.figures13.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import game.figures13.game.popups.progress.ProgressItem;

/**
 * Base of the fragment_progress binding (one page of the progress pager). The layout has no id'd
 * views; vm only carries the variant that ProgressPopup draws into the page.
 */
public abstract class FragmentProgressBinding extends ViewDataBinding {
  /**
   * Set only through setVm; stays null until then.
   */
  @Bindable
  protected ProgressItem mVm;

  /**
   * The implementation passes 0: there are no observables to watch.
   */
  protected FragmentProgressBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable ProgressItem vm);

  @Nullable
  public ProgressItem getVm() {
    return mVm;
  }
}
