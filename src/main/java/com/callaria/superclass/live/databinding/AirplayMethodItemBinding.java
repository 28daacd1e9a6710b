/*
 * Binds the airplay method list item layout, exposing its title, content text and image container.
 * inflate() creates R.layout.airplay_method_item and passes it to bind(). bind() fetches the three
 * children in a fixed order and throws, naming the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class AirplayMethodItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView airplayContent;

  @NonNull
  public final LinearLayout airplayImageContainer;

  @NonNull
  public final TextView airplayTitle;

  private AirplayMethodItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView airplayContent, @NonNull LinearLayout airplayImageContainer,
      @NonNull TextView airplayTitle) {
    this.rootView = rootView;
    this.airplayContent = airplayContent;
    this.airplayImageContainer = airplayImageContainer;
    this.airplayTitle = airplayTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirplayMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirplayMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; the inflater never attaches, and addView below
    // does so only when attachToParent is true.
    View root = inflater.inflate(R.layout.airplay_method_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind() runs after any attach, so a missing child throws after the view is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static AirplayMethodItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.airplay_content;
      // Lookups skip the root itself and stop at the first miss, so when content and title are
      // both absent, only content is reported.
      TextView airplayContent = ViewBindings.findChildViewById(rootView, id);
      if (airplayContent == null) {
        break missingId;
      }

      id = R.id.airplay_image_container;
      LinearLayout airplayImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (airplayImageContainer == null) {
        break missingId;
      }

      id = R.id.airplay_title;
      TextView airplayTitle = ViewBindings.findChildViewById(rootView, id);
      if (airplayTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the item's root is not a RelativeLayout.
      return new AirplayMethodItemBinding((RelativeLayout) rootView, airplayContent,
          airplayImageContainer, airplayTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
