/*
 * Binds the layout for one character of an accumulated word, which pairs a sound text with the
 * character text. inflate attaches the layout to a given parent and binds against it. bind looks
 * up sound_text first and then text, and throws naming the first id it cannot find.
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

public final class LayoutQuestionReadPictureBooksWordAccumulationWordCharBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind; getRoot returns it as is.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView soundText;

  @NonNull
  public final FontTextView text;

  private LayoutQuestionReadPictureBooksWordAccumulationWordCharBinding(@NonNull View rootView,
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
  public static LayoutQuestionReadPictureBooksWordAccumulationWordCharBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching to parent here is what makes the later lookups succeed, since bind searches only
    // under parent.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_accumulation_word_char, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordAccumulationWordCharBinding bind(
      @NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when a break leaves this block the error names exactly
    // that view; sound_text is checked before text.
    missingId:
    {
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

      return new LayoutQuestionReadPictureBooksWordAccumulationWordCharBinding(rootView, soundText,
          text);
    }
    // If sound_text is present and text is absent, id is R.id.text and getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
