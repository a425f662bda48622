/*
 * Holds a typed reference to the root and its single ImageView child from the view_splash_item
 * layout. Both inflate overloads inflate R.layout.view_splash_item and pass the root to bind. bind
 * finds the image by id and throws with that id's name if it is missing.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

public final class ViewSplashItemBinding implements ViewBinding {
  /**
   * Private root, exposed through getRoot; the same object passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * Only bind calls this, after the image lookup succeeds.
   */
  private ViewSplashItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: no parent, nothing attached.
   */
  @NonNull
  public static ViewSplashItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSplashItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; a non-null parent only provides layout params for the
    // root.
    View root = inflater.inflate(R.layout.view_splash_item, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSplashItemBinding bind(@NonNull View rootView) {
    // The id is kept outside the block so that it is still available to the exception message
    // after a break.
    int id;
    // The only way out besides the return is a break caused by a missing image.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // Fails with ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ViewSplashItemBinding((RelativeLayout) rootView, image);
    }
    // Converts the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
