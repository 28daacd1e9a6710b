/*
 * Binds the view_close_countdown layout, whose root is a LinearLayout, to three required children:
 * an ImageView, a TextView and a plain View. inflate builds the tree and hands its root to bind.
 * bind looks up each child by id in that order and throws a NullPointerException naming the first
 * id not found. The three fields and the root are set once through the private constructor.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewCloseCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView countdownCloseButton;

  @NonNull
  public final TextView countdownCountView;

  @NonNull
  public final View countdownDivider;

  private ViewCloseCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView countdownCloseButton, @NonNull TextView countdownCountView,
      @NonNull View countdownDivider) {
    this.rootView = rootView;
    this.countdownCloseButton = countdownCloseButton;
    this.countdownCountView = countdownCountView;
    this.countdownDivider = countdownDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCloseCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCloseCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is attached below when requested, and a
    // true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(R.layout.view_close_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCloseCountdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so the code after this block knows which child was missing.
    // For example, if only countdown_divider is absent, the first two lookups pass and the message
    // names countdown_divider.
    missingId: {
      id = R.id.countdown_close_button;
      ImageView countdownCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (countdownCloseButton == null) {
        break missingId;
      }

      id = R.id.countdown_count_view;
      TextView countdownCountView = ViewBindings.findChildViewById(rootView, id);
      if (countdownCountView == null) {
        break missingId;
      }

      id = R.id.countdown_divider;
      View countdownDivider = ViewBindings.findChildViewById(rootView, id);
      if (countdownDivider == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast requires the root to be a
      // LinearLayout.
      return new ViewCloseCountdownBinding((LinearLayout) rootView, countdownCloseButton,
          countdownCountView, countdownDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
