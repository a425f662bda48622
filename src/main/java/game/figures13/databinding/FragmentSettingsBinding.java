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
 * Binds the fragment_settings layout. Its only view is the root, which carries the id field
 * that the reveal animation colours.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same view as the root, so getRoot and field are interchangeable.
   */
  @NonNull
  public final FrameLayout field;

  /**
   * Private so that instances come only from bind, which has already found every view.
   */
  private FragmentSettingsBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout field) {
    this.rootView = rootView;
    this.field = field;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from one, and the caller must add it to a
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; with a parent it still supplies layout params, and
    // attaching is done below only when asked.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A null parent with attachToParent true fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The layout has no child views with ids, so only the root is checked.
    if (rootView == null) {
      // Thrown with the parameter name, not a missing-view message, because no lookup is made.
      throw new NullPointerException("rootView");
    }
    // The root itself carries the id field.
    FrameLayout field = (FrameLayout) rootView;
    // rootView and field hold the same FrameLayout; a root of another type has already thrown
    // ClassCastException at the cast above.
    return new FragmentSettingsBinding((FrameLayout) rootView, field);
  }
}
