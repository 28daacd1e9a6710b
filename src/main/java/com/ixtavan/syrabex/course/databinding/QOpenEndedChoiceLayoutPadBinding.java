/*
 * Binds the pad form of the open-ended choice layout. It inflates its own layout resource but
 * resolves the same five ids as the non-pad binding, so both layouts must keep those ids for
 * either to bind. bind checks each child in turn and throws NullPointerException naming the first
 * absent one. Otherwise it wraps the children with the root, which must be a ConstraintLayout.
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

public final class QOpenEndedChoiceLayoutPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView liveQuestionCountdownIcon;

  /**
   * Resolved from R.id.mask_view rather than from an id matching the field name.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final FontTextView timer;

  @NonNull
  public final LinearLayout timerGroup;

  /**
   * The only way to build an instance is through bind, which passes the views in field order.
   */
  private QOpenEndedChoiceLayoutPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView liveQuestionCountdownIcon, @NonNull View maskView,
      @NonNull LinearLayout optionsContainer, @NonNull FontTextView timer,
      @NonNull LinearLayout timerGroup) {
    this.rootView = rootView;
    this.liveQuestionCountdownIcon = liveQuestionCountdownIcon;
    this.maskView = maskView;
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
  public static QOpenEndedChoiceLayoutPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false returns the layout's root; with true, inflate would return the
    // parent, which bind could not treat as this layout. A non-null parent is required when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.q_open_ended_choice_layout_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QOpenEndedChoiceLayoutPadBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.liveQuestionCountdownIcon;
      AppCompatImageView liveQuestionCountdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownIcon == null) {
        break missingId;
      }

      id = R.id.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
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

      // The cast happens after all lookups, so a wrong root type surfaces as ClassCastException
      // rather than as the missing-view message.
      return new QOpenEndedChoiceLayoutPadBinding((ConstraintLayout) rootView,
          liveQuestionCountdownIcon, maskView, optionsContainer, timer, timerGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
