package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

/**
 * Binds the fragment_splash layout, whose only required child is the progress bar.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a widget of any type with this id passes the lookup.
   */
  @NonNull
  public final View progress;

  /**
   * Private so that instances come only from bind, which has already found every view.
   */
  private FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull View progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; with a parent it still supplies layout params, and
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Lookups run in this fixed order, so if several ids are absent only the first one here is
    // reported.
    missingId: {
      id = R.id.progress;
      // No cast: the field is a plain View.
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds; a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      return new FragmentSplashBinding((FrameLayout) rootView, progress);
    }
    // id can only be R.id.progress, the single lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here marks a layout without the progress view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
