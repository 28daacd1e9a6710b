/*
 * Wraps the inflated review-live-course layout so callers reach its twenty required children, plus
 * one nested binding, through typed final fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up each child by id in a fixed order and either builds the
 * object or throws a NullPointerException naming the first id it could not find. The root must be
 * a ConstraintLayout, because bind casts it. The private constructor sets every field once and
 * nothing reassigns them, so an instance stays tied to one view tree; a new tree needs a new
 * binding.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.aliyun.player.alivcplayerexpand.widget.AliyunVodPlayerView;
import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.common_library.databinding.RequestPermissionLayoutBinding;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ActivityReviewLiveCourseLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot, so the ViewBinding
   * contract returns the same ConstraintLayout that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView continueRightLottieView;

  @NonNull
  public final View continueRightLottieViewBg;

  @NonNull
  public final FontTextView networkStatusToast;

  @NonNull
  public final FontTextView progressToast;

  /**
   * Not a view but the binding of a nested layout, built in bind from the view with id
   * requestLayoutRoot; that layout's own children are reached through this object.
   */
  @NonNull
  public final RequestPermissionLayoutBinding requestLayoutRoot;

  @NonNull
  public final FontTextView resultToast;

  @NonNull
  public final FontTextView reviewLiveAnswerCount;

  @NonNull
  public final ConstraintLayout reviewLiveAnswerCountLayout;

  @NonNull
  public final AppCompatImageView reviewLiveAnswerIcon;

  @NonNull
  public final AppCompatImageView reviewLiveBack;

  @NonNull
  public final LottieAnimationView reviewLiveGoodsIcon;

  /**
   * A ConstraintLayout Group is a helper that applies its own visibility to the views it
   * references, so changing its visibility shows or hides those views together.
   */
  @NonNull
  public final Group reviewLiveItemGroup;

  @NonNull
  public final LoadingView reviewLiveLoadingView;

  @NonNull
  public final LottieAnimationView reviewLiveLottieViewClick;

  @NonNull
  public final LottieAnimationView reviewLiveLottieViewRecycler;

  @NonNull
  public final LottieAnimationView reviewLiveLottieViewRecycler2;

  @NonNull
  public final FrameLayout reviewLiveQuestionContainer;

  @NonNull
  public final ConstraintLayout reviewLiveUserCountLayout;

  @NonNull
  public final FontTextView reviewLiveUserCountTv;

  @NonNull
  public final AliyunVodPlayerView reviewLiveVideoPlayerView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked that no
   * argument is null.
   */
  private ActivityReviewLiveCourseLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView continueRightLottieView,
      @NonNull View continueRightLottieViewBg, @NonNull FontTextView networkStatusToast,
      @NonNull FontTextView progressToast, @NonNull RequestPermissionLayoutBinding requestLayoutRoot,
      @NonNull FontTextView resultToast, @NonNull FontTextView reviewLiveAnswerCount,
      @NonNull ConstraintLayout reviewLiveAnswerCountLayout,
      @NonNull AppCompatImageView reviewLiveAnswerIcon, @NonNull AppCompatImageView reviewLiveBack,
      @NonNull LottieAnimationView reviewLiveGoodsIcon, @NonNull Group reviewLiveItemGroup,
      @NonNull LoadingView reviewLiveLoadingView,
      @NonNull LottieAnimationView reviewLiveLottieViewClick,
      @NonNull LottieAnimationView reviewLiveLottieViewRecycler,
      @NonNull LottieAnimationView reviewLiveLottieViewRecycler2,
      @NonNull FrameLayout reviewLiveQuestionContainer,
      @NonNull ConstraintLayout reviewLiveUserCountLayout,
      @NonNull FontTextView reviewLiveUserCountTv,
      @NonNull AliyunVodPlayerView reviewLiveVideoPlayerView) {
    this.rootView = rootView;
    this.continueRightLottieView = continueRightLottieView;
    this.continueRightLottieViewBg = continueRightLottieViewBg;
    this.networkStatusToast = networkStatusToast;
    this.progressToast = progressToast;
    this.requestLayoutRoot = requestLayoutRoot;
    this.resultToast = resultToast;
    this.reviewLiveAnswerCount = reviewLiveAnswerCount;
    this.reviewLiveAnswerCountLayout = reviewLiveAnswerCountLayout;
    this.reviewLiveAnswerIcon = reviewLiveAnswerIcon;
    this.reviewLiveBack = reviewLiveBack;
    this.reviewLiveGoodsIcon = reviewLiveGoodsIcon;
    this.reviewLiveItemGroup = reviewLiveItemGroup;
    this.reviewLiveLoadingView = reviewLiveLoadingView;
    this.reviewLiveLottieViewClick = reviewLiveLottieViewClick;
    this.reviewLiveLottieViewRecycler = reviewLiveLottieViewRecycler;
    this.reviewLiveLottieViewRecycler2 = reviewLiveLottieViewRecycler2;
    this.reviewLiveQuestionContainer = reviewLiveQuestionContainer;
    this.reviewLiveUserCountLayout = reviewLiveUserCountLayout;
    this.reviewLiveUserCountTv = reviewLiveUserCountTv;
    this.reviewLiveVideoPlayerView = reviewLiveVideoPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: without a container the inflater cannot resolve the root's layout_
   * attributes into layout params, and nothing gets attached.
   */
  @NonNull
  public static ActivityReviewLiveCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent; otherwise parent.addView throws a
   * NullPointerException.
   */
  @NonNull
  public static ActivityReviewLiveCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false, so the returned view is the layout's own root while
    // parent still supplies layout params. Passing true here would make inflate return parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_review_live_course_layout, parent, false);
    // Adding the view by hand after inflation keeps root as the value passed to bind while still
    // honouring the caller's request to attach it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree already inflated from this layout; rootView must be a ConstraintLayout,
   * or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static ActivityReviewLiveCourseLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Labeled block used as the single failure exit: any lookup that returns null breaks out with
    // id still holding that view's id, which skips the return.
    missingId: {
      // id is assigned before each lookup so that, on a break, it names exactly the view that was
      // absent.
      id = R.id.continueRightLottieView;
      LottieAnimationView continueRightLottieView = ViewBindings.findChildViewById(rootView, id);
      if (continueRightLottieView == null) {
        break missingId;
      }

      id = R.id.continueRightLottieViewBg;
      View continueRightLottieViewBg = ViewBindings.findChildViewById(rootView, id);
      if (continueRightLottieViewBg == null) {
        break missingId;
      }

      id = R.id.network_status_toast;
      FontTextView networkStatusToast = ViewBindings.findChildViewById(rootView, id);
      if (networkStatusToast == null) {
        break missingId;
      }

      id = R.id.progress_toast;
      FontTextView progressToast = ViewBindings.findChildViewById(rootView, id);
      if (progressToast == null) {
        break missingId;
      }

      // The included layout's root is only checked for presence here;
      // RequestPermissionLayoutBinding.bind then wraps it so its children are exposed through a
      // nested binding.
      id = R.id.requestLayoutRoot;
      View requestLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (requestLayoutRoot == null) {
        break missingId;
      }
      RequestPermissionLayoutBinding binding_requestLayoutRoot = RequestPermissionLayoutBinding.bind(requestLayoutRoot);

      id = R.id.result_toast;
      FontTextView resultToast = ViewBindings.findChildViewById(rootView, id);
      if (resultToast == null) {
        break missingId;
      }

      id = R.id.reviewLiveAnswerCount;
      FontTextView reviewLiveAnswerCount = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveAnswerCount == null) {
        break missingId;
      }

      id = R.id.reviewLiveAnswerCountLayout;
      ConstraintLayout reviewLiveAnswerCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveAnswerCountLayout == null) {
        break missingId;
      }

      id = R.id.reviewLiveAnswerIcon;
      AppCompatImageView reviewLiveAnswerIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveAnswerIcon == null) {
        break missingId;
      }

      id = R.id.reviewLiveBack;
      AppCompatImageView reviewLiveBack = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveBack == null) {
        break missingId;
      }

      id = R.id.reviewLiveGoodsIcon;
      LottieAnimationView reviewLiveGoodsIcon = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveGoodsIcon == null) {
        break missingId;
      }

      id = R.id.reviewLiveItemGroup;
      Group reviewLiveItemGroup = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveItemGroup == null) {
        break missingId;
      }

      id = R.id.reviewLiveLoadingView;
      LoadingView reviewLiveLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveLoadingView == null) {
        break missingId;
      }

      id = R.id.reviewLiveLottieViewClick;
      LottieAnimationView reviewLiveLottieViewClick = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveLottieViewClick == null) {
        break missingId;
      }

      id = R.id.reviewLiveLottieViewRecycler;
      LottieAnimationView reviewLiveLottieViewRecycler = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveLottieViewRecycler == null) {
        break missingId;
      }

      id = R.id.reviewLiveLottieViewRecycler2;
      LottieAnimationView reviewLiveLottieViewRecycler2 = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveLottieViewRecycler2 == null) {
        break missingId;
      }

      id = R.id.reviewLiveQuestionContainer;
      FrameLayout reviewLiveQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveQuestionContainer == null) {
        break missingId;
      }

      id = R.id.reviewLiveUserCountLayout;
      ConstraintLayout reviewLiveUserCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveUserCountLayout == null) {
        break missingId;
      }

      id = R.id.reviewLiveUserCountTv;
      FontTextView reviewLiveUserCountTv = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveUserCountTv == null) {
        break missingId;
      }

      id = R.id.reviewLiveVideoPlayerView;
      AliyunVodPlayerView reviewLiveVideoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (reviewLiveVideoPlayerView == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so no constructor argument is null.
      return new ActivityReviewLiveCourseLayoutBinding((ConstraintLayout) rootView,
          continueRightLottieView, continueRightLottieViewBg, networkStatusToast, progressToast,
          binding_requestLayoutRoot, resultToast, reviewLiveAnswerCount, reviewLiveAnswerCountLayout,
          reviewLiveAnswerIcon, reviewLiveBack, reviewLiveGoodsIcon, reviewLiveItemGroup,
          reviewLiveLoadingView, reviewLiveLottieViewClick, reviewLiveLottieViewRecycler,
          reviewLiveLottieViewRecycler2, reviewLiveQuestionContainer, reviewLiveUserCountLayout,
          reviewLiveUserCountTv, reviewLiveVideoPlayerView);
    }
    // Converts the int id into its full resource name in the package:type/entry form. For example,
    // if progress_toast is absent, the first three lookups pass, id becomes R.id.progress_toast,
    // the break lands here, and the message ends with ":id/progress_toast".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
