/*
 * Binds item_flash_live_lesson through a container: inflate puts the layout's views into a given
 * parent, and bind treats that parent as the root. Eleven children are then fetched by id, among
 * them a GTUIButton, a GTUITagView and a LottieAnimationView, and held as final fields.
 * Construction is all or nothing: the private constructor runs only once every lookup has returned
 * a view, so no field of a built binding is null. getRoot hands back the parent, not a view from
 * the layout.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.tag.GTUITagView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemFlashLiveLessonBinding implements ViewBinding {
  /**
   * Holds the container given to inflate, or any view passed to bind directly.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btnToStudy;

  @NonNull
  public final FrameLayout flTag;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final GTUITextView ivTodayReco;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final GTUITagView liveTag;

  /**
   * The type comes from the Lottie library, and the lookup for lottie_tag casts to it.
   */
  @NonNull
  public final LottieAnimationView lottieTag;

  @NonNull
  public final GTUITextView tvFinish;

  @NonNull
  public final GTUITextView tvSubtitle;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Private: only bind calls it, after all eleven null checks.
   */
  private ItemFlashLiveLessonBinding(@NonNull View rootView, @NonNull GTUIButton btnToStudy,
      @NonNull FrameLayout flTag, @NonNull ImageView ivBg, @NonNull ImageView ivSelectIcon,
      @NonNull GTUITextView ivTodayReco, @NonNull Guideline leftGuideLine,
      @NonNull GTUITagView liveTag, @NonNull LottieAnimationView lottieTag,
      @NonNull GTUITextView tvFinish, @NonNull GTUITextView tvSubtitle,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btnToStudy = btnToStudy;
    this.flTag = flTag;
    this.ivBg = ivBg;
    this.ivSelectIcon = ivSelectIcon;
    this.ivTodayReco = ivTodayReco;
    this.leftGuideLine = leftGuideLine;
    this.liveTag = liveTag;
    this.lottieTag = lottieTag;
    this.tvFinish = tvFinish;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Because the root is the caller's container, this is not the layout's top view; the layout's
    // views are its children.
    return rootView;
  }

  @NonNull
  public static ItemFlashLiveLessonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check is needed because @NonNull does not stop a null at run time; failing
    // here keeps inflate from being called without a container.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches and adds the layout's views to parent at
    // once.
    inflater.inflate(R.layout.item_flash_live_lesson, parent);
    // Example: a FrameLayout passed as parent ends up both holding the views and being what
    // getRoot() returns.
    return bind(parent);
  }

  @NonNull
  public static ItemFlashLiveLessonBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups run in field order, and id is overwritten each time. The error names the
    // first absent view, e.g. "com.valdenix.study2:id/lottie_tag" if only the animation is missing.
    missingId: {
      id = R.id.btn_to_study;
      GTUIButton btnToStudy = ViewBindings.findChildViewById(rootView, id);
      if (btnToStudy == null) {
        break missingId;
      }

      id = R.id.fl_tag;
      FrameLayout flTag = ViewBindings.findChildViewById(rootView, id);
      if (flTag == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_today_reco;
      GTUITextView ivTodayReco = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayReco == null) {
        break missingId;
      }

      id = R.id.left_guide_line;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.live_tag;
      GTUITagView liveTag = ViewBindings.findChildViewById(rootView, id);
      if (liveTag == null) {
        break missingId;
      }

      id = R.id.lottie_tag;
      LottieAnimationView lottieTag = ViewBindings.findChildViewById(rootView, id);
      if (lottieTag == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      GTUITextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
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

      // The argument order must match the constructor's parameters, which follow the field order
      // and the lookups above.
      return new ItemFlashLiveLessonBinding(rootView, btnToStudy, flTag, ivBg, ivSelectIcon,
          ivTodayReco, leftGuideLine, liveTag, lottieTag, tvFinish, tvSubtitle, tvTitle);
    }
    // If btn_to_study is the one missing, no other lookup runs and the message ends in
    // ":id/btn_to_study".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
