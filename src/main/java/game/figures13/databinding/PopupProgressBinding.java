/*
 * Holds typed references to the root and eight child views of the popup_progress layout, one of
 * them an androidx ViewPager2. Both inflate overloads inflate R.layout.popup_progress and pass the
 * root to bind. bind searches the children in a fixed order and builds the binding only if none is
 * missing; otherwise it throws naming the first missing id.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import game.figures13.R;

public final class PopupProgressBinding implements ViewBinding {
  /**
   * Private root, handed out by getRoot; it is the object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout dialog;

  @NonNull
  public final TextView indicator;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView prev;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView textLevel;

  /**
   * Called only from bind after all eight lookups returned views, so every field is non-null.
   */
  private PopupProgressBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout dialog, @NonNull TextView indicator, @NonNull ImageView next,
      @NonNull ViewPager2 pager, @NonNull ImageView prev, @NonNull FrameLayout shadow,
      @NonNull TextView textLevel) {
    this.rootView = rootView;
    this.close = close;
    this.dialog = dialog;
    this.indicator = indicator;
    this.next = next;
    this.pager = pager;
    this.prev = prev;
    this.shadow = shadow;
    this.textLevel = textLevel;
  }

  /**
   * Covariant override: the result is typed RelativeLayout rather than View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and attaches nothing, leaving the caller to place the root.
   */
  @NonNull
  public static PopupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false gives the root parent-based layout params without adding it;
    // adding happens only in the branch below.
    View root = inflater.inflate(R.layout.popup_progress, parent, false);
    // addView runs on parent as given, so a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // A break jumps past the return to the throw; if indicator is missing, id is R.id.indicator
    // there and next, pager, prev, shadow and textLevel are never looked up.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialog;
      RelativeLayout dialog = rootView.findViewById(id);
      if (dialog == null) {
        break missingId;
      }

      id = R.id.indicator;
      TextView indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.pager;
      // The generic findViewById result is cast to ViewPager2 on assignment, so a view with this
      // id of another type throws ClassCastException here.
      ViewPager2 pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.prev;
      ImageView prev = rootView.findViewById(id);
      if (prev == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.textLevel;
      TextView textLevel = rootView.findViewById(id);
      if (textLevel == null) {
        break missingId;
      }

      // The cast requires that the root given to bind is a RelativeLayout.
      return new PopupProgressBinding((RelativeLayout) rootView, close, dialog, indicator, next,
          pager, prev, shadow, textLevel);
    }
    // Only reachable by break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
