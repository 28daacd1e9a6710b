/*
 * Gives typed access to the teacher card layout: a LinearLayout root holding a horizontal recycler
 * view and a title text view. inflate builds the tree from
 * R.layout.video_detail_teacher_card_layout, attaches it only when asked, and passes the root to
 * bind. bind resolves the two children by ID and throws, naming the first missing ID, if either is
 * absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class VideoDetailTeacherCardLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRecyclerView recycleView;

  @NonNull
  public final GTUITextView tvTitle;

  private VideoDetailTeacherCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRecyclerView recycleView, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailTeacherCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and has no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailTeacherCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the addView below is the single place where attaching happens.
    View root = inflater.inflate(R.layout.video_detail_teacher_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailTeacherCardLayoutBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The recycler view is resolved before the title, so if both are missing, the exception
      // names recycle_view.
      id = R.id.recycle_view;
      HorizontalRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a plain LinearLayout, not the compat variant
      // used by other layouts in this package.
      return new VideoDetailTeacherCardLayoutBinding((LinearLayout) rootView, recycleView, tvTitle);
    }
    // getResourceName maps the failed numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
