package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import game.figures13.R;
import game.figures13.game.GameActivityVM;

/**
 * Base of the activity_game binding: the views that have ids, and the vm variable. The bound
 * views without ids and all the binding logic live in ActivityGameBindingImpl.
 */
public abstract class ActivityGameBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView multiply;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final FrameLayout popup;

  @NonNull
  public final ImageButton prev;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout top;

  /**
   * Written by ActivityGameBindingImpl.setVm; getVm only reads it.
   */
  @Bindable
  protected GameActivityVM mVm;

  /**
   * The views come in the alphabetical order of their ids, as ActivityGameBindingImpl passes them.
   */
  protected ActivityGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout buttons, FrameLayout container, TextView levelText, TextView multiply,
      ImageButton next, FrameLayout popup, ImageButton prev, TextView score, LinearLayout top) {
    // _localFieldCount is the number of observables the subclass watches; the base class sizes its
    // listener slots from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttons = buttons;
    this.container = container;
    this.levelText = levelText;
    this.multiply = multiply;
    this.next = next;
    this.popup = popup;
    this.prev = prev;
    this.score = score;
    this.top = top;
  }

  public abstract void setVm(@Nullable GameActivityVM vm);

  @Nullable
  public GameActivityVM getVm() {
    // Null until setVm is called.
    return mVm;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is left unattached, for setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflation goes through DataBindingUtil, whose mapper checks the root tag and builds
   * ActivityGameBindingImpl.
   */
  @NonNull
  @Deprecated
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Throws from the mapper if the inflated root lacks the layout/activity_game_0 tag.
    return ViewDataBinding.<ActivityGameBinding>inflateInternal(inflater, R.layout.activity_game, null, false, component);
  }
}
