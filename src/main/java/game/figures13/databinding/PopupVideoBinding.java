/*
 * Holds typed references to the root and five child views of the popup_video layout. Both inflate
 * overloads inflate R.layout.popup_video and pass the root to bind. bind looks up each child in
 * order and builds the binding only if all are present, throwing with the first missing id
 * otherwise.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

public final class PopupVideoBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot; the same object passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogVideo;

  @NonNull
  public final Button playVideo;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView watchVideoText;

  /**
   * Only bind constructs this, and only with five non-null views.
   */
  private PopupVideoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout dialogVideo, @NonNull Button playVideo, @NonNull FrameLayout shadow,
      @NonNull TextView watchVideoText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogVideo = dialogVideo;
    this.playVideo = playVideo;
    this.shadow = shadow;
    this.watchVideoText = watchVideoText;
  }

  /**
   * Returns the root typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, giving a root that is attached nowhere.
   */
  @NonNull
  public static PopupVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; with a parent given, it only supplies layout params for the
    // returned root.
    View root = inflater.inflate(R.layout.popup_video, parent, false);
    // Attaching calls addView on parent, which must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // A break carries id to the throw: a missing playVideo leaves id equal to R.id.playVideo, and
    // shadow and watchVideoText are skipped.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogVideo;
      LinearLayout dialogVideo = rootView.findViewById(id);
      if (dialogVideo == null) {
        break missingId;
      }

      id = R.id.playVideo;
      Button playVideo = rootView.findViewById(id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.watchVideoText;
      TextView watchVideoText = rootView.findViewById(id);
      if (watchVideoText == null) {
        break missingId;
      }

      // The view passed to bind must be a RelativeLayout for this cast to succeed.
      return new PopupVideoBinding((RelativeLayout) rootView, close, dialogVideo, playVideo, shadow,
          watchVideoText);
    }
    // Reached only via break, naming the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
