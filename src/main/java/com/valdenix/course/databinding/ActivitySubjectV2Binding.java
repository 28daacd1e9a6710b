/*
 * Binds the activity_subject_v2 layout. After inflation it fetches a SubjectV2Page, an
 * AppCompatImageView and a GTUITextView from under the ConstraintLayout root and stores them in
 * final public fields. bind is shared by both inflate overloads. It rejects a tree lacking any of
 * the three by throwing with that view's resource name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.activity.SubjectV2Page;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ActivitySubjectV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SubjectV2Page, so the view under cms_page must be that class or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final SubjectV2Page cmsPage;

  @NonNull
  public final AppCompatImageView ivReturn;

  @NonNull
  public final GTUITextView tvPageTitle;

  private ActivitySubjectV2Binding(@NonNull ConstraintLayout rootView, @NonNull SubjectV2Page cmsPage,
      @NonNull AppCompatImageView ivReturn, @NonNull GTUITextView tvPageTitle) {
    this.rootView = rootView;
    this.cmsPage = cmsPage;
    this.ivReturn = ivReturn;
    this.tvPageTitle = tvPageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubjectV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubjectV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only shapes the root's layout parameters here; attachment waits for
    // the check below.
    View root = inflater.inflate(R.layout.activity_subject_v2, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubjectV2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run cms_page, iv_return, tv_page_title; the first null one leaves its id in id and
    // exits the block.
    missingId: {
      id = R.id.cms_page;
      SubjectV2Page cmsPage = ViewBindings.findChildViewById(rootView, id);
      if (cmsPage == null) {
        break missingId;
      }

      id = R.id.iv_return;
      AppCompatImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.tv_page_title;
      GTUITextView tvPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPageTitle == null) {
        break missingId;
      }

      return new ActivitySubjectV2Binding((ConstraintLayout) rootView, cmsPage, ivReturn,
          tvPageTitle);
    }
    // getResourceName turns the int id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
