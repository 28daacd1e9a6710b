/*
 * Binds a try-lesson layout made of a play ImageView and a TextView, adding both to a parent the
 * caller supplies. inflate attaches the layout's views to that parent and then calls bind on the
 * same parent. bind requires both views to exist and wraps them with the parent as the root.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewFreeListenerLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivTryLessonPlay;

  @NonNull
  public final TextView tvClassCourseDetailTryLesson;

  private ViewFreeListenerLayoutBinding(@NonNull View rootView,
      @NonNull ImageView ivTryLessonPlay, @NonNull TextView tvClassCourseDetailTryLesson) {
    this.rootView = rootView;
    this.ivTryLessonPlay = ivTryLessonPlay;
    this.tvClassCourseDetailTryLesson = tvClassCourseDetailTryLesson;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeListenerLayoutBinding bind(@NonNull View rootView) {
    // The labelled block lets each failed lookup jump to one shared error path. id is updated
    // before each lookup, so it names the view that failed.
    int id;
    missingId: {
      id = R.id.iv_try_lesson_play;
      ImageView ivTryLessonPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivTryLessonPlay == null) {
        break missingId;
      }

      id = R.id.tv_class_course_detail_try_lesson;
      // This lookup runs only if the play icon was found. If both views are absent, only the
      // icon's id is reported.
      TextView tvClassCourseDetailTryLesson = ViewBindings.findChildViewById(rootView, id);
      if (tvClassCourseDetailTryLesson == null) {
        break missingId;
      }

      return new ViewFreeListenerLayoutBinding(rootView, ivTryLessonPlay,
          tvClassCourseDetailTryLesson);
    }
    // The exception message carries the full resource name of the missing id, for example the
    // iv_try_lesson_play entry when the play icon is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewFreeListenerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // A parent is mandatory: the layout is attached directly into it, and the binding's root is
    // that same parent.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_free_listener_layout, root);
    return bind(root);
  }
}
