/*
 * Gives direct access to the eight views of a card layout. The layout combines title views and
 * images, a tab RecyclerView, a NestedScrollableHost, a mask image and a UiStateView. Both inflate
 * overloads lead into bind, which resolves every child under the ConstraintLayout root in a fixed
 * order. The binding is created only once all eight are found; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.NestedScrollableHost;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomeCardImageTitleWithTabViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Required like every other field here: bind rejects any layout that has no error_view.
   */
  @NonNull
  public final UiStateView errorView;

  @NonNull
  public final ImageView ivMoreMask;

  @NonNull
  public final ImageView ivTeenager;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Typed as NestedScrollableHost, so the view at tab_container must be of that type, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollableHost tabContainer;

  @NonNull
  public final GTUITextView tvTeenager;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final RecyclerView uiRvTab;

  private HomeCardImageTitleWithTabViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull UiStateView errorView, @NonNull ImageView ivMoreMask,
      @NonNull ImageView ivTeenager, @NonNull ImageView ivTitle,
      @NonNull NestedScrollableHost tabContainer, @NonNull GTUITextView tvTeenager,
      @NonNull GTUITextView tvTitle, @NonNull RecyclerView uiRvTab) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.ivMoreMask = ivMoreMask;
    this.ivTeenager = ivTeenager;
    this.ivTitle = ivTitle;
    this.tabContainer = tabContainer;
    this.tvTeenager = tvTeenager;
    this.tvTitle = tvTitle;
    this.uiRvTab = uiRvTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardImageTitleWithTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root is created on its own, and the caller must add it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardImageTitleWithTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, so parent only informs layout params; the root is added only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.home_card_image_title_with_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardImageTitleWithTabViewBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view for the error message.
    int id;
    // Lookups run in this order: error_view, iv_more_mask, iv_teenager, iv_title, tab_container,
    // tv_teenager, tv_title, ui_rv_tab. id always holds the current step, so if tv_title is
    // missing, the first six succeed and tv_title is the id the message names.
    missingId: {
      id = R.id.error_view;
      UiStateView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_more_mask;
      ImageView ivMoreMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreMask == null) {
        break missingId;
      }

      id = R.id.iv_teenager;
      ImageView ivTeenager = ViewBindings.findChildViewById(rootView, id);
      if (ivTeenager == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tab_container;
      NestedScrollableHost tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tv_teenager;
      GTUITextView tvTeenager = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenager == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ui_rv_tab;
      RecyclerView uiRvTab = ViewBindings.findChildViewById(rootView, id);
      if (uiRvTab == null) {
        break missingId;
      }

      return new HomeCardImageTitleWithTabViewBinding((ConstraintLayout) rootView, errorView,
          ivMoreMask, ivTeenager, ivTitle, tabContainer, tvTeenager, tvTitle, uiRvTab);
    }
    // Reached only after a break; resolves the stored id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
