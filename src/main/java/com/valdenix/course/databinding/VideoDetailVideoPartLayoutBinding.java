/*
 * Gives typed access to the video part of the detail page: a LinearLayoutCompat root holding a
 * course card view and a course pager view. inflate builds the tree from
 * R.layout.video_detail_video_part_layout and attaches it only when attachToParent is true. It
 * then calls bind, which looks up both children by ID. If either is absent, bind throws a
 * NullPointerException naming the first missing ID. The fields are final and set only in the
 * private constructor, so they always refer to views inside this root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.video.VideoCourseCardView;
import com.valdenix.course.ui.view.video.VideoCoursePagerView;

public final class VideoDetailVideoPartLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final VideoCourseCardView pageVideoTitleCard;

  @NonNull
  public final VideoCoursePagerView videoCoursePagerView;

  private VideoDetailVideoPartLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull VideoCourseCardView pageVideoTitleCard,
      @NonNull VideoCoursePagerView videoCoursePagerView) {
    this.rootView = rootView;
    this.pageVideoTitleCard = pageVideoTitleCard;
    this.videoCoursePagerView = videoCoursePagerView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailVideoPartLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so the root comes back detached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailVideoPartLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so the view is added once and only on request.
    View root = inflater.inflate(R.layout.video_detail_video_part_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailVideoPartLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The card is looked up before the pager, so if both are missing the exception names
      // page_video_title_card.
      id = R.id.page_video_title_card;
      VideoCourseCardView pageVideoTitleCard = ViewBindings.findChildViewById(rootView, id);
      if (pageVideoTitleCard == null) {
        break missingId;
      }

      id = R.id.video_course_pager_view;
      VideoCoursePagerView videoCoursePagerView = ViewBindings.findChildViewById(rootView, id);
      if (videoCoursePagerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; both children are already
      // known to be non-null here.
      return new VideoDetailVideoPartLayoutBinding((LinearLayoutCompat) rootView, pageVideoTitleCard,
          videoCoursePagerView);
    }
    // getResourceName turns the failed ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
