/*
 * Binds a layout resource holding a required text view with ID content, exposed as a final field.
 * inflate adds the layout to the given parent and binds that parent, so getRoot returns the
 * parent. bind serves views that already contain the layout. The field set is the same as the
 * other content-view binding; only the inflated layout resource differs.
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

public final class LayoutLiveCourseRealStudentWordContentViewV2PadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView content;

  private LayoutLiveCourseRealStudentWordContentViewV2PadBinding(@NonNull View rootView,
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
  public static LayoutLiveCourseRealStudentWordContentViewV2PadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation on parent is not checked at run time, so this explicit test makes a null
    // parent fail before inflation with the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_live_course_real_student_word_content_view_v2_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLiveCourseRealStudentWordContentViewV2PadBinding bind(
      @NonNull View rootView) {
    int id;
    // id is assigned before the lookup so that after a break out of this labeled block it still
    // names the view that was not found. With content absent, the exception message ends in the
    // resource name of R.id.content.
    missingId: {
      id = R.id.content;
      AppCompatTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      return new LayoutLiveCourseRealStudentWordContentViewV2PadBinding(rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
