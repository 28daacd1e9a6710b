/*
 * Maps the activity_shared_shareexcellentexercise layout onto typed final fields, one for each of
 * eighteen required child views. The RelativeLayout root is kept private and exposed through
 * getRoot. Either inflate overload leads into bind, which resolves the child IDs in a fixed order
 * and passes them with the root to the private constructor. Every field is a plain view, so bind
 * makes no nested bind calls. The first missing ID stops the process with an exception that names
 * it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ActivitySharedShareexcellentexerciseBinding implements ViewBinding {
  /**
   * Not looked up by ID. It is the view passed to bind, cast at the end, so the layout's top
   * element must be a RelativeLayout or that cast throws.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView comment1;

  @NonNull
  public final ImageView comment2;

  /**
   * Typed as plain View, so a widget of any class carrying this ID satisfies the lookup without a
   * cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout learningcenteractivityErrorviewContainer;

  @NonNull
  public final RelativeLayout shareContentContainer;

  @NonNull
  public final ImageView shareLeftBack;

  @NonNull
  public final TextView shareMyGoodTimesView;

  @NonNull
  public final TextView shareMyRankingView;

  @NonNull
  public final TextView shareNameView;

  @NonNull
  public final ImageView shareQrCodeView;

  @NonNull
  public final TextView shareScoreView;

  /**
   * The lookup uses the declared CircleImageView type, so the view under share_teacher_avatar_view
   * must be that class or a subclass, otherwise bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView shareTeacherAvatarView;

  @NonNull
  public final TextView shareTeacherCommentView;

  @NonNull
  public final TextView shareTeacherNameView;

  @NonNull
  public final LinearLayout sharecourseactivityShareSaveContainer;

  @NonNull
  public final LinearLayout sharecourseactivityShareWeixinCircleContainer;

  @NonNull
  public final LinearLayout sharecourseactivityShareWeixinContainer;

  private ActivitySharedShareexcellentexerciseBinding(@NonNull RelativeLayout root,
      @NonNull ImageView comment1, @NonNull ImageView comment2, @NonNull View divider,
      @NonNull RelativeLayout header, @NonNull RelativeLayout learningcenteractivityErrorviewContainer,
      @NonNull RelativeLayout shareContentContainer, @NonNull ImageView shareLeftBack,
      @NonNull TextView shareMyGoodTimesView, @NonNull TextView shareMyRankingView,
      @NonNull TextView shareNameView, @NonNull ImageView shareQrCodeView,
      @NonNull TextView shareScoreView, @NonNull CircleImageView shareTeacherAvatarView,
      @NonNull TextView shareTeacherCommentView, @NonNull TextView shareTeacherNameView,
      @NonNull LinearLayout sharecourseactivityShareSaveContainer,
      @NonNull LinearLayout sharecourseactivityShareWeixinCircleContainer,
      @NonNull LinearLayout sharecourseactivityShareWeixinContainer) {
    this.root = root;
    this.comment1 = comment1;
    this.comment2 = comment2;
    this.divider = divider;
    this.header = header;
    this.learningcenteractivityErrorviewContainer = learningcenteractivityErrorviewContainer;
    this.shareContentContainer = shareContentContainer;
    this.shareLeftBack = shareLeftBack;
    this.shareMyGoodTimesView = shareMyGoodTimesView;
    this.shareMyRankingView = shareMyRankingView;
    this.shareNameView = shareNameView;
    this.shareQrCodeView = shareQrCodeView;
    this.shareScoreView = shareScoreView;
    this.shareTeacherAvatarView = shareTeacherAvatarView;
    this.shareTeacherCommentView = shareTeacherCommentView;
    this.shareTeacherNameView = shareTeacherNameView;
    this.sharecourseactivityShareSaveContainer = sharecourseactivityShareSaveContainer;
    this.sharecourseactivityShareWeixinCircleContainer = sharecourseactivityShareWeixinCircleContainer;
    this.sharecourseactivityShareWeixinContainer = sharecourseactivityShareWeixinContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivitySharedShareexcellentexerciseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A convenience form with no parent and no attachment; the caller adds getRoot() to the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySharedShareexcellentexerciseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachment is wanted, so the inflater returns the new root and not
    // the parent; attaching is done separately just below.
    View root = inflater.inflate(R.layout.activity_shared_shareexcellentexercise, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so callers asking for
    // attachment must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySharedShareexcellentexerciseBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Each step writes id before searching, so when a search returns null the break leaves id at
    // that exact view. For example, if comment_1 and divider are both missing, only comment_1 is
    // reported because it is searched first.
    missingId: {
      id = R.id.comment_1;
      ImageView comment1 = ViewBindings.findChildViewById(rootView, id);
      if (comment1 == null) {
        break missingId;
      }

      id = R.id.comment_2;
      ImageView comment2 = ViewBindings.findChildViewById(rootView, id);
      if (comment2 == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.learningcenteractivity_errorview_container;
      // The search covers the root's whole subtree, not just its direct children, so these
      // containers can sit at any depth below the root.
      RelativeLayout learningcenteractivityErrorviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningcenteractivityErrorviewContainer == null) {
        break missingId;
      }

      id = R.id.share_content_container;
      RelativeLayout shareContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContentContainer == null) {
        break missingId;
      }

      id = R.id.share_left_back;
      ImageView shareLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (shareLeftBack == null) {
        break missingId;
      }

      id = R.id.share_my_good_times_view;
      TextView shareMyGoodTimesView = ViewBindings.findChildViewById(rootView, id);
      if (shareMyGoodTimesView == null) {
        break missingId;
      }

      id = R.id.share_my_ranking_view;
      TextView shareMyRankingView = ViewBindings.findChildViewById(rootView, id);
      if (shareMyRankingView == null) {
        break missingId;
      }

      id = R.id.share_name_view;
      TextView shareNameView = ViewBindings.findChildViewById(rootView, id);
      if (shareNameView == null) {
        break missingId;
      }

      id = R.id.share_qr_code_view;
      ImageView shareQrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (shareQrCodeView == null) {
        break missingId;
      }

      id = R.id.share_score_view;
      TextView shareScoreView = ViewBindings.findChildViewById(rootView, id);
      if (shareScoreView == null) {
        break missingId;
      }

      id = R.id.share_teacher_avatar_view;
      CircleImageView shareTeacherAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (shareTeacherAvatarView == null) {
        break missingId;
      }

      id = R.id.share_teacher_comment_view;
      TextView shareTeacherCommentView = ViewBindings.findChildViewById(rootView, id);
      if (shareTeacherCommentView == null) {
        break missingId;
      }

      id = R.id.share_teacher_name_view;
      TextView shareTeacherNameView = ViewBindings.findChildViewById(rootView, id);
      if (shareTeacherNameView == null) {
        break missingId;
      }

      id = R.id.sharecourseactivity_share_save_container;
      // The three share containers are looked up last, so a layout missing one of them fails only
      // after every earlier view was found.
      LinearLayout sharecourseactivityShareSaveContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharecourseactivityShareSaveContainer == null) {
        break missingId;
      }

      id = R.id.sharecourseactivity_share_weixin_circle_container;
      LinearLayout sharecourseactivityShareWeixinCircleContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharecourseactivityShareWeixinCircleContainer == null) {
        break missingId;
      }

      id = R.id.sharecourseactivity_share_weixin_container;
      LinearLayout sharecourseactivityShareWeixinContainer = ViewBindings.findChildViewById(rootView, id);
      if (sharecourseactivityShareWeixinContainer == null) {
        break missingId;
      }

      // All eighteen lookups succeeded; the cast of rootView to RelativeLayout is the only
      // remaining way this path can fail.
      return new ActivitySharedShareexcellentexerciseBinding((RelativeLayout) rootView, comment1,
          comment2, divider, header, learningcenteractivityErrorviewContainer,
          shareContentContainer, shareLeftBack, shareMyGoodTimesView, shareMyRankingView,
          shareNameView, shareQrCodeView, shareScoreView, shareTeacherAvatarView,
          shareTeacherCommentView, shareTeacherNameView, sharecourseactivityShareSaveContainer,
          sharecourseactivityShareWeixinCircleContainer, sharecourseactivityShareWeixinContainer);
    }
    // Reached only through a break. For example, if share_qr_code_view is missing, the resource
    // name ends in id/share_qr_code_view, which makes the message readable instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to catch
    // it; an incomplete layout crashes at binding time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
