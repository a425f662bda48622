package game.figures13.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import game.figures13.game.FigureMenu;

/**
 * Base of the item_figure binding (one figure of the bottom menu). The layout has no id'd views;
 * it is inflated through DataBindingUtil, which builds ItemFigureBindingImpl.
 */
public abstract class ItemFigureBinding extends ViewDataBinding {
  /**
   * Null until setVm; a null vm makes the next rebind clear the image and the background.
   */
  @Bindable
  protected FigureMenu mVm;

  protected ItemFigureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setVm(@Nullable FigureMenu vm);

  @Nullable
  public FigureMenu getVm() {
    return mVm;
  }
}
