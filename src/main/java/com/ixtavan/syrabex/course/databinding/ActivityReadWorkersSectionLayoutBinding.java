/*
 * Binds the activity_read_workers_section_layout views to typed fields, so callers reach the
 * header, list, question and web view containers without lookups of their own. Both inflate
 * overloads inflate that layout and pass the root to bind. bind finds eight required children in a
 * fixed order and stops at the first missing one with a NullPointerException naming its ID.
 * Otherwise it casts the root to ConstraintLayout and builds the binding.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.SurpriseNoticeLayout;
import com.ixtavan.syrabex.course.ui.section.works.view.PhaseReadWorksSectionQuestionContainer;
import com.ixtavan.syrabex.course.ui.section.works.view.PhaseReadWorksSectionWebViewContainer;

public final class ActivityReadWorkersSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.container among the root's descendants, so it is a different view from the one
   * getRoot() returns, since findChildViewById never matches the root itself.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView finishBtn;

  @NonNull
  public final AppCompatTextView headerPop;

  @NonNull
  public final AppCompatImageView headerView;

  @NonNull
  public final PhaseReadWorksSectionQuestionContainer questionContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SurpriseNoticeLayout surpriseNoticeLayout;

  @NonNull
  public final PhaseReadWorksSectionWebViewContainer webViewContainer;

  /**
   * Private, and only bind calls it after all eight references have been found, so no field is
   * null.
   */
  private ActivityReadWorkersSectionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView finishBtn,
      @NonNull AppCompatTextView headerPop, @NonNull AppCompatImageView headerView,
      @NonNull PhaseReadWorksSectionQuestionContainer questionContainer,
      @NonNull RecyclerView recyclerView, @NonNull SurpriseNoticeLayout surpriseNoticeLayout,
      @NonNull PhaseReadWorksSectionWebViewContainer webViewContainer) {
    this.rootView = rootView;
    this.container = container;
    this.finishBtn = finishBtn;
    this.headerPop = headerPop;
    this.headerView = headerView;
    this.questionContainer = questionContainer;
    this.recyclerView = recyclerView;
    this.surpriseNoticeLayout = surpriseNoticeLayout;
    this.webViewContainer = webViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadWorkersSectionLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadWorkersSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent; a given
    // parent only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_read_workers_section_layout, parent, false);
    // When true, this requires a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReadWorkersSectionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported after the block.
    int id;
    // A null lookup breaks out with id still set. For example, a missing header_pop leaves id at
    // R.id.header_pop after container and finish_btn were found, and the later IDs are not tried.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      AppCompatImageView finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.header_pop;
      AppCompatTextView headerPop = ViewBindings.findChildViewById(rootView, id);
      if (headerPop == null) {
        break missingId;
      }

      id = R.id.header_view;
      AppCompatImageView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.question_container;
      // The found view is cast to the custom container type at the assignment, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      PhaseReadWorksSectionQuestionContainer questionContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.surprise_notice_layout;
      SurpriseNoticeLayout surpriseNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (surpriseNoticeLayout == null) {
        break missingId;
      }

      id = R.id.web_view_container;
      PhaseReadWorksSectionWebViewContainer webViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webViewContainer == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivityReadWorkersSectionLayoutBinding((ConstraintLayout) rootView, container,
          finishBtn, headerPop, headerView, questionContainer, recyclerView, surpriseNoticeLayout,
          webViewContainer);
    }
    // Resolves the ID to a name such as "com.ixtavan.syrabex.course:id/web_view_container" for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers never hold a binding with an
    // absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
