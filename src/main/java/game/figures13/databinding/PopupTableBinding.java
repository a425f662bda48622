/*
 * Holds typed references to the root and six child views of the popup_table layout. Both inflate
 * overloads inflate R.layout.popup_table and pass the root to bind. bind checks each id in order,
 * throws at the first one that is absent, and otherwise returns a binding whose final fields keep
 * the views found.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

public final class PopupTableBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot as the RelativeLayout passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final Button close;

  @NonNull
  public final LinearLayout dialog;

  @NonNull
  public final Button exit;

  @NonNull
  public final FrameLayout recyclerParent;

  @NonNull
  public final FrameLayout shadow;

  /**
   * Reached only from bind once every lookup has succeeded, so no argument is null.
   */
  private PopupTableBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout buttons,
      @NonNull Button close, @NonNull LinearLayout dialog, @NonNull Button exit,
      @NonNull FrameLayout recyclerParent, @NonNull FrameLayout shadow) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.close = close;
    this.dialog = dialog;
    this.exit = exit;
    this.recyclerParent = recyclerParent;
    this.shadow = shadow;
  }

  /**
   * Returns the root as RelativeLayout, narrowing the View type declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and attaches nothing.
   */
  @NonNull
  public static PopupTableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params for the root.
    View root = inflater.inflate(R.layout.popup_table, parent, false);
    // parent is dereferenced here, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupTableBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Breaking out skips the return; for instance, a missing exit leaves id equal to R.id.exit for
    // the message, and recyclerParent and shadow are not searched.
    missingId: {
      id = R.id.buttons;
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog;
      LinearLayout dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.recyclerParent;
      FrameLayout recyclerParent = rootView.findViewById(id);
      if (recyclerParent == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // Requires the root given to bind to be a RelativeLayout, or the cast throws.
      return new PopupTableBinding((RelativeLayout) rootView, buttons, close, dialog, exit,
          recyclerParent, shadow);
    }
    // Runs only after a break and names the first missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
