/*
 * Gives typed access to the popup_promotion_item_view_layout views: one GTUITagView and four
 * GTUITextView fields under a LinearLayout root. Both inflate overloads end in bind, which checks
 * the five ids in a fixed order. It either returns a binding with every field set or throws naming
 * the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class PopupPromotionItemViewLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GTUITagView tag;

  @NonNull
  public final GTUITextView tvExplain;

  @NonNull
  public final GTUITextView tvTime;

  @NonNull
  public final GTUITextView tvTips;

  @NonNull
  public final GTUITextView tvTitle;

  private PopupPromotionItemViewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GTUITagView tag, @NonNull GTUITextView tvExplain, @NonNull GTUITextView tvTime,
      @NonNull GTUITextView tvTips, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.tag = tag;
    this.tvExplain = tvExplain;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPromotionItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPromotionItemViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_promotion_item_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPromotionItemViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tag;
      GTUITagView tag = ViewBindings.findChildViewById(rootView, id);
      // Lookups go tag, tv_explain, tv_time, tv_tips, tv_title. With tv_time and tv_title both
      // absent, id holds tv_time when the break fires, so tv_time is the name reported.
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      GTUITextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_time;
      GTUITextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      GTUITextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupPromotionItemViewLayoutBinding((LinearLayout) rootView, tag, tvExplain,
          tvTime, tvTips, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, which
    // is thrown as an unchecked NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
