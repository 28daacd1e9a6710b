/*
 * Binds the root layout of the word-package area, which holds one character-package view and one
 * word-package view. inflate attaches the layout to a given parent and binds against it. bind
 * requires both views, looking up word_package_view before words_package_view, and throws naming
 * the first one missing.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage.QReadPictureBooksWordPackageCharView;
import com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage.QReadPictureBooksWordPackageWordView;

public final class LayoutQuestionReadPictureBooksWordPackageRootBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view from bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  /**
   * Its type is the char view class, looked up by the id word_package_view.
   */
  @NonNull
  public final QReadPictureBooksWordPackageCharView wordPackageView;

  /**
   * Its type is the word view class, looked up by the id words_package_view; the two field names
   * differ by only one letter.
   */
  @NonNull
  public final QReadPictureBooksWordPackageWordView wordsPackageView;

  private LayoutQuestionReadPictureBooksWordPackageRootBinding(@NonNull View rootView,
      @NonNull QReadPictureBooksWordPackageCharView wordPackageView,
      @NonNull QReadPictureBooksWordPackageWordView wordsPackageView) {
    this.rootView = rootView;
    this.wordPackageView = wordPackageView;
    this.wordsPackageView = wordsPackageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageRootBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused because the layout is attached to it and bind searches only under
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root makes the inflater attach the views to parent, so both lookups in bind can
    // find them.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_package_root, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageRootBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break out of this block leaves it naming the view that
    // was not found.
    missingId:
    {
      id = R.id.word_package_view;
      QReadPictureBooksWordPackageCharView wordPackageView = ViewBindings.findChildViewById(rootView, id);
      if (wordPackageView == null) {
        break missingId;
      }

      id = R.id.words_package_view;
      QReadPictureBooksWordPackageWordView wordsPackageView = ViewBindings.findChildViewById(rootView, id);
      if (wordsPackageView == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordPackageRootBinding(rootView, wordPackageView,
          wordsPackageView);
    }
    // If word_package_view resolves but words_package_view does not, id holds
    // R.id.words_package_view and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
