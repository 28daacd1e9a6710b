/*
 * Gives typed access to the popup_promotion_view_layout views under a ConstraintLayout root: an
 * AppCompatImageView, a LinearLayoutCompat, a NestedScrollView and two GTUITextView fields. Both
 * inflate overloads end in bind, which resolves each id in a fixed order. It builds the binding
 * only when all five views are found; otherwise it throws with the first missing id's name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class PopupPromotionViewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final GTUITextView tvSubtitle;

  @NonNull
  public final GTUITextView tvTitle;

  private PopupPromotionViewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView icClose, @NonNull LinearLayoutCompat llContainer,
      @NonNull NestedScrollView scrollView, @NonNull GTUITextView tvSubtitle,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.icClose = icClose;
    this.llContainer = llContainer;
    this.scrollView = scrollView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupPromotionViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupPromotionViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false: parent only supplies layout params, and the attach happens through
    // addView below. That call needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_promotion_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupPromotionViewLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ic_close;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      // The order is ic_close, ll_container, scroll_view, tv_subtitle, tv_title. A layout missing
      // both scroll_view and tv_title reports scroll_view, since id is reassigned only after each
      // earlier view passes.
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      GTUITextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new PopupPromotionViewLayoutBinding((ConstraintLayout) rootView, icClose, llContainer,
          scrollView, tvSubtitle, tvTitle);
    }
    // Only the first missing id is named, so fixing it can reveal another missing view on the next
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
