/*
 * Binds a home section layout made of a title, a "more" text view and a linear container,
 * presumably filled by the caller with section items. Inflate builds the tree from the layout
 * resource, and bind resolves the three required ids beneath the root before the private
 * constructor stores them. The first id not found ends binding with an exception naming that
 * resource.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewHomeMaterialLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final GTUITextView tvMore;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewHomeMaterialLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayoutCompat llContainer, @NonNull GTUITextView tvMore,
      @NonNull GTUITextView tvTitle) {
    this.root = root;
    this.llContainer = llContainer;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeMaterialLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root, not the parent, is returned and handed to bind; the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_home_material_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeMaterialLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Lookups run container, more, title; if several are absent, the earliest in that order is the
    // one reported.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, so a wrong root class surfaces as
      // ClassCastException only when all three children exist.
      return new ViewHomeMaterialLayoutBinding((ConstraintLayout) rootView, llContainer, tvMore,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
