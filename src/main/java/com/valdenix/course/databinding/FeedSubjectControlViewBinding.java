/*
 * Inflates the feed_subject_control_view resource directly into a caller-supplied parent and binds
 * its two page layouts, a FeedSubjectPageLayout and a SubjectPageLayout. There is no inflate
 * overload without a parent, because parent itself becomes the root view. bind searches beneath
 * whatever view it is given, so it also works on a parent that already holds this content.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.viewpager.FeedSubjectPageLayout;
import com.valdenix.subject.ui.view.SubjectPageLayout;

/**
 * The layout is inflated into the given parent, which then serves as the root view.
 */
public final class FeedSubjectControlViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind, rather than a view from the
   * layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FeedSubjectPageLayout feedSubjectPageLayout;

  @NonNull
  public final SubjectPageLayout subjectPageLayout;

  private FeedSubjectControlViewBinding(@NonNull View rootView,
      @NonNull FeedSubjectPageLayout feedSubjectPageLayout,
      @NonNull SubjectPageLayout subjectPageLayout) {
    this.rootView = rootView;
    this.feedSubjectPageLayout = feedSubjectPageLayout;
    this.subjectPageLayout = subjectPageLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedSubjectControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails here with the message
    // "parent" instead of inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so parent, not a new view,
    // is what gets bound next.
    inflater.inflate(R.layout.feed_subject_control_view, parent);
    return bind(parent);
  }

  @NonNull
  public static FeedSubjectControlViewBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A missing view ends the block with id set to the id that failed. If subject_page_layout is
    // absent, feed_subject_page_layout was already found, and the message names only
    // subject_page_layout.
    missingId: {
      id = R.id.feed_subject_page_layout;
      FeedSubjectPageLayout feedSubjectPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedSubjectPageLayout == null) {
        break missingId;
      }

      id = R.id.subject_page_layout;
      SubjectPageLayout subjectPageLayout = ViewBindings.findChildViewById(rootView, id);
      if (subjectPageLayout == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new FeedSubjectControlViewBinding(rootView, feedSubjectPageLayout, subjectPageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
