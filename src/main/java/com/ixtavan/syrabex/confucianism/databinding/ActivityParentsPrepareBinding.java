/*
 * Binds the activity_parents_prepare layout, whose root is a ScrollView, to five typed child
 * views: two ParentsPreparePhaseView fields, two AppCompatTextView fields and an ImageView. The
 * inflate overloads create the tree and pass its root to bind. bind resolves the children by ID in
 * field order and constructs the binding only once all five are found; otherwise it throws, naming
 * the first absent ID.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.view.ParentsPreparePhaseView;

public final class ActivityParentsPrepareBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ParentsPreparePhaseView addTeacher;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatTextView courseOpenTime;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final ParentsPreparePhaseView reserveLive;

  private ActivityParentsPrepareBinding(@NonNull ScrollView rootView,
      @NonNull ParentsPreparePhaseView addTeacher, @NonNull AppCompatTextView courseName,
      @NonNull AppCompatTextView courseOpenTime, @NonNull ImageView cover,
      @NonNull ParentsPreparePhaseView reserveLive) {
    this.rootView = rootView;
    this.addTeacher = addTeacher;
    this.courseName = courseName;
    this.courseOpenTime = courseOpenTime;
    this.cover = cover;
    this.reserveLive = reserveLive;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityParentsPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentsPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens separately, so bind sees the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_parents_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentsPrepareBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups run add_teacher, course_name, course_open_time, cover, reserve_live; if only cover
    // were absent, the first three would succeed and id would be left at R.id.cover when the block
    // exits.
    missingId: {
      id = R.id.add_teacher;
      ParentsPreparePhaseView addTeacher = ViewBindings.findChildViewById(rootView, id);
      if (addTeacher == null) {
        break missingId;
      }

      id = R.id.course_name;
      AppCompatTextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_open_time;
      AppCompatTextView courseOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (courseOpenTime == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.reserve_live;
      ParentsPreparePhaseView reserveLive = ViewBindings.findChildViewById(rootView, id);
      if (reserveLive == null) {
        break missingId;
      }

      // The ScrollView cast throws ClassCastException if the view passed to bind has another root
      // type, even when every child was found.
      return new ActivityParentsPrepareBinding((ScrollView) rootView, addTeacher, courseName,
          courseOpenTime, cover, reserveLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
