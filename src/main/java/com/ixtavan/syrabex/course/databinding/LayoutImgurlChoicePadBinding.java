/*
 * Binds the pad image choice layout, which has the same shape as the phone variant: a LinearLayout
 * root exposed as background and one image child. inflate builds the tree and hands the root to
 * bind, which casts it and looks up the image by id. An absent image makes bind throw with the
 * id's resource name.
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

public final class LayoutImgurlChoicePadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ImageView item;

  private LayoutImgurlChoicePadBinding(@NonNull LinearLayout rootView,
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
  public static LayoutImgurlChoicePadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImgurlChoicePadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false during inflation so the root's layout params come from parent;
    // addView then attaches it, needing a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_imgurl_choice_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImgurlChoicePadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The same LinearLayout object becomes both rootView and background; the cast runs before id
      // is assigned and never breaks.
      LinearLayout background = (LinearLayout) rootView;

      id = R.id.item;
      ImageView item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      return new LayoutImgurlChoicePadBinding((LinearLayout) rootView, background, item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
