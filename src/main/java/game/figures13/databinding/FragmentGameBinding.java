/*
 * Gives typed access to the views of the fragment_game layout. inflate creates the layout
 * unattached, optionally adds it to the parent, then hands the root to bind. bind resolves each
 * required view by id in a fixed order and builds the holder; a missing view stops binding with an
 * exception naming its id. The fields are final, so a binding keeps referring to the views of the
 * single root it was built from.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

/**
 * Holds typed references to the views of the fragment_game layout: the background image, the
 * effects layer, the playing field, the bottom figure menu and the tutorial hint box, looked up
 * once in bind.
 */
public final class FragmentGameBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, whose return type is FrameLayout rather than View.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout effects;

  @NonNull
  public final FrameLayout field;

  @NonNull
  public final ImageView imageView;

  /**
   * Typed as RecyclerView, so the view at this id must be a RecyclerView or bind fails with
   * ClassCastException on assignment.
   */
  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LinearLayout tutorial;

  @NonNull
  public final ImageView tutorialImage;

  @NonNull
  public final FrameLayout tutorialImageLayout;

  @NonNull
  public final TextView tutorialStep;

  @NonNull
  public final TextView tutorialText;

  /**
   * Private: instances come only from bind, which has already checked every argument for null.
   */
  private FragmentGameBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout effects,
      @NonNull FrameLayout field, @NonNull ImageView imageView, @NonNull RecyclerView recycler,
      @NonNull LinearLayout tutorial, @NonNull ImageView tutorialImage,
      @NonNull FrameLayout tutorialImageLayout, @NonNull TextView tutorialStep,
      @NonNull TextView tutorialText) {
    this.rootView = rootView;
    this.effects = effects;
    this.field = field;
    this.imageView = imageView;
    this.recycler = recycler;
    this.tutorial = tutorial;
    this.tutorialImage = tutorialImage;
    this.tutorialImageLayout = tutorialImageLayout;
    this.tutorialStep = tutorialStep;
    this.tutorialText = tutorialText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not applied; the caller attaches the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent, while the parent still supplies the layout parameters.
    View root = inflater.inflate(R.layout.fragment_game, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // The labelled block is left by break only on a failed lookup; success returns from inside it,
    // so the code after the block runs only for a missing view.
    missingId: {
      // Lookups run in declaration order, so if several views are missing the exception names the
      // first of them, starting with effects.
      id = R.id.effects;
      RelativeLayout effects = rootView.findViewById(id);
      if (effects == null) {
        break missingId;
      }

      id = R.id.field;
      FrameLayout field = rootView.findViewById(id);
      if (field == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tutorial;
      LinearLayout tutorial = rootView.findViewById(id);
      if (tutorial == null) {
        break missingId;
      }

      id = R.id.tutorialImage;
      ImageView tutorialImage = rootView.findViewById(id);
      if (tutorialImage == null) {
        break missingId;
      }

      id = R.id.tutorialImageLayout;
      FrameLayout tutorialImageLayout = rootView.findViewById(id);
      if (tutorialImageLayout == null) {
        break missingId;
      }

      id = R.id.tutorialStep;
      TextView tutorialStep = rootView.findViewById(id);
      if (tutorialStep == null) {
        break missingId;
      }

      id = R.id.tutorialText;
      TextView tutorialText = rootView.findViewById(id);
      if (tutorialText == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentGameBinding((FrameLayout) rootView, effects, field, imageView, recycler,
          tutorial, tutorialImage, tutorialImageLayout, tutorialStep, tutorialText);
    }
    // id still holds the id of the failed lookup, turned into its full resource name in
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
