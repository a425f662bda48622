/*
 * Binds the popup_hints_rules layout to typed fields for its button, check box, close button and
 * hints text. inflate creates the view tree without attaching it, adds it to the parent only when
 * asked, and always delegates the lookups to bind. bind checks the four ids one after another and
 * either returns a binding that holds all of them or throws, so callers never see a partly filled
 * binding.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

/**
 * Holds typed references to the views of the popup_hints_rules layout, looked up once in bind.
 */
public final class PopupHintsRulesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView hints;

  private PopupHintsRulesBinding(@NonNull RelativeLayout rootView, @NonNull Button button,
      @NonNull CheckBox checkBox, @NonNull Button close, @NonNull TextView hints) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.close = close;
    this.hints = hints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHintsRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHintsRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_hints_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHintsRulesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Lookups run in the order button, checkBox, close, hints. The first null breaks out with id
    // still set to that view's id, so only that one name appears in the message, even when later
    // views are missing too.
    missingId: {
      id = R.id.button;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.checkBox;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.hints;
      TextView hints = rootView.findViewById(id);
      if (hints == null) {
        break missingId;
      }

      return new PopupHintsRulesBinding((RelativeLayout) rootView, button, checkBox, close, hints);
    }
    // getResourceName turns the numeric id into its full resource name, so the message ends with
    // the qualified name of the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
