/*
 * Binds one video pager item: a RelativeLayout root containing a StudyVideoGridView with id
 * video_pager_item_grid_view. inflate inflates the layout resource, adds it to the parent when
 * asked, and calls bind. bind finds the grid view under the root and throws a NullPointerException
 * naming the id if it is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.study.videopager.grid.StudyVideoGridView;

public final class LayoutStudyVideoPagerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StudyVideoGridView videoPagerItemGridView;

  private LayoutStudyVideoPagerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull StudyVideoGridView videoPagerItemGridView) {
    this.rootView = rootView;
    this.videoPagerItemGridView = videoPagerItemGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyVideoPagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutStudyVideoPagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so parent can be given for layout params alone; a
    // null parent works only while attachToParent is false.
    View root = inflater.inflate(R.layout.layout_study_video_pager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutStudyVideoPagerItemBinding bind(@NonNull View rootView) {
    // A missing required child breaks out to the error below, with id naming it.
    int id;
    missingId: {
      id = R.id.video_pager_item_grid_view;
      StudyVideoGridView videoPagerItemGridView = ViewBindings.findChildViewById(rootView, id);
      if (videoPagerItemGridView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type raises a ClassCastException
      // even when the grid view was found.
      return new LayoutStudyVideoPagerItemBinding((RelativeLayout) rootView,
          videoPagerItemGridView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
