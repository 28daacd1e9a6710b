/*
 * Binds the layout for one character inside a word-package word, pairing a sound text with the
 * character text. inflate attaches the layout to a given parent and binds against it. bind looks
 * up sound_text and then text, and throws naming the first id it cannot find.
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

public final class LayoutQuestionReadPictureBooksWordPackageWordCharBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view from bind; getRoot returns it unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView soundText;

  @NonNull
  public final FontTextView text;

  private LayoutQuestionReadPictureBooksWordPackageWordCharBinding(@NonNull View rootView,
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
  public static LayoutQuestionReadPictureBooksWordPackageWordCharBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused because the layout is added into it and bind searches only there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Passing parent as root attaches the character's views to it so the lookups in bind can
    // succeed.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_package_word_char, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageWordCharBinding bind(
      @NonNull View rootView) {
    int id;
    // id holds the lookup in progress, so a break from this block reports the first missing view,
    // with sound_text checked before text.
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

      return new LayoutQuestionReadPictureBooksWordPackageWordCharBinding(rootView, soundText, text);
    }
    // If sound_text is missing, id still equals R.id.sound_text and the message names that
    // resource even when text is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
