/*
 * Inflates activity_video_course_detail and binds its ConstraintLayout root and the single
 * VideoDetailPage under it. bind is the only caller of the private constructor, so an instance
 * exists only when that page was found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.video.VideoDetailPage;

public final class ActivityVideoCourseDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VideoDetailPage videoDetailPage;

  private ActivityVideoCourseDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoDetailPage videoDetailPage) {
    this.rootView = rootView;
    this.videoDetailPage = videoDetailPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCourseDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCourseDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are resolved; attaching is left to
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_course_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCourseDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // With one lookup, the exception path always names video_detail_page.
    missingId: {
      id = R.id.video_detail_page;
      VideoDetailPage videoDetailPage = ViewBindings.findChildViewById(rootView, id);
      if (videoDetailPage == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a ConstraintLayout.
      return new ActivityVideoCourseDetailBinding((ConstraintLayout) rootView, videoDetailPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
