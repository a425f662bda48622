/*
 * Wraps the popup_congrats layout: inflate creates it unattached, optionally adds it to a parent,
 * and hands the root to bind. bind finds the six required views by id in turn, from close to
 * pointsLayout, and stops at the first missing one with an exception naming it. Otherwise it casts
 * the root to RelativeLayout and keeps every view in a final field.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

/**
 * Holds typed references to the views of the popup_congrats layout, looked up once in bind.
 */
public final class PopupCongratsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * close and exit are two separate Buttons; this class only exposes them and sets no listeners.
   */
  @NonNull
  public final Button close;

  @NonNull
  public final TextView congratsProgress;

  @NonNull
  public final TextView congratsTitle;

  @NonNull
  public final Button exit;

  @NonNull
  public final TextView points;

  @NonNull
  public final LinearLayout pointsLayout;

  private PopupCongratsBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull TextView congratsProgress, @NonNull TextView congratsTitle, @NonNull Button exit,
      @NonNull TextView points, @NonNull LinearLayout pointsLayout) {
    this.rootView = rootView;
    this.close = close;
    this.congratsProgress = congratsProgress;
    this.congratsTitle = congratsTitle;
    this.exit = exit;
    this.points = points;
    this.pointsLayout = pointsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupCongratsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupCongratsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the popup's root; attaching happens afterwards
    // through addView.
    View root = inflater.inflate(R.layout.popup_congrats, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupCongratsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    missingId: {
      // Checked first, so when several ids are missing the error names close.
      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.congratsProgress;
      TextView congratsProgress = rootView.findViewById(id);
      if (congratsProgress == null) {
        break missingId;
      }

      id = R.id.congratsTitle;
      TextView congratsTitle = rootView.findViewById(id);
      if (congratsTitle == null) {
        break missingId;
      }

      id = R.id.exit;
      Button exit = rootView.findViewById(id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.points;
      TextView points = rootView.findViewById(id);
      if (points == null) {
        break missingId;
      }

      id = R.id.pointsLayout;
      LinearLayout pointsLayout = rootView.findViewById(id);
      if (pointsLayout == null) {
        break missingId;
      }

      // The root becomes getRoot's value, and the six children are passed in the order they were
      // found.
      return new PopupCongratsBinding((RelativeLayout) rootView, close, congratsProgress,
          congratsTitle, exit, points, pointsLayout);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
