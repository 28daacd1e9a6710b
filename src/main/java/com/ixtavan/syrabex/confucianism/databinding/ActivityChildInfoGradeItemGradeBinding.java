/*
 * Binds the single grade-name text view of a grade list item. inflate adds the layout's views
 * directly into the given parent and binds the parent itself, so getRoot returns that parent
 * rather than a newly created view.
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

public final class ActivityChildInfoGradeItemGradeBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView gradeName;

  private ActivityChildInfoGradeItemGradeBinding(@NonNull View rootView,
      @NonNull AppCompatTextView gradeName) {
    this.rootView = rootView;
    this.gradeName = gradeName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChildInfoGradeItemGradeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent would leave nothing to inflate into or bind, so it is rejected with the
    // parameter's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activity_child_info_grade_item_grade, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityChildInfoGradeItemGradeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.grade_name;
      AppCompatTextView gradeName = ViewBindings.findChildViewById(rootView, id);
      if (gradeName == null) {
        break missingId;
      }

      return new ActivityChildInfoGradeItemGradeBinding(rootView, gradeName);
    }
    // Reached only when the grade_name lookup returned null. The id is turned into its resource
    // name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
