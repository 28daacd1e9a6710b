/*
 * Binds a layout whose one required child is a text view with ID content and exposes it as a final
 * field beside the root view. There are two entry points. The first, inflate, adds the layout to a
 * parent and then binds that parent, so the parent becomes the root. The second, bind, works on a
 * view that already holds the layout. Both end in bind, which returns a complete binding or
 * throws.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutLiveCourseRealStudentWordContentViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView content;

  private LayoutLiveCourseRealStudentWordContentViewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordContentViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the parent is passed as root, the inflated views are attached to it, so bind
    // searches the parent rather than a separate inflated view.
    inflater.inflate(R.layout.layout_live_course_real_student_word_content_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordContentViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new LayoutLiveCourseRealStudentWordContentViewBinding(rootView, content);
    }
    // Reached only through the break; getResourceName turns the failed ID into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
