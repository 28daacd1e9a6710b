/*
 * Binds the block layout, a ConstraintLayout root holding an inner container, a notice view, two
 * images, a vertical guideline and a title view, to typed public fields. Both inflate paths create
 * the root and pass it to bind, which looks the six children up in declaration order. The first
 * absent child stops the lookup and raises a NullPointerException naming its resource id, so a
 * binding is only ever built with every reference present.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.cmstemplate.ui.view.TofuBlockNoticeView;

public final class LayoutTofuBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout tofuBlockContainer;

  /**
   * Typed as TofuBlockNoticeView, so callers reach that view's own methods without casting.
   */
  @NonNull
  public final TofuBlockNoticeView tofuBlockItemFirst;

  @NonNull
  public final ImageView tofuBlockItemSecond;

  @NonNull
  public final ImageView tofuBlockItemThird;

  /**
   * A Guideline is an invisible positioning helper, yet it is looked up like the other children
   * and its absence fails bind the same way.
   */
  @NonNull
  public final Guideline tofuBlockLineV;

  @NonNull
  public final CMSItemTitleView tvTemplateTitle;

  private LayoutTofuBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tofuBlockContainer,
      @NonNull TofuBlockNoticeView tofuBlockItemFirst, @NonNull ImageView tofuBlockItemSecond,
      @NonNull ImageView tofuBlockItemThird, @NonNull Guideline tofuBlockLineV,
      @NonNull CMSItemTitleView tvTemplateTitle) {
    this.rootView = rootView;
    this.tofuBlockContainer = tofuBlockContainer;
    this.tofuBlockItemFirst = tofuBlockItemFirst;
    this.tofuBlockItemSecond = tofuBlockItemSecond;
    this.tofuBlockItemThird = tofuBlockItemThird;
    this.tofuBlockLineV = tofuBlockLineV;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTofuBlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.tofu_block_container;
      // This inner ConstraintLayout is found among the root's descendants and is a separate object
      // from the root returned by getRoot.
      ConstraintLayout tofuBlockContainer = ViewBindings.findChildViewById(rootView, id);
      if (tofuBlockContainer == null) {
        break missingId;
      }

      id = R.id.tofu_block_item_first;
      TofuBlockNoticeView tofuBlockItemFirst = ViewBindings.findChildViewById(rootView, id);
      if (tofuBlockItemFirst == null) {
        break missingId;
      }

      id = R.id.tofu_block_item_second;
      ImageView tofuBlockItemSecond = ViewBindings.findChildViewById(rootView, id);
      if (tofuBlockItemSecond == null) {
        break missingId;
      }

      id = R.id.tofu_block_item_third;
      ImageView tofuBlockItemThird = ViewBindings.findChildViewById(rootView, id);
      if (tofuBlockItemThird == null) {
        break missingId;
      }

      id = R.id.tofu_block_line_v;
      Guideline tofuBlockLineV = ViewBindings.findChildViewById(rootView, id);
      if (tofuBlockLineV == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      // The same id name appears in the tile template binding; each lookup is confined to its own
      // root, so the two layouts do not clash.
      CMSItemTitleView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // The root view must itself be a ConstraintLayout, otherwise ClassCastException is thrown
      // here.
      return new LayoutTofuBlockBinding((ConstraintLayout) rootView, tofuBlockContainer,
          tofuBlockItemFirst, tofuBlockItemSecond, tofuBlockItemThird, tofuBlockLineV,
          tvTemplateTitle);
    }
    // Gives the id's package:id/name form, so the error names which child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTofuBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTofuBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the block root, not parent, so bind runs against the
    // layout's own root.
    View root = inflater.inflate(R.layout.layout_tofu_block, parent, false);
    // addView needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
