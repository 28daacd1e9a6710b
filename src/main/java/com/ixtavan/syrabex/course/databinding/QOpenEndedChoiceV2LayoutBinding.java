/*
 * Binds the views of the q_open_ended_choice_v2_layout resource to typed fields. inflate builds
 * the view tree from that resource and passes its root to bind, which finds four required children
 * by ID and keeps them with the root. Callers then reach the countdown icon, options container,
 * timer text and timer group through the final fields without further lookups.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class QOpenEndedChoiceV2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView liveQuestionCountdownIcon;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  private QOpenEndedChoiceV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView liveQuestionCountdownIcon,
      @NonNull LinearLayout optionsContainer, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup) {
    this.rootView = rootView;
    this.liveQuestionCountdownIcon = liveQuestionCountdownIcon;
    this.optionsContainer = optionsContainer;
    this.timer = timer;
    this.timerGroup = timerGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QOpenEndedChoiceV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QOpenEndedChoiceV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout parameters while the addView call below
    // decides attachment, so the root is added at most once.
    View root = inflater.inflate(R.layout.q_open_ended_choice_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QOpenEndedChoiceV2LayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its ID in id before searching. Breaking out therefore leaves id naming
    // the first child not found, and later lookups are skipped.
    missingId: {
      id = R.id.liveQuestionCountdownIcon;
      AppCompatImageView liveQuestionCountdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownIcon == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.timer;
      FontTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.timerGroup;
      LinearLayout timerGroup = ViewBindings.findChildViewById(rootView, id);
      if (timerGroup == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException; the
      // four children are searched among its descendants.
      return new QOpenEndedChoiceV2LayoutBinding((ConstraintLayout) rootView,
          liveQuestionCountdownIcon, optionsContainer, timer, timerGroup);
    }
    // Only a missing child reaches this point, and its resource name goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
