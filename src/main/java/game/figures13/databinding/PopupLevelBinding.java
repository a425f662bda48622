/*
 * Holds typed references to the root and eight child views of the popup_level layout, so callers
 * can reach them without doing their own lookups. Both inflate overloads build the view tree from
 * R.layout.popup_level and pass its root to bind. bind finds each child by id in a fixed order and
 * constructs the binding only when all eight are found. A caller that already has an inflated tree
 * can call bind directly. Every field is final, so a binding refers to the same view objects for
 * its whole life.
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

public final class PopupLevelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object that was passed to bind,
   * cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout dialogLevel;

  @NonNull
  public final TextView levelScoreCollected;

  @NonNull
  public final TextView levelWasCompleted;

  @NonNull
  public final Button playVideo;

  @NonNull
  public final Button playVideoHint;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final TextView watchVideoText;

  /**
   * Only bind calls this, and only after every lookup returned non-null, which is what lets all
   * the fields carry NonNull.
   */
  private PopupLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull LinearLayout dialogLevel, @NonNull TextView levelScoreCollected,
      @NonNull TextView levelWasCompleted, @NonNull Button playVideo,
      @NonNull Button playVideoHint, @NonNull FrameLayout shadow, @NonNull TextView watchVideoText) {
    this.rootView = rootView;
    this.close = close;
    this.dialogLevel = dialogLevel;
    this.levelScoreCollected = levelScoreCollected;
    this.levelWasCompleted = levelWasCompleted;
    this.playVideo = playVideo;
    this.playVideoHint = playVideoHint;
    this.shadow = shadow;
    this.watchVideoText = watchVideoText;
  }

  /**
   * Narrows the interface's View return type to RelativeLayout, so callers get the concrete root
   * type without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached tree: with a null parent nothing is attached, and the inflater has no parent
   * from which to build layout params for the root.
   */
  @NonNull
  public static PopupLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params for the
    // root from it while attaching stays below; the call returns the layout's own root, not the
    // parent.
    View root = inflater.inflate(R.layout.popup_level, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupLevelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // A break skips the return and drops to the throw with id still holding the failed lookup's
    // id; if close is found but dialogLevel is not, the message names dialogLevel and the later
    // lookups never run.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dialogLevel;
      LinearLayout dialogLevel = rootView.findViewById(id);
      if (dialogLevel == null) {
        break missingId;
      }

      id = R.id.levelScoreCollected;
      TextView levelScoreCollected = rootView.findViewById(id);
      if (levelScoreCollected == null) {
        break missingId;
      }

      id = R.id.levelWasCompleted;
      TextView levelWasCompleted = rootView.findViewById(id);
      if (levelWasCompleted == null) {
        break missingId;
      }

      id = R.id.playVideo;
      Button playVideo = rootView.findViewById(id);
      if (playVideo == null) {
        break missingId;
      }

      id = R.id.playVideoHint;
      Button playVideoHint = rootView.findViewById(id);
      if (playVideoHint == null) {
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

      // bind requires rootView to be a RelativeLayout, because this cast runs once every lookup
      // has succeeded.
      return new PopupLevelBinding((RelativeLayout) rootView, close, dialogLevel,
          levelScoreCollected, levelWasCompleted, playVideo, playVideoHint, shadow,
          watchVideoText);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
