/*
 * Binds the followable topic title, a <merge> layout holding one TabLayout, into the parent it is
 * merged into. inflate attaches the views to that parent and calls bind on it, so getRoot returns
 * the caller's own container.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_followable_exercise_topic_title (a <merge> layout: its views go straight into the parent, which is the root).
 */
public final class CmsLayoutFollowableExerciseTopicTitleBinding implements ViewBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TabLayout cmsFollowableTab;

  private CmsLayoutFollowableExerciseTopicTitleBinding(@NonNull ViewGroup rootView, @NonNull TabLayout cmsFollowableTab) {
    this.rootView = rootView;
    this.cmsFollowableTab = cmsFollowableTab;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutFollowableExerciseTopicTitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Merging needs a container, so a null parent fails here with a message that names it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cms_layout_followable_exercise_topic_title, parent);
    return bind(parent);
  }

  @NonNull
  public static CmsLayoutFollowableExerciseTopicTitleBinding bind(@NonNull View rootView) {
    int id;
    // With a single view, the labeled block still decides between building the binding and
    // reporting cms_followable_tab as missing.
    missingId: {
      id = R.id.cms_followable_tab;
      TabLayout cmsFollowableTab = ViewBindings.findChildViewById(rootView, id);
      if (cmsFollowableTab == null) {
        break missingId;
      }

      // The root is cast to ViewGroup, which any parent that can take merged views already is.
      return new CmsLayoutFollowableExerciseTopicTitleBinding((ViewGroup) rootView, cmsFollowableTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
