/*
 * Binds a layout inflated straight into a supplied parent and exposes its one text view, found
 * under the birthday ID, as a typed field. The parent serves as the root, and bind fails with
 * NullPointerException naming the ID if that text view is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityChildInfoEditGradeEditorBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView birthday;

  private ActivityChildInfoEditGradeEditorBinding(@NonNull View rootView,
      @NonNull AppCompatTextView birthday) {
    this.rootView = rootView;
    this.birthday = birthday;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoEditGradeEditorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the annotation alone does not stop a null parent at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activity_child_info_edit_grade_editor, parent);
    // The parent, not a new view, is bound, because inflate has just added the layout's views to
    // it.
    return bind(parent);
  }

  @NonNull
  public static ActivityChildInfoEditGradeEditorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.birthday;
      AppCompatTextView birthday = ViewBindings.findChildViewById(rootView, id);
      if (birthday == null) {
        break missingId;
      }

      return new ActivityChildInfoEditGradeEditorBinding(rootView, birthday);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
