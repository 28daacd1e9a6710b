/*
 * Binds a layout holding two FontTextViews, exposed as soundText and text. inflate attaches the
 * layout's views to the given parent and binds that parent, so the binding's root is the parent.
 * bind resolves sound_text and then text, and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionReadPictureBooksWordAccumulationCharBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView soundText;

  @NonNull
  public final FontTextView text;

  private LayoutQuestionReadPictureBooksWordAccumulationCharBinding(@NonNull View rootView,
      @NonNull FontTextView soundText, @NonNull FontTextView text) {
    this.rootView = rootView;
    this.soundText = soundText;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationCharBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent fails before inflating, since it is needed both as the attach target and as
    // the root for bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_read_picture_books_word_accumulation_char, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationCharBinding bind(
      @NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // If only text is missing, soundText has already been found but is dropped when the block is
    // left, so no binding with a null field is returned.
    missingId: {
      id = R.id.sound_text;
      FontTextView soundText = ViewBindings.findChildViewById(rootView, id);
      if (soundText == null) {
        break missingId;
      }

      id = R.id.text;
      FontTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordAccumulationCharBinding(rootView, soundText,
          text);
    }
    // getResourceName gives the message the missing id's resource name, for example the one for
    // sound_text, instead of its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
