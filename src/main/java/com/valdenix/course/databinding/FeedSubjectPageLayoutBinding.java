/*
 * Inflates the feed_subject_page_layout resource into a required parent, which then acts as the
 * root, and exposes five children as typed fields: a post icon, a click mask over it, a container,
 * a ViewPager2 and a TabLayout. inflate adds the content to parent before calling bind. bind looks
 * up every id in a fixed order and either returns the object or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The layout is inflated into the given parent, which then serves as the root view.
 */
public final class FeedSubjectPageLayoutBinding implements ViewBinding {
  /**
   * Root is the parent the layout was inflated into, so getRoot returns a view the caller already
   * owns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconPost;

  @NonNull
  public final View postIconClickMask;

  @NonNull
  public final LinearLayoutCompat rlTargetContainer;

  @NonNull
  public final ViewPager2 subjectPagerView;

  @NonNull
  public final TabLayout subjectTab;

  /**
   * Private constructor. bind is the only caller and passes views it has already checked for null.
   */
  private FeedSubjectPageLayoutBinding(@NonNull View rootView, @NonNull ImageView iconPost,
      @NonNull View postIconClickMask, @NonNull LinearLayoutCompat rlTargetContainer,
      @NonNull ViewPager2 subjectPagerView, @NonNull TabLayout subjectTab) {
    this.rootView = rootView;
    this.iconPost = iconPost;
    this.postIconClickMask = postIconClickMask;
    this.rlTargetContainer = rlTargetContainer;
    this.subjectPagerView = subjectPagerView;
    this.subjectTab = subjectTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSubjectPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check makes a missing parent fail fast with the message "parent", before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This overload of inflate attaches the content to parent, so the views bind looks for are
    // parent's descendants.
    inflater.inflate(R.layout.feed_subject_page_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedSubjectPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Lookups run icon_post, post_icon_click_mask, rl_target_container, subject_pager_view,
    // subject_tab. For example, if subject_pager_view is missing, the first three are found, id
    // holds R.id.subject_pager_view, and subject_tab is skipped.
    missingId: {
      id = R.id.icon_post;
      ImageView iconPost = ViewBindings.findChildViewById(rootView, id);
      if (iconPost == null) {
        break missingId;
      }

      id = R.id.post_icon_click_mask;
      View postIconClickMask = ViewBindings.findChildViewById(rootView, id);
      if (postIconClickMask == null) {
        break missingId;
      }

      id = R.id.rl_target_container;
      LinearLayoutCompat rlTargetContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTargetContainer == null) {
        break missingId;
      }

      id = R.id.subject_pager_view;
      ViewPager2 subjectPagerView = ViewBindings.findChildViewById(rootView, id);
      if (subjectPagerView == null) {
        break missingId;
      }

      id = R.id.subject_tab;
      TabLayout subjectTab = ViewBindings.findChildViewById(rootView, id);
      if (subjectTab == null) {
        break missingId;
      }

      // The root is kept as a plain View, so any view holding these children can be bound without
      // a type check.
      return new FeedSubjectPageLayoutBinding(rootView, iconPost, postIconClickMask,
          rlTargetContainer, subjectPagerView, subjectTab);
    }
    // id names the lookup that failed. getResourceName turns it into text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
