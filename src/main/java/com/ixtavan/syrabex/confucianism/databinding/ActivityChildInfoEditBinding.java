/*
 * Binds the activity_child_info_edit layout to its five editor views, its commit button and its
 * root FrameLayout, all as typed fields. inflate builds the layout and passes the root to bind,
 * which finds each child by ID in a fixed order and throws NullPointerException naming the first
 * missing one. layoutContainer is never looked up: it is the root itself, so it and getRoot()
 * return the same FrameLayout.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.common.BigCommonBtn;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoHeaderEditor;
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoNameEditor;
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.ChildInfoSexEditor;
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.birthday.ChildInfoBirthdayEditor;
import com.ixtavan.syrabex.confucianism.ui.childinfo.editor.grade.ChildInfoGradeEditor;

public final class ActivityChildInfoEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChildInfoBirthdayEditor birthdayEditor;

  @NonNull
  public final BigCommonBtn commit;

  @NonNull
  public final ChildInfoGradeEditor gradeEditor;

  @NonNull
  public final ChildInfoHeaderEditor headerEditor;

  /**
   * Holds the same object as rootView, so changes made through either one show through the other.
   */
  @NonNull
  public final FrameLayout layoutContainer;

  @NonNull
  public final ChildInfoNameEditor nameEditor;

  @NonNull
  public final ChildInfoSexEditor sexEditor;

  /**
   * Receives the root twice, once as rootView and once as layoutContainer; bind is the only caller
   * and has null-checked every other argument first.
   */
  private ActivityChildInfoEditBinding(@NonNull FrameLayout rootView,
      @NonNull ChildInfoBirthdayEditor birthdayEditor, @NonNull BigCommonBtn commit,
      @NonNull ChildInfoGradeEditor gradeEditor, @NonNull ChildInfoHeaderEditor headerEditor,
      @NonNull FrameLayout layoutContainer, @NonNull ChildInfoNameEditor nameEditor,
      @NonNull ChildInfoSexEditor sexEditor) {
    this.rootView = rootView;
    this.birthdayEditor = birthdayEditor;
    this.commit = commit;
    this.gradeEditor = gradeEditor;
    this.headerEditor = headerEditor;
    this.layoutContainer = layoutContainer;
    this.nameEditor = nameEditor;
    this.sexEditor = sexEditor;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChildInfoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_child_info_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChildInfoEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.birthday_editor;
      ChildInfoBirthdayEditor birthdayEditor = ViewBindings.findChildViewById(rootView, id);
      if (birthdayEditor == null) {
        break missingId;
      }

      id = R.id.commit;
      BigCommonBtn commit = ViewBindings.findChildViewById(rootView, id);
      if (commit == null) {
        break missingId;
      }

      id = R.id.grade_editor;
      ChildInfoGradeEditor gradeEditor = ViewBindings.findChildViewById(rootView, id);
      if (gradeEditor == null) {
        break missingId;
      }

      id = R.id.header_editor;
      ChildInfoHeaderEditor headerEditor = ViewBindings.findChildViewById(rootView, id);
      if (headerEditor == null) {
        break missingId;
      }

      // No lookup or null check here: the root is cast directly, because findChildViewById
      // searches only beneath the root and would not return the root itself. This cast and the one
      // in the return throw ClassCastException if the root is not a FrameLayout.
      FrameLayout layoutContainer = (FrameLayout) rootView;

      id = R.id.name_editor;
      ChildInfoNameEditor nameEditor = ViewBindings.findChildViewById(rootView, id);
      if (nameEditor == null) {
        break missingId;
      }

      id = R.id.sex_editor;
      ChildInfoSexEditor sexEditor = ViewBindings.findChildViewById(rootView, id);
      if (sexEditor == null) {
        break missingId;
      }

      return new ActivityChildInfoEditBinding((FrameLayout) rootView, birthdayEditor, commit,
          gradeEditor, headerEditor, layoutContainer, nameEditor, sexEditor);
    }
    // id holds whichever of the six searched IDs failed first; layout_container can never be
    // named, because it is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
