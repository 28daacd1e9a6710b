/*
 * Binds a cover page layout with two AppCompatTextViews, an AppCompatImageView and three plain
 * Views held as leftMargin, midMargin and rightMargin. It looks up the same ids description,
 * image, leftMargin and rightMargin as the content page binding, plus midMargin and title. inflate
 * places the layout in the given parent and binds that parent. bind checks the six ids in field
 * order and throws a NullPointerException naming the first one it cannot find.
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

public final class LayoutQuestionReadPictureBooksCoverPageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final View leftMargin;

  /**
   * midMargin is held as a plain View like the other two margins, so any view class under
   * midMargin satisfies the lookup.
   */
  @NonNull
  public final View midMargin;

  @NonNull
  public final View rightMargin;

  @NonNull
  public final AppCompatTextView title;

  private LayoutQuestionReadPictureBooksCoverPageBinding(@NonNull View rootView,
      @NonNull AppCompatTextView description, @NonNull AppCompatImageView image,
      @NonNull View leftMargin, @NonNull View midMargin, @NonNull View rightMargin,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.description = description;
    this.image = image;
    this.leftMargin = leftMargin;
    this.midMargin = midMargin;
    this.rightMargin = rightMargin;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksCoverPageBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because the views are attached to parent, the binding's root is parent and not a separate
    // inflated view.
    inflater.inflate(R.layout.layout_question_read_picture_books_cover_page, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksCoverPageBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // For example, if midMargin and title are both missing, the lookups for description, image and
    // leftMargin succeed, and the exception names midMargin; title is never checked.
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

      id = R.id.midMargin;
      View midMargin = ViewBindings.findChildViewById(rootView, id);
      if (midMargin == null) {
        break missingId;
      }

      id = R.id.rightMargin;
      View rightMargin = ViewBindings.findChildViewById(rootView, id);
      if (rightMargin == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksCoverPageBinding(rootView, description, image,
          leftMargin, midMargin, rightMargin, title);
    }
    // The numeric id is turned into its resource name, so the reported value reads as a name and
    // not an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
