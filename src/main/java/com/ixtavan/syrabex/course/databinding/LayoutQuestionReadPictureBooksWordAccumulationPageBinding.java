/*
 * Binds the read-picture-books word-accumulation page layout, which holds two word-row containers
 * of the same custom type. inflate adds the layout's views straight into a caller-supplied parent
 * and then hands that parent to bind. bind looks up both rows by id and builds the binding only
 * when both are present. The binding keeps no state of its own beyond the root and the two row
 * references.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.QReadPictureBooksWordAccumulationWordsLinearLayout;

public final class LayoutQuestionReadPictureBooksWordAccumulationPageBinding implements ViewBinding {
  /**
   * Holds the view that bind was given; after inflate this is the caller's parent container rather
   * than a newly created view, so getRoot returns that container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final QReadPictureBooksWordAccumulationWordsLinearLayout singleWordLayout;

  @NonNull
  public final QReadPictureBooksWordAccumulationWordsLinearLayout wordsLayout;

  private LayoutQuestionReadPictureBooksWordAccumulationPageBinding(@NonNull View rootView,
      @NonNull QReadPictureBooksWordAccumulationWordsLinearLayout singleWordLayout,
      @NonNull QReadPictureBooksWordAccumulationWordsLinearLayout wordsLayout) {
    this.rootView = rootView;
    this.singleWordLayout = singleWordLayout;
    this.wordsLayout = wordsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationPageBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This rejects a null parent explicitly even though the parameter is annotated, because the
    // parent becomes the root and the search scope for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // LayoutInflater with a non-null root attaches the inflated views to parent, so the parent
    // must be empty of conflicting ids for the lookups in bind to find these views; a second call
    // adds a second copy.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_accumulation_page, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationPageBinding bind(
      @NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id that failed,
    // so the code after the block can name the first missing view in lookup order.
    missingId:
    {
      id = R.id.single_word_layout;
      // ViewBindings.findChildViewById returns null when no matching view is found, which is the
      // only signal used to detect a missing view.
      QReadPictureBooksWordAccumulationWordsLinearLayout singleWordLayout = ViewBindings.findChildViewById(rootView, id);
      if (singleWordLayout == null) {
        break missingId;
      }

      id = R.id.words_layout;
      QReadPictureBooksWordAccumulationWordsLinearLayout wordsLayout = ViewBindings.findChildViewById(rootView, id);
      if (wordsLayout == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordAccumulationPageBinding(rootView,
          singleWordLayout, wordsLayout);
    }
    // For example, if single_word_layout is found but words_layout is not, id holds
    // R.id.words_layout here and the message names that entry in the resource's package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
