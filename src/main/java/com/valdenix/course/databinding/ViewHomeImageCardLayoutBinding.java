/*
 * Binds a small card layout whose root is itself the card, plus one icon image inside it. Inflate
 * builds the tree and bind casts the root and looks up the single required child. An instance is
 * made only if that child exists; otherwise the exception names the missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewHomeImageCardLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivIcon;

  private ViewHomeImageCardLayoutBinding(@NonNull CardView root, @NonNull CardView cardView,
      @NonNull AppCompatImageView ivIcon) {
    this.root = root;
    this.cardView = cardView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeImageCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeImageCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_image_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeImageCardLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The root is the card, so it is cast instead of looked up, because findChildViewById only
      // searches below the root. A root that is not a CardView throws ClassCastException here,
      // before any lookup.
      CardView cardView = (CardView) rootView;

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // root and cardView refer to the same object, so either field reaches the card.
      return new ViewHomeImageCardLayoutBinding((CardView) rootView, cardView, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only iv_icon is ever assigned to id, so this path always reports that entry.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
