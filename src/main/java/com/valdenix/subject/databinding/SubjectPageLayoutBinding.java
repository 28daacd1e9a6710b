/*
 * Binds the subject_page_layout views, two plain views, an image, a ViewPager2 and a TabLayout,
 * that the layout inflates directly into a caller's parent. inflate requires a parent, always
 * attaches into it, and then binds the parent itself. bind looks up the five children in order and
 * returns a binding only when all are present; getRoot therefore returns the caller's container,
 * not a view owned by the layout.
 */
package com.valdenix.subject.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.subject.R;
import com.google.android.material.tabs.TabLayout;

public final class SubjectPageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View circularView;

  @NonNull
  public final View guideView;

  @NonNull
  public final AppCompatImageView picSubjectIv;

  @NonNull
  public final ViewPager2 subjectPagerView;

  @NonNull
  public final TabLayout subjectTab;

  private SubjectPageLayoutBinding(@NonNull View rootView, @NonNull View circularView,
      @NonNull View guideView, @NonNull AppCompatImageView picSubjectIv,
      @NonNull ViewPager2 subjectPagerView, @NonNull TabLayout subjectTab) {
    this.rootView = rootView;
    this.circularView = circularView;
    this.guideView = guideView;
    this.picSubjectIv = picSubjectIv;
    this.subjectPagerView = subjectPagerView;
    this.subjectTab = subjectTab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SubjectPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is both the attach target and the root passed to bind, so null is rejected up
    // front.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent,
    // so they are already attached when this returns.
    inflater.inflate(R.layout.subject_page_layout, parent);
    // Binding parent, not the inflated view, means the ids are searched under the caller's
    // container and getRoot returns that container.
    return bind(parent);
  }

  @NonNull
  public static SubjectPageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the missing one.
    int id;
    // Children are required in the order circular_view, guide_view, pic_subject_iv,
    // subject_pager_view, subject_tab, and the first absent one ends the block.
    missingId: {
      id = R.id.circular_view;
      View circularView = ViewBindings.findChildViewById(rootView, id);
      if (circularView == null) {
        break missingId;
      }

      id = R.id.guide_view;
      View guideView = ViewBindings.findChildViewById(rootView, id);
      if (guideView == null) {
        break missingId;
      }

      id = R.id.pic_subject_iv;
      AppCompatImageView picSubjectIv = ViewBindings.findChildViewById(rootView, id);
      if (picSubjectIv == null) {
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

      // rootView is stored uncast, so any View that contains these five ids can be bound.
      return new SubjectPageLayoutBinding(rootView, circularView, guideView, picSubjectIv,
          subjectPagerView, subjectTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
