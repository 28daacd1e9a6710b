/*
 * Binds the today-recommend item layout to typed references for its root ConstraintLayout and
 * twenty child views. The inflate overloads inflate the layout and then call bind; bind can also
 * take a view inflated elsewhere. bind resolves every child by id in one fixed sequence inside a
 * labeled block, returning a binding only when all twenty are found. The first failed lookup
 * leaves that block and turns into an exception that names the missing id. Every public field
 * therefore refers to a live view of the declared type for the whole life of the binding.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.newhomepage.view.svga.LiveSvgaView;
import com.callaria.superclass.study.R;

public final class LayoutItemTodayRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is assigned once in the constructor; bind rejects any null lookup first, so
   * none is ever null.
   */
  @NonNull
  public final Group bottomView;

  @NonNull
  public final ConstraintLayout clSchool;

  @NonNull
  public final FrameLayout flLive;

  @NonNull
  public final TextView itemButton;

  @NonNull
  public final LiveSvgaView itemLiveSvga;

  @NonNull
  public final ImageView ivBottomIcon;

  @NonNull
  public final AppCompatImageView ivSchool;

  @NonNull
  public final AppCompatTextView ivSchoolLine;

  @NonNull
  public final ConstraintLayout llBottom;

  @NonNull
  public final ConstraintLayout llMainContainer;

  @NonNull
  public final LinearLayout llSubTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvBottomHint;

  @NonNull
  public final AppCompatTextView tvClassRoom;

  @NonNull
  public final AppCompatTextView tvSchool;

  @NonNull
  public final TextView tvSubTag;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vBottomDivide;

  /**
   * Private, so the only way in is bind, which has already checked every argument for null.
   */
  private LayoutItemTodayRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group bottomView, @NonNull ConstraintLayout clSchool, @NonNull FrameLayout flLive,
      @NonNull TextView itemButton, @NonNull LiveSvgaView itemLiveSvga,
      @NonNull ImageView ivBottomIcon, @NonNull AppCompatImageView ivSchool,
      @NonNull AppCompatTextView ivSchoolLine, @NonNull ConstraintLayout llBottom,
      @NonNull ConstraintLayout llMainContainer, @NonNull LinearLayout llSubTitle,
      @NonNull LinearLayout llTitle, @NonNull TextView tvBottomHint,
      @NonNull AppCompatTextView tvClassRoom, @NonNull AppCompatTextView tvSchool,
      @NonNull TextView tvSubTag, @NonNull TextView tvSubTitle, @NonNull TextView tvTag,
      @NonNull TextView tvTitle, @NonNull View vBottomDivide) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.clSchool = clSchool;
    this.flLive = flLive;
    this.itemButton = itemButton;
    this.itemLiveSvga = itemLiveSvga;
    this.ivBottomIcon = ivBottomIcon;
    this.ivSchool = ivSchool;
    this.ivSchoolLine = ivSchoolLine;
    this.llBottom = llBottom;
    this.llMainContainer = llMainContainer;
    this.llSubTitle = llSubTitle;
    this.llTitle = llTitle;
    this.tvBottomHint = tvBottomHint;
    this.tvClassRoom = tvClassRoom;
    this.tvSchool = tvSchool;
    this.tvSubTag = tvSubTag;
    this.tvSubTitle = tvSubTitle;
    this.tvTag = tvTag;
    this.tvTitle = tvTitle;
    this.vBottomDivide = vBottomDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutItemTodayRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-specific layout params and is left unattached; the
    // caller adds it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutItemTodayRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is used only to build matching layout params here, because attachToRoot is
    // false; attaching happens separately below.
    View root = inflater.inflate(R.layout.layout_item_today_recommend, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutItemTodayRecommendBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it names the view that was absent.
    int id;
    // The successful path returns from inside this block, so leaving it by break is the only way
    // to reach the throw below.
    missingId: {
      id = R.id.bottom_view;
      // The lookup's type is inferred from the variable; a view of another class under this id
      // throws ClassCastException here instead of taking the missing-id path.
      Group bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cl_school;
      ConstraintLayout clSchool = ViewBindings.findChildViewById(rootView, id);
      if (clSchool == null) {
        break missingId;
      }

      id = R.id.fl_live;
      FrameLayout flLive = ViewBindings.findChildViewById(rootView, id);
      if (flLive == null) {
        break missingId;
      }

      id = R.id.item_button;
      TextView itemButton = ViewBindings.findChildViewById(rootView, id);
      if (itemButton == null) {
        break missingId;
      }

      id = R.id.item_live_svga;
      LiveSvgaView itemLiveSvga = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveSvga == null) {
        break missingId;
      }

      id = R.id.iv_bottom_icon;
      ImageView ivBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomIcon == null) {
        break missingId;
      }

      id = R.id.iv_school;
      AppCompatImageView ivSchool = ViewBindings.findChildViewById(rootView, id);
      if (ivSchool == null) {
        break missingId;
      }

      id = R.id.iv_school_line;
      AppCompatTextView ivSchoolLine = ViewBindings.findChildViewById(rootView, id);
      if (ivSchoolLine == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      ConstraintLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.ll_main_container;
      ConstraintLayout llMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (llMainContainer == null) {
        break missingId;
      }

      id = R.id.ll_sub_title;
      LinearLayout llSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (llSubTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_bottom_hint;
      TextView tvBottomHint = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomHint == null) {
        break missingId;
      }

      id = R.id.tv_class_room;
      AppCompatTextView tvClassRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvClassRoom == null) {
        break missingId;
      }

      id = R.id.tv_school;
      AppCompatTextView tvSchool = ViewBindings.findChildViewById(rootView, id);
      if (tvSchool == null) {
        break missingId;
      }

      id = R.id.tv_sub_tag;
      TextView tvSubTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTag == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_bottom_divide;
      View vBottomDivide = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivide == null) {
        break missingId;
      }

      // The order of the lookups decides which id is reported: if both tv_tag and tv_title are
      // missing, the message names tv_tag, because it is checked first.
      return new LayoutItemTodayRecommendBinding((ConstraintLayout) rootView, bottomView, clSchool,
          flLive, itemButton, itemLiveSvga, ivBottomIcon, ivSchool, ivSchoolLine, llBottom,
          llMainContainer, llSubTitle, llTitle, tvBottomHint, tvClassRoom, tvSchool, tvSubTag,
          tvSubTitle, tvTag, tvTitle, vBottomDivide);
    }
    // getResourceName gives the full name in the form package:id/name, for example ending in
    // id/v_bottom_divide.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException, not a resource exception, so code that
    // handles a missing view has to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
