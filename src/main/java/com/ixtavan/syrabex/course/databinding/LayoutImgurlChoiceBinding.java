/*
 * Binds the image choice layout, whose LinearLayout root doubles as the background field. inflate
 * builds the tree and passes its root to bind, which casts that root and finds the single image
 * child by id. A missing image ends bind with an exception naming the id.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutImgurlChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView item;

  private LayoutImgurlChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout background, @NonNull ImageView item) {
    this.rootView = rootView;
    this.background = background;
    this.item = item;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImgurlChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgurlChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; when attachToParent is true, addView attaches the
    // root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_imgurl_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgurlChoiceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // background is the root itself, so changing background changes the whole item; a
      // non-LinearLayout root fails this cast before the image lookup.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.item;
      ImageView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      return new LayoutImgurlChoiceBinding((LinearLayout) rootView, background, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
