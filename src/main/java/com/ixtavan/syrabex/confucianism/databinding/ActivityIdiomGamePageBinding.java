/*
 * Binds the activity_idiom_game_page layout, rooted at a ConstraintLayout, to six typed child
 * references: phase start and phase result layouts, a FrameLayout question container, and the
 * background view, Group and Lottie view of the question-finished effect. inflate builds the view
 * tree and passes it to bind, and bind can also be called on a tree created elsewhere. The holder
 * is constructed only after bind has found every child, so no public field is null.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.course.question.view.PhaseEndLayoutV2;
import com.ixtavan.syrabex.course.question.view.PhaseStartLayout;

public final class ActivityIdiomGamePageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhaseEndLayoutV2 phaseResultLayout;

  @NonNull
  public final PhaseStartLayout phaseStartLayout;

  @NonNull
  public final FrameLayout questionContainer;

  @NonNull
  public final View questionFinishedEffectBgView;

  @NonNull
  public final Group questionFinishedEffectGroup;

  @NonNull
  public final LottieAnimationView questionFinishedEffectLottieView;

  private ActivityIdiomGamePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhaseEndLayoutV2 phaseResultLayout, @NonNull PhaseStartLayout phaseStartLayout,
      @NonNull FrameLayout questionContainer, @NonNull View questionFinishedEffectBgView,
      @NonNull Group questionFinishedEffectGroup,
      @NonNull LottieAnimationView questionFinishedEffectLottieView) {
    this.rootView = rootView;
    this.phaseResultLayout = phaseResultLayout;
    this.phaseStartLayout = phaseStartLayout;
    this.questionContainer = questionContainer;
    this.questionFinishedEffectBgView = questionFinishedEffectBgView;
    this.questionFinishedEffectGroup = questionFinishedEffectGroup;
    this.questionFinishedEffectLottieView = questionFinishedEffectLottieView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdiomGamePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdiomGamePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and calling addView only when asked keeps the parent's
    // layout parameters on the root; with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_idiom_game_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdiomGamePageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss: if phaseStartLayout is absent,
    // phaseResultLayout was already found but is discarded, and id still holds
    // R.id.phaseStartLayout for the message below.
    missingId: {
      id = R.id.phaseResultLayout;
      PhaseEndLayoutV2 phaseResultLayout = ViewBindings.findChildViewById(rootView, id);
      if (phaseResultLayout == null) {
        break missingId;
      }

      id = R.id.phaseStartLayout;
      PhaseStartLayout phaseStartLayout = ViewBindings.findChildViewById(rootView, id);
      if (phaseStartLayout == null) {
        break missingId;
      }

      id = R.id.questionContainer;
      FrameLayout questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffectBgView;
      View questionFinishedEffectBgView = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffectBgView == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffectGroup;
      // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id the same
      // way as the visible children.
      Group questionFinishedEffectGroup = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffectGroup == null) {
        break missingId;
      }

      id = R.id.questionFinishedEffectLottieView;
      LottieAnimationView questionFinishedEffectLottieView = ViewBindings.findChildViewById(rootView, id);
      if (questionFinishedEffectLottieView == null) {
        break missingId;
      }

      // Casting rootView to ConstraintLayout throws ClassCastException if bind receives a root of
      // a different type.
      return new ActivityIdiomGamePageBinding((ConstraintLayout) rootView, phaseResultLayout,
          phaseStartLayout, questionContainer, questionFinishedEffectBgView,
          questionFinishedEffectGroup, questionFinishedEffectLottieView);
    }
    // The resource name carries package, type and entry, so the message shows which required id
    // the layout lacks by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
