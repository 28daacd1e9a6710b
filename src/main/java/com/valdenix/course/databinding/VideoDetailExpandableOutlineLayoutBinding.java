/*
 * Binds the expandable outline block: a LinearLayoutCompat root holding a chapter container and a
 * title text. inflate creates a detached root, adds it to the parent only when asked and passes it
 * to bind. bind finds the container and then the title, and throws naming the first one missing.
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
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoDetailExpandableOutlineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llChapterContainer;

  @NonNull
  public final GTUITextView tvTitle;

  private VideoDetailExpandableOutlineLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llChapterContainer, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.llChapterContainer = llChapterContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailExpandableOutlineLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent gives no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailExpandableOutlineLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; when attachToParent is true,
    // parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.video_detail_expandable_outline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailExpandableOutlineLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // Set before each lookup so that, after a break, id names the missing view; if the container
      // is absent, the title is never looked up.
      id = R.id.ll_chapter_container;
      LinearLayoutCompat llChapterContainer = ViewBindings.findChildViewById(rootView, id);
      if (llChapterContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat or this cast throws ClassCastException.
      return new VideoDetailExpandableOutlineLayoutBinding((LinearLayoutCompat) rootView,
          llChapterContainer, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
