/*
 * Holds typed references to the views of a course test dialog layout: a LinearLayout root, two
 * EditText fields and two TextViews. Callers get an instance only through the inflate overloads or
 * bind. Inflation always happens detached, with attaching as a separate optional step. bind
 * succeeds only when all four children are found.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class DialogValdenixCourseTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etClazzLessonNumber;

  @NonNull
  public final EditText etClazzNumber;

  @NonNull
  public final TextView tvConfigInfo;

  @NonNull
  public final TextView tvLoginStatus;

  private DialogValdenixCourseTestBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etClazzLessonNumber, @NonNull EditText etClazzNumber,
      @NonNull TextView tvConfigInfo, @NonNull TextView tvLoginStatus) {
    this.rootView = rootView;
    this.etClazzLessonNumber = etClazzLessonNumber;
    this.etClazzNumber = etClazzNumber;
    this.tvConfigInfo = tvConfigInfo;
    this.tvLoginStatus = tvLoginStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValdenixCourseTestBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without a container, so the caller must add it to a
    // view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValdenixCourseTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_valdenix_course_test, parent, false);
    // Adding the root here instead of during inflation lets inflate return the layout's own root.
    // A null parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValdenixCourseTestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookup order decides the reported id: if both et_clazz_number and tv_login_status are
      // absent, only et_clazz_number appears in the exception.
      id = R.id.et_clazz_lesson_number;
      EditText etClazzLessonNumber = ViewBindings.findChildViewById(rootView, id);
      if (etClazzLessonNumber == null) {
        break missingId;
      }

      id = R.id.et_clazz_number;
      EditText etClazzNumber = ViewBindings.findChildViewById(rootView, id);
      if (etClazzNumber == null) {
        break missingId;
      }

      id = R.id.tv_config_info;
      TextView tvConfigInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigInfo == null) {
        break missingId;
      }

      id = R.id.tv_login_status;
      TextView tvLoginStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginStatus == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a different root type throws
      // ClassCastException.
      return new DialogValdenixCourseTestBinding((LinearLayout) rootView, etClazzLessonNumber,
          etClazzNumber, tvConfigInfo, tvLoginStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
