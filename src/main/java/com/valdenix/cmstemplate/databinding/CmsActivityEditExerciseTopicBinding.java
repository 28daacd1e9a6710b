/*
 * Turns the cms_activity_edit_exercise_topic layout into one object with typed fields for its
 * seven required views. Both inflate overloads load the layout and pass the root to bind. bind
 * finds each view by id among the root's descendants and hands them, with the root, to the private
 * constructor. bind can also be called directly on a view inflated elsewhere, and the same checks
 * then apply. Once built, the object holds only final references, so the views it exposes never
 * change.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.FollowableExerciseTopicHeaderView;
import com.valdenix.ui.view.UiStateView;

public final class CmsActivityEditExerciseTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FollowableExerciseTopicHeaderView cmsExerciseTopicStickyHeader;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility applies to every view it
   * references.
   */
  @NonNull
  public final Group cmsGroupContent;

  @NonNull
  public final AppCompatImageView cmsIvClose;

  @NonNull
  public final RecyclerView cmsRvExerciseTopic;

  @NonNull
  public final AppCompatTextView cmsTvEditExerciseTopicTitle;

  @NonNull
  public final AppCompatTextView cmsTvSave;

  @NonNull
  public final UiStateView cmsUiStateView;

  private CmsActivityEditExerciseTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull FollowableExerciseTopicHeaderView cmsExerciseTopicStickyHeader,
      @NonNull Group cmsGroupContent, @NonNull AppCompatImageView cmsIvClose,
      @NonNull RecyclerView cmsRvExerciseTopic,
      @NonNull AppCompatTextView cmsTvEditExerciseTopicTitle,
      @NonNull AppCompatTextView cmsTvSave, @NonNull UiStateView cmsUiStateView) {
    this.rootView = rootView;
    this.cmsExerciseTopicStickyHeader = cmsExerciseTopicStickyHeader;
    this.cmsGroupContent = cmsGroupContent;
    this.cmsIvClose = cmsIvClose;
    this.cmsRvExerciseTopic = cmsRvExerciseTopic;
    this.cmsTvEditExerciseTopicTitle = cmsTvEditExerciseTopicTitle;
    this.cmsTvSave = cmsTvSave;
    this.cmsUiStateView = cmsUiStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no container layout
   * params and stays detached.
   */
  @NonNull
  public static CmsActivityEditExerciseTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsActivityEditExerciseTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here.
    // Attaching is left to addView below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_activity_edit_exercise_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order, and id is overwritten just before each one, so a null result
   * breaks out with id still naming that view. The error therefore reports the first missing view
   * in this order. Example: if the header is found but cms_group_content is absent, the second
   * check breaks out and the message ends with the resource name of cms_group_content.
   */
  @NonNull
  public static CmsActivityEditExerciseTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cms_exercise_topic_sticky_header;
      FollowableExerciseTopicHeaderView cmsExerciseTopicStickyHeader = ViewBindings.findChildViewById(rootView, id);
      if (cmsExerciseTopicStickyHeader == null) {
        break missingId;
      }

      id = R.id.cms_group_content;
      Group cmsGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (cmsGroupContent == null) {
        break missingId;
      }

      id = R.id.cms_iv_close;
      AppCompatImageView cmsIvClose = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvClose == null) {
        break missingId;
      }

      id = R.id.cms_rv_exercise_topic;
      RecyclerView cmsRvExerciseTopic = ViewBindings.findChildViewById(rootView, id);
      if (cmsRvExerciseTopic == null) {
        break missingId;
      }

      id = R.id.cms_tv_edit_exercise_topic_title;
      AppCompatTextView cmsTvEditExerciseTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvEditExerciseTopicTitle == null) {
        break missingId;
      }

      id = R.id.cms_tv_save;
      AppCompatTextView cmsTvSave = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvSave == null) {
        break missingId;
      }

      id = R.id.cms_ui_state_view;
      UiStateView cmsUiStateView = ViewBindings.findChildViewById(rootView, id);
      if (cmsUiStateView == null) {
        break missingId;
      }

      // Only a ConstraintLayout root passes this cast; another root type throws ClassCastException
      // even after every lookup succeeded.
      return new CmsActivityEditExerciseTopicBinding((ConstraintLayout) rootView,
          cmsExerciseTopicStickyHeader, cmsGroupContent, cmsIvClose, cmsRvExerciseTopic,
          cmsTvEditExerciseTopicTitle, cmsTvSave, cmsUiStateView);
    }
    // getResourceName turns the integer id into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
