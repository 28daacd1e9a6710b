/*
 * Holds typed references to the views of the live course playback layout, resolved once from an
 * inflated view tree. Callers either use one of the two inflate overloads, which both end in bind,
 * or call bind directly on a root they already have. bind looks up every required child id in a
 * fixed order and only builds the holder through the private constructor once all are found. The
 * root must be a ConstraintLayout because bind casts it, and since every field is final the
 * binding reflects the tree as it stood at bind time.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.playback.LiveCoursePlaybackPlayerController;

/**
 * Implementing ViewBinding lets generic code reach the layout root through getRoot without knowing
 * the concrete binding type.
 */
public final class ActivityLiveCoursePlaybackBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout interactBoardContainer;

  @NonNull
  public final FrameLayout liveCourseAIStreamFrameLayout;

  @NonNull
  public final LottieAnimationView liveCourseActiveLottieView;

  @NonNull
  public final View liveCourseActiveLottieViewBg;

  @NonNull
  public final AppCompatImageView liveCourseBackBtn;

  @NonNull
  public final AppCompatImageView liveCourseChildBg;

  @NonNull
  public final FrameLayout liveCourseChildFrameLayoutBg;

  @NonNull
  public final TextureRenderView liveCourseCoursewareTextureView;

  @NonNull
  public final TextureRenderView liveCourseInteractTextureView;

  @NonNull
  public final View liveCourseMainView;

  @NonNull
  public final FrameLayout liveCourseQuestionContainer;

  @NonNull
  public final TextureRenderView liveCourseRollCallTextureView;

  @NonNull
  public final FontTextView liveCourseTeacherCoverView;

  /**
   * Like livePlaybackUserTextureView below, this is a media3 PlayerView, not a texture view, so
   * player attachment goes through the PlayerView API.
   */
  @NonNull
  public final PlayerView liveCourseTeacherExoPlayerView;

  /**
   * The only plain android TextureView here; the other texture-style fields are the Aliyun
   * TextureRenderView type.
   */
  @NonNull
  public final TextureView liveCourseTransferTextureView;

  @NonNull
  public final FontTextView liveCourseVideoTime;

  @NonNull
  public final View liveCourseWareCover;

  @NonNull
  public final View livePlaybackUserCoverView;

  @NonNull
  public final PlayerView livePlaybackUserTextureView;

  /**
   * Found under the id player_controller and typed as the screen's own controller class, so bind
   * fails if the layout declares a different view class there.
   */
  @NonNull
  public final LiveCoursePlaybackPlayerController playerController;

  /**
   * Private so that bind is the only way to create an instance, which means every field has passed
   * a null check before it is stored.
   */
  private ActivityLiveCoursePlaybackBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout interactBoardContainer, @NonNull FrameLayout liveCourseAIStreamFrameLayout,
      @NonNull LottieAnimationView liveCourseActiveLottieView,
      @NonNull View liveCourseActiveLottieViewBg, @NonNull AppCompatImageView liveCourseBackBtn,
      @NonNull AppCompatImageView liveCourseChildBg,
      @NonNull FrameLayout liveCourseChildFrameLayoutBg,
      @NonNull TextureRenderView liveCourseCoursewareTextureView,
      @NonNull TextureRenderView liveCourseInteractTextureView, @NonNull View liveCourseMainView,
      @NonNull FrameLayout liveCourseQuestionContainer,
      @NonNull TextureRenderView liveCourseRollCallTextureView,
      @NonNull FontTextView liveCourseTeacherCoverView,
      @NonNull PlayerView liveCourseTeacherExoPlayerView,
      @NonNull TextureView liveCourseTransferTextureView, @NonNull FontTextView liveCourseVideoTime,
      @NonNull View liveCourseWareCover, @NonNull View livePlaybackUserCoverView,
      @NonNull PlayerView livePlaybackUserTextureView,
      @NonNull LiveCoursePlaybackPlayerController playerController) {
    // No checks happen here; bind has already rejected any missing view, so the assignments simply
    // copy the arguments.
    this.rootView = rootView;
    this.interactBoardContainer = interactBoardContainer;
    this.liveCourseAIStreamFrameLayout = liveCourseAIStreamFrameLayout;
    this.liveCourseActiveLottieView = liveCourseActiveLottieView;
    this.liveCourseActiveLottieViewBg = liveCourseActiveLottieViewBg;
    this.liveCourseBackBtn = liveCourseBackBtn;
    this.liveCourseChildBg = liveCourseChildBg;
    this.liveCourseChildFrameLayoutBg = liveCourseChildFrameLayoutBg;
    this.liveCourseCoursewareTextureView = liveCourseCoursewareTextureView;
    this.liveCourseInteractTextureView = liveCourseInteractTextureView;
    this.liveCourseMainView = liveCourseMainView;
    this.liveCourseQuestionContainer = liveCourseQuestionContainer;
    this.liveCourseRollCallTextureView = liveCourseRollCallTextureView;
    this.liveCourseTeacherCoverView = liveCourseTeacherCoverView;
    this.liveCourseTeacherExoPlayerView = liveCourseTeacherExoPlayerView;
    this.liveCourseTransferTextureView = liveCourseTransferTextureView;
    this.liveCourseVideoTime = liveCourseVideoTime;
    this.liveCourseWareCover = liveCourseWareCover;
    this.livePlaybackUserCoverView = livePlaybackUserCoverView;
    this.livePlaybackUserTextureView = livePlaybackUserTextureView;
    this.playerController = playerController;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, so adding it to a window or container
    // shares it with this binding.
    return rootView;
  }

  @NonNull
  public static ActivityLiveCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the inflater nothing to build layout params from, so the root's own
    // layout attributes are not applied and the result is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCoursePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout root itself rather than the
    // parent; the parent, when given, is still used to create matching layout params.
    View root = inflater.inflate(R.layout.activity_live_course_playback, parent, false);
    // With attachToParent true and a null parent, the addView call below throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is added, so if a required view is missing the exception is thrown
    // while the root stays attached to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCoursePlaybackBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // Every failed lookup leaves id holding the id that failed and breaks out of this block; the
    // success path returns from inside it, so the code after the block runs only on failure.
    missingId: {
      id = R.id.interact_board_container;
      // findChildViewById searches below rootView, and the generic result is cast to the declared
      // type at this assignment, so a view with this id but another class throws
      // ClassCastException instead of the missing-view error.
      FrameLayout interactBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactBoardContainer == null) {
        break missingId;
      }

      id = R.id.liveCourseAIStreamFrameLayout;
      FrameLayout liveCourseAIStreamFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseAIStreamFrameLayout == null) {
        break missingId;
      }

      id = R.id.liveCourseActiveLottieView;
      LottieAnimationView liveCourseActiveLottieView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseActiveLottieView == null) {
        break missingId;
      }

      id = R.id.liveCourseActiveLottieViewBg;
      View liveCourseActiveLottieViewBg = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseActiveLottieViewBg == null) {
        break missingId;
      }

      id = R.id.liveCourseBackBtn;
      AppCompatImageView liveCourseBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseBackBtn == null) {
        break missingId;
      }

      id = R.id.liveCourseChildBg;
      AppCompatImageView liveCourseChildBg = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseChildBg == null) {
        break missingId;
      }

      id = R.id.liveCourseChildFrameLayoutBg;
      FrameLayout liveCourseChildFrameLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseChildFrameLayoutBg == null) {
        break missingId;
      }

      id = R.id.liveCourseCoursewareTextureView;
      TextureRenderView liveCourseCoursewareTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseCoursewareTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseInteractTextureView;
      TextureRenderView liveCourseInteractTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseInteractTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseMainView;
      View liveCourseMainView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseMainView == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionContainer;
      FrameLayout liveCourseQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionContainer == null) {
        break missingId;
      }

      id = R.id.liveCourseRollCallTextureView;
      TextureRenderView liveCourseRollCallTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseRollCallTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseTeacherCoverView;
      FontTextView liveCourseTeacherCoverView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseTeacherCoverView == null) {
        break missingId;
      }

      id = R.id.liveCourseTeacherExoPlayerView;
      // Requires a PlayerView under this id; the order of these lookups decides which id is
      // reported when several are absent, e.g. if both this and liveCourseVideoTime are missing,
      // only liveCourseTeacherExoPlayerView is named.
      PlayerView liveCourseTeacherExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseTeacherExoPlayerView == null) {
        break missingId;
      }

      id = R.id.liveCourseTransferTextureView;
      TextureView liveCourseTransferTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseTransferTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseVideoTime;
      FontTextView liveCourseVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVideoTime == null) {
        break missingId;
      }

      id = R.id.liveCourseWareCover;
      View liveCourseWareCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseWareCover == null) {
        break missingId;
      }

      id = R.id.livePlaybackUserCoverView;
      View livePlaybackUserCoverView = ViewBindings.findChildViewById(rootView, id);
      if (livePlaybackUserCoverView == null) {
        break missingId;
      }

      id = R.id.livePlaybackUserTextureView;
      PlayerView livePlaybackUserTextureView = ViewBindings.findChildViewById(rootView, id);
      if (livePlaybackUserTextureView == null) {
        break missingId;
      }

      // The last lookup; reaching the constructor below means all of the ids above resolved to
      // non-null views.
      id = R.id.player_controller;
      LiveCoursePlaybackPlayerController playerController = ViewBindings.findChildViewById(rootView, id);
      if (playerController == null) {
        break missingId;
      }

      // The root cast happens only after all children were found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new ActivityLiveCoursePlaybackBinding((ConstraintLayout) rootView,
          interactBoardContainer, liveCourseAIStreamFrameLayout, liveCourseActiveLottieView,
          liveCourseActiveLottieViewBg, liveCourseBackBtn, liveCourseChildBg,
          liveCourseChildFrameLayoutBg, liveCourseCoursewareTextureView,
          liveCourseInteractTextureView, liveCourseMainView, liveCourseQuestionContainer,
          liveCourseRollCallTextureView, liveCourseTeacherCoverView, liveCourseTeacherExoPlayerView,
          liveCourseTransferTextureView, liveCourseVideoTime, liveCourseWareCover,
          livePlaybackUserCoverView, livePlaybackUserTextureView, playerController);
    }
    // getResourceName yields the full "package:type/entry" form, so the message names the layout
    // id that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is the failure signal for both bind and the inflate overloads, so
    // callers cannot tell a missing view from other null errors by type alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
