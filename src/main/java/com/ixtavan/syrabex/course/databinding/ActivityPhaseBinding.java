/*
 * Holds typed references to the views of the activity_phase layout, so callers avoid repeated
 * lookups and casts. Instances come only from bind, which both inflate overloads call after
 * inflating R.layout.activity_phase. bind looks up eighteen required children by ID in a fixed
 * order and stops at the first absent one, throwing with that view's resource name. The root must
 * be a ConstraintLayout. The included permission layout is wrapped in its own
 * RequestPermissionLayoutBinding rather than stored as a view. Once built, every field refers to a
 * view or binding inside the one inflated tree.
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
import com.ixtavan.common_library.databinding.RequestPermissionLayoutBinding;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.AnswerProcessView;
import com.ixtavan.commonview.TouchConstraintLayout;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.PhaseEndLayout;
import com.ixtavan.syrabex.course.question.view.PhaseStartLayout;
import com.ixtavan.syrabex.course.question.view.SurpriseNoticeLayout;
import com.valravia.lantelor.study.ui.cocos.CWCocosWebView;

public final class ActivityPhaseBinding implements ViewBinding {
  /**
   * This is the top view of the inflated tree, exposed through getRoot rather than as a public
   * field; it is the same object bind received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhaseEndLayout phaseResultLayout;

  @NonNull
  public final PhaseStartLayout phaseStartLayout;

  @NonNull
  public final View playerCoverView;

  @NonNull
  public final AliyunVodPlayerView poemPlayer;

  @NonNull
  public final AnswerProcessView poemQuestionProgress;

  @NonNull
  public final FontTextView progressToast;

  @NonNull
  public final FontTextView promptNetworkCatonText;

  @NonNull
  public final FrameLayout questionContainer;

  @NonNull
  public final View questionFinishedEffetBgView;

  /**
   * A ConstraintLayout Group draws nothing itself; its visibility setting is applied to the views
   * it references, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group questionFinishedEffetGroup;

  @NonNull
  public final LottieAnimationView questionFinishedEffetLottieView;

  @NonNull
  public final LottieAnimationView questionTransferAnimLottieView;

  /**
   * Unlike the other fields, this is a nested binding over the included permission layout, not a
   * view, so its children are reached through that binding's own fields.
   */
  @NonNull
  public final RequestPermissionLayoutBinding requestLayoutRoot;

  @NonNull
  public final FontTextView resultToast;

  @NonNull
  public final AppCompatImageView sessionBackground;

  @NonNull
  public final CWCocosWebView sessionCocosWebView;

  @NonNull
  public final TouchConstraintLayout sessionWebViewLayout;

  @NonNull
  public final SurpriseNoticeLayout surpriseNoticeLayout;

  /**
   * Private so that instances come only from bind, after every reference has been checked
   * non-null; it stores the arguments without checking them again.
   */
  private ActivityPhaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhaseEndLayout phaseResultLayout, @NonNull PhaseStartLayout phaseStartLayout,
      @NonNull View playerCoverView, @NonNull AliyunVodPlayerView poemPlayer,
      @NonNull AnswerProcessView poemQuestionProgress, @NonNull FontTextView progressToast,
      @NonNull FontTextView promptNetworkCatonText, @NonNull FrameLayout questionContainer,
      @NonNull View questionFinishedEffetBgView, @NonNull Group questionFinishedEffetGroup,
      @NonNull LottieAnimationView questionFinishedEffetLottieView,
      @NonNull LottieAnimationView questionTransferAnimLottieView,
      @NonNull RequestPermissionLayoutBinding requestLayoutRoot,
      @NonNull FontTextView resultToast, @NonNull AppCompatImageView sessionBackground,
      @NonNull CWCocosWebView sessionCocosWebView,
      @NonNull TouchConstraintLayout sessionWebViewLayout,
      @NonNull SurpriseNoticeLayout surpriseNoticeLayout) {
    this.rootView = rootView;
    this.phaseResultLayout = phaseResultLayout;
    this.phaseStartLayout = phaseStartLayout;
    this.playerCoverView = playerCoverView;
    this.poemPlayer = poemPlayer;
    this.poemQuestionProgress = poemQuestionProgress;
    this.progressToast = progressToast;
    this.promptNetworkCatonText = promptNetworkCatonText;
    this.questionContainer = questionContainer;
    this.questionFinishedEffetBgView = questionFinishedEffetBgView;
    this.questionFinishedEffetGroup = questionFinishedEffetGroup;
    this.questionFinishedEffetLottieView = questionFinishedEffetLottieView;
    this.questionTransferAnimLottieView = questionTransferAnimLottieView;
    this.requestLayoutRoot = requestLayoutRoot;
    this.resultToast = resultToast;
    this.sessionBackground = sessionBackground;
    this.sessionCocosWebView = sessionCocosWebView;
    this.sessionWebViewLayout = sessionWebViewLayout;
    this.surpriseNoticeLayout = surpriseNoticeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view below lets a given parent supply the root's layout
    // parameters while bind still receives the layout root; with attachToRoot true, inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.activity_phase, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhaseBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported after the block.
    int id;
    // Every successful lookup falls through to the return, while a null result breaks out with id
    // still holding the ID just tried. For example, if poemPlayer is absent the three earlier
    // views are found, id is R.id.poemPlayer at the break, and the later views are never looked
    // up.
    missingId: {
      id = R.id.phaseResultLayout;
      // findChildViewById searches only the root's descendants, skipping the root itself. Its
      // result is cast to the declared type at the assignment, so a view of another class under
      // this ID throws ClassCastException instead of breaking out.
      PhaseEndLayout phaseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (phaseResultLayout == null) {
        break missingId;
      }

      id = R.id.phase_start_layout;
      PhaseStartLayout phaseStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (phaseStartLayout == null) {
        break missingId;
      }

      id = R.id.playerCoverView;
      View playerCoverView = ViewBindings.findChildViewById(rootView, id);
      if (playerCoverView == null) {
        break missingId;
      }

      id = R.id.poemPlayer;
      AliyunVodPlayerView poemPlayer = ViewBindings.findChildViewById(rootView, id);
      if (poemPlayer == null) {
        break missingId;
      }

      id = R.id.poemQuestionProgress;
      AnswerProcessView poemQuestionProgress = ViewBindings.findChildViewById(rootView, id);
      if (poemQuestionProgress == null) {
        break missingId;
      }

      id = R.id.progress_toast;
      FontTextView progressToast = ViewBindings.findChildViewById(rootView, id);
      if (progressToast == null) {
        break missingId;
      }

      id = R.id.promptNetworkCatonText;
      FontTextView promptNetworkCatonText = ViewBindings.findChildViewById(rootView, id);
      if (promptNetworkCatonText == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      FrameLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffetBgView;
      View questionFinishedEffetBgView = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffetBgView == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffetGroup;
      Group questionFinishedEffetGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffetGroup == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffetLottieView;
      LottieAnimationView questionFinishedEffetLottieView = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffetLottieView == null) {
        break missingId;
      }

      id = R.id.questionTransferAnimLottieView;
      LottieAnimationView questionTransferAnimLottieView = ViewBindings.findChildViewById(rootView, id);
      if (questionTransferAnimLottieView == null) {
        break missingId;
      }

      id = R.id.requestLayoutRoot;
      View requestLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (requestLayoutRoot == null) {
        break missingId;
      }
      // The found view is handed to the included layout's binding class, and that binding, not the
      // view, is what the constructor stores.
      RequestPermissionLayoutBinding binding_requestLayoutRoot = RequestPermissionLayoutBinding.bind(requestLayoutRoot);

      id = R.id.result_toast;
      FontTextView resultToast = ViewBindings.findChildViewById(rootView, id);
      if (resultToast == null) {
        break missingId;
      }

      id = R.id.sessionBackground;
      AppCompatImageView sessionBackground = ViewBindings.findChildViewById(rootView, id);
      if (sessionBackground == null) {
        break missingId;
      }

      id = R.id.sessionCocosWebView;
      CWCocosWebView sessionCocosWebView = ViewBindings.findChildViewById(rootView, id);
      if (sessionCocosWebView == null) {
        break missingId;
      }

      id = R.id.sessionWebViewLayout;
      TouchConstraintLayout sessionWebViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (sessionWebViewLayout == null) {
        break missingId;
      }

      id = R.id.surpriseNoticeLayout;
      SurpriseNoticeLayout surpriseNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseNoticeLayout == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null; the cast throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityPhaseBinding((ConstraintLayout) rootView, phaseResultLayout,
          phaseStartLayout, playerCoverView, poemPlayer, poemQuestionProgress, progressToast,
          promptNetworkCatonText, questionContainer, questionFinishedEffetBgView,
          questionFinishedEffetGroup, questionFinishedEffetLottieView, questionTransferAnimLottieView,
          binding_requestLayoutRoot, resultToast, sessionBackground, sessionCocosWebView,
          sessionWebViewLayout, surpriseNoticeLayout);
    }
    // Turns the numeric id into a resource name in package:type/entry form, such as
    // "com.ixtavan.syrabex.course:id/poemPlayer", so the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning means a caller never receives a binding with some views
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
