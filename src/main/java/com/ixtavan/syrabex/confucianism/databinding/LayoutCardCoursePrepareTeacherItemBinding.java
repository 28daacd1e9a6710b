/*
 * Holds typed references to the four child views of the teacher-item card: an add-button text, a
 * description, an image and a title. inflate adds the layout's views straight into a given parent
 * and then binds that parent, while bind can also be called on any view that already contains
 * them. bind looks the children up by resource id in a fixed order and throws a
 * NullPointerException naming the first id it cannot find, so an instance that is returned has
 * every field set.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCoursePrepareTeacherItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnToAdd;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Private so that instances come only from bind, after each child lookup has returned non-null.
   */
  private LayoutCardCoursePrepareTeacherItemBinding(@NonNull View rootView,
      @NonNull AppCompatTextView btnToAdd, @NonNull AppCompatTextView description,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.btnToAdd = btnToAdd;
    this.description = description;
    this.imageView = imageView;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCoursePrepareTeacherItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The NonNull annotation is not checked at run time, so a null parent is rejected here before
    // anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater attaches the inflated views to a non-null root, so parent itself becomes this
    // binding's root view.
    inflater.inflate(R.layout.layout_card_course_prepare_teacher_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCoursePrepareTeacherItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently being looked up, so a break leaves it pointing at the view
    // that was not found.
    missingId: {
      id = R.id.btn_to_add;
      AppCompatTextView btnToAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnToAdd == null) {
        break missingId;
      }

      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutCardCoursePrepareTeacherItemBinding(rootView, btnToAdd, description,
          imageView, title);
    }
    // Reached only through a break: for example, if btn_to_add and description are found but
    // image_view is not, id is image_view and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
