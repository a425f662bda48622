/*
 * Holds typed references to the root and ten child views of the popup_menu layout. Both inflate
 * overloads inflate R.layout.popup_menu and hand the root to bind, which can also be called on a
 * tree inflated elsewhere. bind looks the children up one by one, stops at the first missing one,
 * and otherwise constructs a binding whose final fields keep those exact view objects.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

public final class PopupMenuBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot; it is the view given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final LinearLayout hints;

  @NonNull
  public final LinearLayout menu;

  @NonNull
  public final LinearLayout refresh;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final FrameLayout shadow;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final LinearLayout sound;

  @NonNull
  public final ImageView soundImage;

  @NonNull
  public final LinearLayout video;

  /**
   * Private so that bind is the only way to obtain an instance, which guarantees every argument
   * was found and is non-null.
   */
  private PopupMenuBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout close,
      @NonNull LinearLayout hints, @NonNull LinearLayout menu, @NonNull LinearLayout refresh,
      @NonNull LinearLayout removeAds, @NonNull FrameLayout shadow, @NonNull LinearLayout share,
      @NonNull LinearLayout sound, @NonNull ImageView soundImage, @NonNull LinearLayout video) {
    this.rootView = rootView;
    this.close = close;
    this.hints = hints;
    this.menu = menu;
    this.refresh = refresh;
    this.removeAds = removeAds;
    this.shadow = shadow;
    this.share = share;
    this.sound = sound;
    this.soundImage = soundImage;
    this.video = video;
  }

  /**
   * Returns the root typed as RelativeLayout instead of the View declared by ViewBinding.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the returned root is not
   * yet in any hierarchy.
   */
  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that, given a parent, the root receives layout params
    // generated from it while still being returned as the layout's own root.
    View root = inflater.inflate(R.layout.popup_menu, parent, false);
    // Attaching is done by hand, so a true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Leaving this block by break means the lookup whose id was just stored failed; for example, a
    // missing soundImage leaves id equal to R.id.soundImage, and video is never searched.
    missingId: {
      id = R.id.close;
      // findViewById is generic, so the assignment casts the result; a view with this id but
      // another type throws ClassCastException instead of reaching the missing-view path.
      LinearLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hints;
      LinearLayout hints = rootView.findViewById(id);
      if (hints == null) {
        break missingId;
      }

      id = R.id.menu;
      LinearLayout menu = rootView.findViewById(id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.refresh;
      LinearLayout refresh = rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.removeAds;
      LinearLayout removeAds = rootView.findViewById(id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.shadow;
      FrameLayout shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sound;
      LinearLayout sound = rootView.findViewById(id);
      if (sound == null) {
        break missingId;
      }

      id = R.id.soundImage;
      ImageView soundImage = rootView.findViewById(id);
      if (soundImage == null) {
        break missingId;
      }

      id = R.id.video;
      LinearLayout video = rootView.findViewById(id);
      if (video == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast requires the view passed to bind to be a
      // RelativeLayout.
      return new PopupMenuBinding((RelativeLayout) rootView, close, hints, menu, refresh, removeAds,
          shadow, share, sound, soundImage, video);
    }
    // Only a break reaches this, and the exception names the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
