/*
 * Binds a section layout whose LinearLayout root is exposed twice, as getRoot() and as nslParent,
 * along with a nested LinearLayout found under the ll_parent id and a title TextView. inflate
 * produces the tree and passes it to bind. bind resolves the two children by id and throws
 * NullPointerException naming whichever one it fails to find first.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CourseSelectionSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout nslParent;

  @NonNull
  public final TextView title;

  private CourseSelectionSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llParent, @NonNull LinearLayout nslParent, @NonNull TextView title) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.nslParent = nslParent;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseSelectionSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseSelectionSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.course_selection_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseSelectionSectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Here llParent is a descendant looked up by id rather than the root, so it can be missing
      // and is null-checked.
      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      // nslParent is the root cast to LinearLayout between the two lookups, so a root of another
      // type throws ClassCastException here only after ll_parent was found.
      LinearLayout nslParent = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and nslParent refer to the same object, so changing one is seen through the
      // other.
      return new CourseSelectionSectionLayoutBinding((LinearLayout) rootView, llParent, nslParent,
          title);
    }
    // id is either ll_parent or title, depending on which lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
