/*
 * Binds views that a layout adds straight into a caller-supplied parent, exposing two image views,
 * two NonTouchableRecyclerViews and a GTUITextView. inflate requires a parent, inflates the layout
 * into it and then binds the parent itself, so getRoot returns that parent rather than a new view.
 * bind can also be applied to any view that already holds the five ids, which it checks in a fixed
 * order before building the binding.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.bff.clockIn.NonTouchableRecyclerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewClockInAutoLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so a parent of any type can serve as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivMyCardArrow;

  @NonNull
  public final AppCompatImageView ivMyCardBg;

  @NonNull
  public final NonTouchableRecyclerView rvBottom;

  @NonNull
  public final NonTouchableRecyclerView rvTop;

  @NonNull
  public final GTUITextView tvMyCardTitle;

  private ViewClockInAutoLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivMyCardArrow, @NonNull AppCompatImageView ivMyCardBg,
      @NonNull NonTouchableRecyclerView rvBottom, @NonNull NonTouchableRecyclerView rvTop,
      @NonNull GTUITextView tvMyCardTitle) {
    this.rootView = rootView;
    this.ivMyCardArrow = ivMyCardArrow;
    this.ivMyCardBg = ivMyCardBg;
    this.rvBottom = rvBottom;
    this.rvTop = rvTop;
    this.tvMyCardTitle = tvMyCardTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClockInAutoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent at run time. This check fails fast, with a
    // message naming the argument, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so the children land
    // directly under parent, where bind then finds them.
    inflater.inflate(R.layout.view_clock_in_auto_layout, parent);
    // bind gets parent, not the inflated result, so the lookups search the whole of parent's
    // subtree, including any children it held before.
    return bind(parent);
  }

  @NonNull
  public static ViewClockInAutoLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_my_card_arrow;
      AppCompatImageView ivMyCardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCardArrow == null) {
        break missingId;
      }

      id = R.id.iv_my_card_bg;
      AppCompatImageView ivMyCardBg = ViewBindings.findChildViewById(rootView, id);
      if (ivMyCardBg == null) {
        break missingId;
      }

      id = R.id.rv_bottom;
      NonTouchableRecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = R.id.rv_top;
      NonTouchableRecyclerView rvTop = ViewBindings.findChildViewById(rootView, id);
      if (rvTop == null) {
        break missingId;
      }

      id = R.id.tv_my_card_title;
      GTUITextView tvMyCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMyCardTitle == null) {
        break missingId;
      }

      return new ViewClockInAutoLayoutBinding(rootView, ivMyCardArrow, ivMyCardBg, rvBottom, rvTop,
          tvMyCardTitle);
    }
    // id still names the last lookup tried, which is the missing one. For example, it is rv_top
    // when rv_bottom was found but rv_top was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
