/*
 * Binds a countdown layout whose ConstraintLayout root holds a FrameLayout container, a background
 * view, an icon and a FontTextView. inflate builds the tree and, if requested, adds it to the
 * given parent before calling bind. bind resolves the four ids in sequence and either throws a
 * NullPointerException with the first missing name or returns a holder whose fields are all
 * non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class QBaseLiveCountdownLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout liveQuestionContainer;

  /**
   * Declared as plain View, so the lookup accepts any widget type with this id.
   */
  @NonNull
  public final View liveQuestionCountdownBg;

  @NonNull
  public final AppCompatImageView liveQuestionCountdownIcon;

  @NonNull
  public final FontTextView liveQuestionCountdownTv;

  private QBaseLiveCountdownLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout liveQuestionContainer, @NonNull View liveQuestionCountdownBg,
      @NonNull AppCompatImageView liveQuestionCountdownIcon,
      @NonNull FontTextView liveQuestionCountdownTv) {
    this.rootView = rootView;
    this.liveQuestionContainer = liveQuestionContainer;
    this.liveQuestionCountdownBg = liveQuestionCountdownBg;
    this.liveQuestionCountdownIcon = liveQuestionCountdownIcon;
    this.liveQuestionCountdownTv = liveQuestionCountdownTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QBaseLiveCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent to attach to, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QBaseLiveCountdownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.q_base_live_countdown_layout, parent, false);
    // The root is added only after inflating with attachToRoot false, so bind always receives the
    // new root rather than parent. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QBaseLiveCountdownLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is stored before its lookup so the break carries it out. For example, with the
    // container and background found but the icon missing, the exception names
    // liveQuestionCountdownIcon and the text view is never searched.
    missingId: {
      id = R.id.liveQuestionContainer;
      FrameLayout liveQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionContainer == null) {
        break missingId;
      }

      id = R.id.liveQuestionCountdownBg;
      View liveQuestionCountdownBg = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownBg == null) {
        break missingId;
      }

      id = R.id.liveQuestionCountdownIcon;
      AppCompatImageView liveQuestionCountdownIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownIcon == null) {
        break missingId;
      }

      id = R.id.liveQuestionCountdownTv;
      FontTextView liveQuestionCountdownTv = ViewBindings.findChildViewById(rootView, id);
      if (liveQuestionCountdownTv == null) {
        break missingId;
      }

      // The cast happens after all four lookups succeed, so a wrong root type shows up as
      // ClassCastException here, not as a missing-id error.
      return new QBaseLiveCountdownLayoutBinding((ConstraintLayout) rootView, liveQuestionContainer,
          liveQuestionCountdownBg, liveQuestionCountdownIcon, liveQuestionCountdownTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
