/*
 * Binds a content page layout with two AppCompatTextViews, an AppCompatImageView and two plain
 * Views held as leftMargin and rightMargin. inflate places the layout in the given parent and
 * binds that parent. bind finds description, image, leftMargin, mark and rightMargin in that
 * order. The binding is built only if all five are present; the first absent one raises a
 * NullPointerException naming it.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionReadPictureBooksContentPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView image;

  /**
   * leftMargin and rightMargin are held as plain View, so a view of any class under those ids
   * satisfies the lookup, and the binding offers no subclass methods on them.
   */
  @NonNull
  public final View leftMargin;

  @NonNull
  public final AppCompatTextView mark;

  @NonNull
  public final View rightMargin;

  private LayoutQuestionReadPictureBooksContentPageBinding(@NonNull View rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView image,
      @NonNull View leftMargin, @NonNull AppCompatTextView mark, @NonNull View rightMargin) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.leftMargin = leftMargin;
    this.mark = mark;
    this.rightMargin = rightMargin;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksContentPageBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views join parent directly, so getRoot on the result returns parent.
    inflater.inflate(R.layout.layout_question_read_picture_books_content_page, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksContentPageBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // For example, if mark is absent, description, image and leftMargin are found first,
    // rightMargin is never tried, and the error names mark.
    missingId: {
      id = R.id.description;
      AppCompatTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.leftMargin;
      View leftMargin = ViewBindings.findChildViewById(rootView, id);
      if (leftMargin == null) {
        break missingId;
      }

      id = R.id.mark;
      AppCompatTextView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      View rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksContentPageBinding(rootView, description, image,
          leftMargin, mark, rightMargin);
    }
    // The id is turned into its resource name so the message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
