/*
 * Binds the word-package character-row layout, which declares no views with ids, so the binding
 * carries only its root. inflate attaches the layout's contents to a given parent and binds
 * against that parent.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionReadPictureBooksWordPackageWordCharsLayoutBinding implements ViewBinding {
  /**
   * The root is the only reference kept; any child views must be found or added by the caller
   * through getRoot.
   */
  @NonNull
  private final View rootView;

  private LayoutQuestionReadPictureBooksWordPackageWordCharsLayoutBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageWordCharsLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused because inflate attaches into it and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_read_picture_books_word_package_word_chars_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageWordCharsLayoutBinding bind(
      @NonNull View rootView) {
    // With no child lookups, this null check is the only validation bind performs; any non-null
    // view is accepted as root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutQuestionReadPictureBooksWordPackageWordCharsLayoutBinding(rootView);
  }
}
