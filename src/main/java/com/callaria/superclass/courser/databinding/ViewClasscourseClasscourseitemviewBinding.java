/*
 * Binds the class-course item layout, whose root is a ClassCourseItemView, to its title and
 * description TextViews. Both inflate overloads end in bind, which finds both children or throws a
 * NullPointerException naming the first absent ID.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.ClassCourseItemView;

public final class ViewClasscourseClasscourseitemviewBinding implements ViewBinding {
  @NonNull
  private final ClassCourseItemView rootView;

  @NonNull
  public final TextView classcourseitemviewDes;

  @NonNull
  public final TextView classcourseitemviewTitle;

  private ViewClasscourseClasscourseitemviewBinding(@NonNull ClassCourseItemView rootView,
      @NonNull TextView classcourseitemviewDes, @NonNull TextView classcourseitemviewTitle) {
    this.rootView = rootView;
    this.classcourseitemviewDes = classcourseitemviewDes;
    this.classcourseitemviewTitle = classcourseitemviewTitle;
  }

  @Override
  @NonNull
  public ClassCourseItemView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and false, so the root stays detached and its XML layout
   * attributes are not turned into layout params.
   */
  @NonNull
  public static ViewClasscourseClasscourseitemviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseClasscourseitemviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so the inflater can build layout params from it
    // while attaching is left to the explicit addView below; when attachToParent is true, parent
    // must not be null or addView throws.
    View root = inflater.inflate(R.layout.view_classcourse_classcourseitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseClasscourseitemviewBinding bind(@NonNull View rootView) {
    // The description is searched before the title, and id keeps whichever of them failed, for the
    // message.
    int id;
    missingId: {
      id = R.id.classcourseitemview_des;
      TextView classcourseitemviewDes = ViewBindings.findChildViewById(rootView, id);
      if (classcourseitemviewDes == null) {
        break missingId;
      }

      id = R.id.classcourseitemview_title;
      TextView classcourseitemviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (classcourseitemviewTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ClassCourseItemView; any other root throws
      // ClassCastException even when both children exist.
      return new ViewClasscourseClasscourseitemviewBinding((ClassCourseItemView) rootView,
          classcourseitemviewDes, classcourseitemviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
