/*
 * Binds the cms_layout_book layout, rooted at a ConstraintLayout, to sixteen typed views: a
 * CMSItemTitleView, a RecyclerView, an inner ConstraintLayout, plain background and divider views,
 * a Group, and matching sets of left and right icons, arrows, backgrounds, titles and subtitles.
 * inflate produces the root and passes it to bind. bind resolves every child by id in a fixed
 * order, then calls the private constructor, and getRoot returns the root afterward. The class
 * holds no static state, so instances share nothing.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;

public final class CmsLayoutBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields typed as plain View, such as this one, dividerShadow and the two button backgrounds,
   * accept any view class at their ids.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final View dividerShadow;

  @NonNull
  public final ImageView leftArrowIcon;

  @NonNull
  public final View leftButtonBg;

  @NonNull
  public final ImageView leftButtonIcon;

  @NonNull
  public final TextView leftTvSubTitle;

  @NonNull
  public final TextView leftTvTitle;

  /**
   * Typed as ConstraintLayout, so the view at ll_btn_container must be a ConstraintLayout or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout llBtnContainer;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ImageView rightArrowIcon;

  @NonNull
  public final View rightButtonBg;

  @NonNull
  public final ImageView rightButtonIcon;

  /**
   * A ConstraintLayout Group rather than a parent view; its visibility is applied to each view it
   * references.
   */
  @NonNull
  public final Group rightGroup;

  @NonNull
  public final TextView rightTvSubTitle;

  @NonNull
  public final TextView rightTvTitle;

  @NonNull
  public final CMSItemTitleView titleBar;

  private CmsLayoutBookBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull View dividerShadow, @NonNull ImageView leftArrowIcon, @NonNull View leftButtonBg,
      @NonNull ImageView leftButtonIcon, @NonNull TextView leftTvSubTitle,
      @NonNull TextView leftTvTitle, @NonNull ConstraintLayout llBtnContainer,
      @NonNull RecyclerView recycleView, @NonNull ImageView rightArrowIcon,
      @NonNull View rightButtonBg, @NonNull ImageView rightButtonIcon, @NonNull Group rightGroup,
      @NonNull TextView rightTvSubTitle, @NonNull TextView rightTvTitle,
      @NonNull CMSItemTitleView titleBar) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.dividerShadow = dividerShadow;
    this.leftArrowIcon = leftArrowIcon;
    this.leftButtonBg = leftButtonBg;
    this.leftButtonIcon = leftButtonIcon;
    this.leftTvSubTitle = leftTvSubTitle;
    this.leftTvTitle = leftTvTitle;
    this.llBtnContainer = llBtnContainer;
    this.recycleView = recycleView;
    this.rightArrowIcon = rightArrowIcon;
    this.rightButtonBg = rightButtonBg;
    this.rightButtonIcon = rightButtonIcon;
    this.rightGroup = rightGroup;
    this.rightTvSubTitle = rightTvSubTitle;
    this.rightTvTitle = rightTvTitle;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root rather than parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.cms_layout_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutBookBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the code after the labeled block can report which view was
    // absent.
    int id;
    missingId: {
      // Views are looked up in the order below and the first null ends the search. If both
      // right_group and title_bar are missing, only right_group is reported.
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.divider_shadow;
      View dividerShadow = ViewBindings.findChildViewById(rootView, id);
      if (dividerShadow == null) {
        break missingId;
      }

      id = R.id.left_arrow_icon;
      ImageView leftArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftArrowIcon == null) {
        break missingId;
      }

      id = R.id.left_button_bg;
      View leftButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonBg == null) {
        break missingId;
      }

      id = R.id.left_button_icon;
      ImageView leftButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftButtonIcon == null) {
        break missingId;
      }

      id = R.id.left_tv_sub_title;
      TextView leftTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTvSubTitle == null) {
        break missingId;
      }

      id = R.id.left_tv_title;
      TextView leftTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (leftTvTitle == null) {
        break missingId;
      }

      id = R.id.ll_btn_container;
      ConstraintLayout llBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (llBtnContainer == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.right_arrow_icon;
      ImageView rightArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIcon == null) {
        break missingId;
      }

      id = R.id.right_button_bg;
      View rightButtonBg = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonBg == null) {
        break missingId;
      }

      id = R.id.right_button_icon;
      ImageView rightButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonIcon == null) {
        break missingId;
      }

      id = R.id.right_group;
      Group rightGroup = ViewBindings.findChildViewById(rootView, id);
      if (rightGroup == null) {
        break missingId;
      }

      id = R.id.right_tv_sub_title;
      TextView rightTvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTvSubTitle == null) {
        break missingId;
      }

      id = R.id.right_tv_title;
      TextView rightTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTvTitle == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // This is the last lookup, so reaching the return below means all sixteen ids resolved.
      CMSItemTitleView titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view that is not a
      // ConstraintLayout.
      return new CmsLayoutBookBinding((ConstraintLayout) rootView, bgView, dividerShadow,
          leftArrowIcon, leftButtonBg, leftButtonIcon, leftTvSubTitle, leftTvTitle, llBtnContainer,
          recycleView, rightArrowIcon, rightButtonBg, rightButtonIcon, rightGroup, rightTvSubTitle,
          rightTvTitle, titleBar);
    }
    // getResourceName renders the failing id as a package:id/name string for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
