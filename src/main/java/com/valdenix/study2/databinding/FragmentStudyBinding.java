/*
 * Binds the fragment_study layout, whose ConstraintLayout root holds a Group, a TabLayout, a
 * Space, a ViewPager2 and a UiStateView. inflate creates the tree and bind fills the fields,
 * exposing the root twice: through getRoot and as rootContainer. All five children are required.
 * bind stops at the first missing child with a NullPointerException naming it, and otherwise hands
 * every view to the private constructor.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.study2.R;
import com.valdenix.ui.view.UiStateView;
import com.google.android.material.tabs.TabLayout;

public final class FragmentStudyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object that getRoot returns, because bind passes one cast root for both.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final Group studyContainer;

  @NonNull
  public final TabLayout studyTabLayout;

  @NonNull
  public final Space studyTopSpace;

  @NonNull
  public final ViewPager2 studyViewpager;

  @NonNull
  public final UiStateView uiStateView;

  private FragmentStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull Group studyContainer,
      @NonNull TabLayout studyTabLayout, @NonNull Space studyTopSpace,
      @NonNull ViewPager2 studyViewpager, @NonNull UiStateView uiStateView) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.studyContainer = studyContainer;
    this.studyTabLayout = studyTabLayout;
    this.studyTopSpace = studyTopSpace;
    this.studyViewpager = studyViewpager;
    this.uiStateView = uiStateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent. The root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater only takes layout params from parent. The optional addView
    // below needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing child is reported.
    ConstraintLayout rootContainer = (ConstraintLayout) rootView;

    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // With study_container and study_tab_layout found but study_top_space missing, id is
      // R.id.study_top_space when the break fires, and the two later views are never looked up.
      id = R.id.study_container;
      Group studyContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyContainer == null) {
        break missingId;
      }

      id = R.id.study_tab_layout;
      TabLayout studyTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (studyTabLayout == null) {
        break missingId;
      }

      id = R.id.study_top_space;
      Space studyTopSpace = ViewBindings.findChildViewById(rootView, id);
      if (studyTopSpace == null) {
        break missingId;
      }

      id = R.id.study_viewpager;
      ViewPager2 studyViewpager = ViewBindings.findChildViewById(rootView, id);
      if (studyViewpager == null) {
        break missingId;
      }

      id = R.id.ui_state_view;
      UiStateView uiStateView = ViewBindings.findChildViewById(rootView, id);
      if (uiStateView == null) {
        break missingId;
      }

      // rootView is cast again here and is the same object as rootContainer.
      return new FragmentStudyBinding((ConstraintLayout) rootView, rootContainer, studyContainer,
          studyTabLayout, studyTopSpace, studyViewpager, uiStateView);
    }
    // Only reached through a break. The numeric id is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
