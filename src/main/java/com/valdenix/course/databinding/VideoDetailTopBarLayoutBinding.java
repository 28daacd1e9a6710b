/*
 * Gives typed access to the video detail top bar: a ConstraintLayout root with an inner
 * ConstraintLayout container, two return images, two share images and a tabs view. inflate builds
 * the tree from R.layout.video_detail_top_bar_layout, attaches it only when attachToParent is
 * true, and hands the root to bind. bind resolves six children by ID in field order, keeping the
 * current ID in id. It builds the binding only when every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing ID. The root and the inner container are separate
 * views, so each must be looked up or held on its own.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tabs.GTUITabsView;

public final class VideoDetailTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by ID under the root, distinct from rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final AppCompatImageView ivReturn;

  @NonNull
  public final AppCompatImageView ivRoundReturn;

  @NonNull
  public final AppCompatImageView ivRoundShare;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final GTUITabsView tabLayout;

  private VideoDetailTopBarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull AppCompatImageView ivReturn,
      @NonNull AppCompatImageView ivRoundReturn, @NonNull AppCompatImageView ivRoundShare,
      @NonNull AppCompatImageView ivShare, @NonNull GTUITabsView tabLayout) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.ivReturn = ivReturn;
    this.ivRoundReturn = ivRoundReturn;
    this.ivRoundShare = ivRoundShare;
    this.ivShare = ivShare;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the returned root is detached and has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailTopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater takes layout params from parent when one is given, but the view is added only
    // by the addView below.
    View root = inflater.inflate(R.layout.video_detail_top_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailTopBarLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // Six lookups follow in the order cl_container, iv_return, iv_round_return, iv_round_share,
      // iv_share, tab_layout. For example, with iv_round_share and tab_layout both missing, the
      // error reports iv_round_share.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.iv_return;
      AppCompatImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.iv_round_return;
      AppCompatImageView ivRoundReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundReturn == null) {
        break missingId;
      }

      id = R.id.iv_round_share;
      AppCompatImageView ivRoundShare = ViewBindings.findChildViewById(rootView, id);
      if (ivRoundShare == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      GTUITabsView tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new VideoDetailTopBarLayoutBinding((ConstraintLayout) rootView, clContainer, ivReturn,
          ivRoundReturn, ivRoundShare, ivShare, tabLayout);
    }
    // id holds the lookup that broke out of the block, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
