/*
 * Gives typed access to the buy button, close button and hints text of the popup_hints_buy layout.
 * The inflate overloads load the layout, attach it to a parent only on request and pass the root
 * to bind, which resolves the three views in a fixed order. The binding object is created only
 * when all three are found, so its fields are never null once it is returned.
 */
package game.figures13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import game.figures13.R;

/**
 * Holds typed references to the views of the popup_hints_buy layout, looked up once in bind.
 */
public final class PopupHintsBuyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBuy;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView hints;

  private PopupHintsBuyBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonBuy,
      @NonNull Button close, @NonNull TextView hints) {
    this.rootView = rootView;
    this.buttonBuy = buttonBuy;
    this.close = close;
    this.hints = hints;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupHintsBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupHintsBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_hints_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupHintsBuyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be named in the exception.
    int id;
    // Control reaches the throw below only through a break, and id still holds the lookup that
    // failed. For example, a layout lacking R.id.close reports close even if hints is missing too,
    // because hints is never looked up.
    missingId: {
      id = R.id.buttonBuy;
      Button buttonBuy = rootView.findViewById(id);
      if (buttonBuy == null) {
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

      // The cast expects the layout's root to be a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new PopupHintsBuyBinding((RelativeLayout) rootView, buttonBuy, close, hints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
