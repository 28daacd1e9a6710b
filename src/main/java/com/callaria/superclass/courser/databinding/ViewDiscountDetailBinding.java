/*
 * Binds a discount-detail layout whose views are placed straight into a caller-supplied parent.
 * inflate attaches the layout's views to that parent, then bind looks up the container
 * LinearLayout and the label TextView beneath it and keeps the parent itself as the root. Both
 * views are required, and bind fails on the first one it cannot find.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewDiscountDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout classcoursedetailDiscountContainer;

  @NonNull
  public final TextView tvDiscountLabel;

  private ViewDiscountDetailBinding(@NonNull View rootView,
      @NonNull LinearLayout classcoursedetailDiscountContainer,
      @NonNull TextView tvDiscountLabel) {
    this.rootView = rootView;
    this.classcoursedetailDiscountContainer = classcoursedetailDiscountContainer;
    this.tvDiscountLabel = tvDiscountLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscountDetailBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a lookup fails and the labelled block is left, id
    // still holds the resource id of the view that was not found.
    int id;
    missingId: {
      id = R.id.classcoursedetail_discount_container;
      LinearLayout classcoursedetailDiscountContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailDiscountContainer == null) {
        break missingId;
      }

      id = R.id.tv_discount_label;
      TextView tvDiscountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountLabel == null) {
        break missingId;
      }

      return new ViewDiscountDetailBinding(rootView, classcoursedetailDiscountContainer,
          tvDiscountLabel);
    }
    // getResourceName turns the numeric id into its full resource name. If the container is found
    // but the label is not, the message ends with the tv_discount_label name. Only the first
    // missing view is reported, because the lookups stop there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewDiscountDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The layout is inflated into root and no separate view is kept, so a parent is required.
    // Without one there would be nothing to attach the views to, search under or return as the
    // root.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_discount_detail, root);
    // bind searches root, which now holds the freshly attached children. The returned binding's
    // getRoot is the caller's parent, not a new view.
    return bind(root);
  }
}
