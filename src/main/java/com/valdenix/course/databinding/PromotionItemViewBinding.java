/*
 * Binds the promotion item layout, whose root is a LinearLayoutCompat holding a tag view and a
 * content text view. inflate creates the layout and either leaves it detached or adds it to a
 * parent. bind then finds the two children by ID and fails on the first one that is missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class PromotionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUITagView tag;

  @NonNull
  public final GTUITextView tvContent;

  private PromotionItemViewBinding(@NonNull LinearLayoutCompat rootView, @NonNull GTUITagView tag,
      @NonNull GTUITextView tvContent) {
    this.rootView = rootView;
    this.tag = tag;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotionItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form. With no parent, the root's layout attributes are not turned into layout
    // params until a container adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotionItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // params, and attaching is done separately through addView. This way the root stays the
    // inflated view, not parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.promotion_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotionItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tag;
      GTUITagView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The layout's top-level view must be a LinearLayoutCompat; any other root class throws
      // ClassCastException here.
      return new PromotionItemViewBinding((LinearLayoutCompat) rootView, tag, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
