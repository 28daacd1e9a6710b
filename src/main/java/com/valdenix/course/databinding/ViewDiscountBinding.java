/*
 * Binds the discount layout's three TextViews and two plain spacer Views after inflating it
 * directly into a parent the caller supplies. inflate attaches the layout to that parent and then
 * binds the parent itself, so getRoot returns the caller's view, not one created here. bind
 * resolves the five IDs in a fixed order and throws on the first one absent. Any instance that is
 * returned therefore holds only non-null views.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewDiscountBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView discountLabel;

  @NonNull
  public final TextView viewDiscountContent;

  @NonNull
  public final View viewDiscountContentLeftMargin;

  @NonNull
  public final TextView viewDiscountContentRed;

  @NonNull
  public final View viewDiscountContentRightMargin;

  private ViewDiscountBinding(@NonNull View rootView, @NonNull TextView discountLabel,
      @NonNull TextView viewDiscountContent, @NonNull View viewDiscountContentLeftMargin,
      @NonNull TextView viewDiscountContentRed, @NonNull View viewDiscountContentRightMargin) {
    this.rootView = rootView;
    this.discountLabel = discountLabel;
    this.viewDiscountContent = viewDiscountContent;
    this.viewDiscountContentLeftMargin = viewDiscountContentLeftMargin;
    this.viewDiscountContentRed = viewDiscountContentRed;
    this.viewDiscountContentRightMargin = viewDiscountContentRightMargin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent" when a null slips past the annotation, before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to a non-null root, so the layout's content is added to
    // parent here.
    inflater.inflate(R.layout.view_discount, parent);
    // Binding parent means the ID searches run under parent and getRoot returns parent.
    return bind(parent);
  }

  @NonNull
  public static ViewDiscountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id assignment comes before its search, so a break leaves id holding the first missing
    // view in the order label, content, left margin, red content, right margin.
    missingId: {
      id = R.id.discount_label;
      TextView discountLabel = ViewBindings.findChildViewById(rootView, id);
      if (discountLabel == null) {
        break missingId;
      }

      id = R.id.view_discount_content;
      TextView viewDiscountContent = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountContent == null) {
        break missingId;
      }

      id = R.id.view_discount_content_left_margin;
      View viewDiscountContentLeftMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountContentLeftMargin == null) {
        break missingId;
      }

      id = R.id.view_discount_content_red;
      TextView viewDiscountContentRed = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountContentRed == null) {
        break missingId;
      }

      id = R.id.view_discount_content_right_margin;
      View viewDiscountContentRightMargin = ViewBindings.findChildViewById(rootView, id);
      if (viewDiscountContentRightMargin == null) {
        break missingId;
      }

      // rootView is passed through uncast, so no ClassCastException can arise here whatever the
      // parent's type.
      return new ViewDiscountBinding(rootView, discountLabel, viewDiscountContent,
          viewDiscountContentLeftMargin, viewDiscountContentRed, viewDiscountContentRightMargin);
    }
    // Builds the message from the resource name of the missing ID rather than its numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
