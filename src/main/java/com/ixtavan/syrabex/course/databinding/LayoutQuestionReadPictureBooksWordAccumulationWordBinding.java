/*
 * Binds the layout for one accumulated word, built from exactly four single-character views named
 * child1 to child4. inflate attaches the layout to the given parent and binds against that parent.
 * bind requires all four character views and checks them in order from child_1 to child_4. A word
 * shown through this binding therefore always has four character slots, whatever its length.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.readpicturebooks.accumulation.words.QReadPictureBooksWordAccumulationWordSingleCharView;

public final class LayoutQuestionReadPictureBooksWordAccumulationWordBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view given to bind; the four character views are looked
   * up under it.
   */
  @NonNull
  private final View rootView;

  /**
   * These four fields are fixed in number; code that fills them per character has to handle words
   * shorter or longer than four characters itself.
   */
  @NonNull
  public final QReadPictureBooksWordAccumulationWordSingleCharView child1;

  @NonNull
  public final QReadPictureBooksWordAccumulationWordSingleCharView child2;

  @NonNull
  public final QReadPictureBooksWordAccumulationWordSingleCharView child3;

  @NonNull
  public final QReadPictureBooksWordAccumulationWordSingleCharView child4;

  private LayoutQuestionReadPictureBooksWordAccumulationWordBinding(@NonNull View rootView,
      @NonNull QReadPictureBooksWordAccumulationWordSingleCharView child1,
      @NonNull QReadPictureBooksWordAccumulationWordSingleCharView child2,
      @NonNull QReadPictureBooksWordAccumulationWordSingleCharView child3,
      @NonNull QReadPictureBooksWordAccumulationWordSingleCharView child4) {
    this.rootView = rootView;
    this.child1 = child1;
    this.child2 = child2;
    this.child3 = child3;
    this.child4 = child4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationWordBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused up front because it is the root returned by getRoot and the only
    // place bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as the root attaches the inflated views to it, so bind(parent) can find
    // child_1 to child_4 right after this returns.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_accumulation_word, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationWordBinding bind(
      @NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and stop at the first miss; id is reassigned before each
    // lookup so it always refers to the view that was not found.
    missingId:
    {
      id = R.id.child_1;
      QReadPictureBooksWordAccumulationWordSingleCharView child1 = ViewBindings.findChildViewById(rootView, id);
      if (child1 == null) {
        break missingId;
      }

      id = R.id.child_2;
      QReadPictureBooksWordAccumulationWordSingleCharView child2 = ViewBindings.findChildViewById(rootView, id);
      if (child2 == null) {
        break missingId;
      }

      id = R.id.child_3;
      QReadPictureBooksWordAccumulationWordSingleCharView child3 = ViewBindings.findChildViewById(rootView, id);
      if (child3 == null) {
        break missingId;
      }

      id = R.id.child_4;
      QReadPictureBooksWordAccumulationWordSingleCharView child4 = ViewBindings.findChildViewById(rootView, id);
      if (child4 == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordAccumulationWordBinding(rootView, child1, child2,
          child3, child4);
    }
    // If child_1 to child_3 resolve but child_4 does not, id equals R.id.child_4 and the exception
    // message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
