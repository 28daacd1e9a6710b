/*
 * Holds typed references to the views of the item_short_video layout so callers can reach each
 * view without repeated lookups. Both inflate overloads inflate the layout without attaching it,
 * add it to the parent only on request, and pass the new root to bind. bind looks up 26 required
 * child views by id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id's resource. A binding instance therefore exists only
 * when every field is non-null, and only when the root is a ConstraintLayout, because bind casts
 * it before building the instance.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.ui.view.CourseShoppingCartView;
import com.callaria.shortvideo.R;
import com.callaria.shortvideo.view.ShortVideoContentTextView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

/**
 * Immutable holder: every field is final and is set once by the private constructor, so the
 * references stay fixed for the life of the binding even if the view tree changes later.
 */
public final class ItemShortVideoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot so callers go through the ViewBinding contract to get
   * the layout root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final View badgeMask;

  @NonNull
  public final AppCompatButton btnFollow;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clVideoInfo;

  /**
   * A ConstraintLayout Guideline is never drawn; it only gives other views in the layout a line to
   * constrain against.
   */
  @NonNull
  public final Guideline courseGuideline;

  @NonNull
  public final CourseShoppingCartView courseShoppingCart;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references at once, so
   * setting visibility on it overrides what those views set on their own.
   */
  @NonNull
  public final Group gpBottomMaintainGroup;

  @NonNull
  public final Group gpBottomTempGroup;

  @NonNull
  public final Group gpScale;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final ImageView ivClearScreen;

  @NonNull
  public final LottieAnimationView lavLike;

  @NonNull
  public final LottieAnimationView lavVideoLoadind;

  /**
   * A ConstraintLayout Layer applies rotation, scale and translation to the views it references as
   * one unit.
   */
  @NonNull
  public final Layer layerGuide;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final FrameLayout playerSvControlComponentContainer;

  @NonNull
  public final GTUITextView tvCollect;

  @NonNull
  public final GTUITextView tvComment;

  @NonNull
  public final ShortVideoContentTextView tvContent;

  @NonNull
  public final GTUITextView tvLike;

  @NonNull
  public final GTUITextView tvName;

  @NonNull
  public final GTUITextView tvSaySomething;

  @NonNull
  public final View vGestureDialogAnim;

  /**
   * Private, so the only way to get an instance is through bind, which calls this only after every
   * lookup has returned a non-null view.
   */
  private ItemShortVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout badgeContainer, @NonNull View badgeMask,
      @NonNull AppCompatButton btnFollow, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clVideoInfo, @NonNull Guideline courseGuideline,
      @NonNull CourseShoppingCartView courseShoppingCart, @NonNull Group gpBottomMaintainGroup,
      @NonNull Group gpBottomTempGroup, @NonNull Group gpScale, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivBadge, @NonNull ImageView ivClearScreen,
      @NonNull LottieAnimationView lavLike, @NonNull LottieAnimationView lavVideoLoadind,
      @NonNull Layer layerGuide, @NonNull LinearLayout llLike, @NonNull FrameLayout playerContainer,
      @NonNull FrameLayout playerSvControlComponentContainer, @NonNull GTUITextView tvCollect,
      @NonNull GTUITextView tvComment, @NonNull ShortVideoContentTextView tvContent,
      @NonNull GTUITextView tvLike, @NonNull GTUITextView tvName,
      @NonNull GTUITextView tvSaySomething, @NonNull View vGestureDialogAnim) {
    this.rootView = rootView;
    this.badgeContainer = badgeContainer;
    this.badgeMask = badgeMask;
    this.btnFollow = btnFollow;
    this.clBottom = clBottom;
    this.clVideoInfo = clVideoInfo;
    this.courseGuideline = courseGuideline;
    this.courseShoppingCart = courseShoppingCart;
    this.gpBottomMaintainGroup = gpBottomMaintainGroup;
    this.gpBottomTempGroup = gpBottomTempGroup;
    this.gpScale = gpScale;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.ivClearScreen = ivClearScreen;
    this.lavLike = lavLike;
    this.lavVideoLoadind = lavVideoLoadind;
    this.layerGuide = layerGuide;
    this.llLike = llLike;
    this.playerContainer = playerContainer;
    this.playerSvControlComponentContainer = playerSvControlComponentContainer;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvContent = tvContent;
    this.tvLike = tvLike;
    this.tvName = tvName;
    this.tvSaySomething = tvSaySomething;
    this.vGestureDialogAnim = vGestureDialogAnim;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, which bind guarantees by its
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no parent to build layout params from, so the root's layout_
   * attributes are not applied and the returned root is not attached anywhere.
   */
  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing false keeps the returned view as the layout root rather than the parent, while a
    // non-null parent still supplies layout params. Attaching happens separately below.
    View root = inflater.inflate(R.layout.item_short_video, parent, false);
    if (attachToRoot) {
      // Requires a non-null parent whenever attachToRoot is true.
      parent.addView(root);
    }
    // The root is passed to bind whether or not it was attached, so both paths check every
    // required id.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout holding all the listed ids, not only
   * on one inflated through this class.
   */
  @NonNull
  public static ItemShortVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id holds the id that failed. For
    // example, if badge_container is found but badge_mask is not, the block exits with id equal to
    // R.id.badge_mask and the later lookups never run.
    missingId: {
      id = R.id.badge_container;
      // ViewBindings.findChildViewById searches the descendants of rootView but not rootView
      // itself, and returns null when no view has the id. The result type comes from the variable
      // it is assigned to.
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.badge_mask;
      View badgeMask = ViewBindings.findChildViewById(rootView, id);
      if (badgeMask == null) {
        break missingId;
      }

      id = R.id.btn_follow;
      AppCompatButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_video_info;
      ConstraintLayout clVideoInfo = ViewBindings.findChildViewById(rootView, id);
      if (clVideoInfo == null) {
        break missingId;
      }

      id = R.id.course_guideline;
      Guideline courseGuideline = ViewBindings.findChildViewById(rootView, id);
      if (courseGuideline == null) {
        break missingId;
      }

      id = R.id.course_shopping_cart;
      CourseShoppingCartView courseShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (courseShoppingCart == null) {
        break missingId;
      }

      id = R.id.gp_bottom_maintain_group;
      Group gpBottomMaintainGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpBottomMaintainGroup == null) {
        break missingId;
      }

      id = R.id.gp_bottom_temp_group;
      Group gpBottomTempGroup = ViewBindings.findChildViewById(rootView, id);
      if (gpBottomTempGroup == null) {
        break missingId;
      }

      id = R.id.gp_scale;
      Group gpScale = ViewBindings.findChildViewById(rootView, id);
      if (gpScale == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_clear_screen;
      ImageView ivClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivClearScreen == null) {
        break missingId;
      }

      id = R.id.lav_like;
      LottieAnimationView lavLike = ViewBindings.findChildViewById(rootView, id);
      if (lavLike == null) {
        break missingId;
      }

      id = R.id.lav_video_loadind;
      LottieAnimationView lavVideoLoadind = ViewBindings.findChildViewById(rootView, id);
      if (lavVideoLoadind == null) {
        break missingId;
      }

      id = R.id.layer_guide;
      Layer layerGuide = ViewBindings.findChildViewById(rootView, id);
      if (layerGuide == null) {
        break missingId;
      }

      id = R.id.ll_like;
      LinearLayout llLike = ViewBindings.findChildViewById(rootView, id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.player_sv_control_component_container;
      FrameLayout playerSvControlComponentContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerSvControlComponentContainer == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      GTUITextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      GTUITextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_content;
      ShortVideoContentTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_like;
      GTUITextView tvLike = ViewBindings.findChildViewById(rootView, id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tv_name;
      GTUITextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_say_something;
      GTUITextView tvSaySomething = ViewBindings.findChildViewById(rootView, id);
      if (tvSaySomething == null) {
        break missingId;
      }

      id = R.id.v_gesture_dialog_anim;
      View vGestureDialogAnim = ViewBindings.findChildViewById(rootView, id);
      if (vGestureDialogAnim == null) {
        break missingId;
      }

      // Reached only when all 26 lookups succeeded. The cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ItemShortVideoBinding((ConstraintLayout) rootView, badgeContainer, badgeMask,
          btnFollow, clBottom, clVideoInfo, courseGuideline, courseShoppingCart,
          gpBottomMaintainGroup, gpBottomTempGroup, gpScale, ivAvatar, ivBadge, ivClearScreen,
          lavLike, lavVideoLoadind, layerGuide, llLike, playerContainer,
          playerSvControlComponentContainer, tvCollect, tvComment, tvContent, tvLike, tvName,
          tvSaySomething, vGestureDialogAnim);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers either get a fully populated binding or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
