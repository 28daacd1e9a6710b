/*
 * Binds the layout for one word-package entry: a word, its phonetic symbols, two description texts
 * and a voice animation view. inflate attaches the layout to a given parent and binds against it.
 * bind resolves the five views in a fixed order and stops at the first one it cannot find, so a
 * binding exists only when all five are present.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionReadPictureBooksWordPackageCharBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view from bind; all five views are searched for beneath
   * it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FontTextView firstDesc;

  @NonNull
  public final FontTextView phoneticSymbols;

  @NonNull
  public final FontTextView secondDesc;

  /**
   * This is the only non-text view in the binding; it comes from the shared common view module
   * rather than from this course module.
   */
  @NonNull
  public final CommonVoiceLottieView voiceStemLottieView;

  @NonNull
  public final FontTextView word;

  private LayoutQuestionReadPictureBooksWordPackageCharBinding(@NonNull View rootView,
      @NonNull FontTextView firstDesc, @NonNull FontTextView phoneticSymbols,
      @NonNull FontTextView secondDesc, @NonNull CommonVoiceLottieView voiceStemLottieView,
      @NonNull FontTextView word) {
    this.rootView = rootView;
    this.firstDesc = firstDesc;
    this.phoneticSymbols = phoneticSymbols;
    this.secondDesc = secondDesc;
    this.voiceStemLottieView = voiceStemLottieView;
    this.word = word;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageCharBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused because inflate attaches into it and bind uses it as the search
    // scope.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the inflater adds the layout's views into parent, so bind(parent) below
    // sees them.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_package_char, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageCharBinding bind(@NonNull View rootView) {
    int id;
    // The order is first_desc, phonetic_symbols, second_desc, voice_stem_lottie_view and then
    // word; id is updated before each lookup so a break leaves it pointing at the failed one.
    missingId:
    {
      id = R.id.first_desc;
      FontTextView firstDesc = ViewBindings.findChildViewById(rootView, id);
      if (firstDesc == null) {
        break missingId;
      }

      id = R.id.phonetic_symbols;
      FontTextView phoneticSymbols = ViewBindings.findChildViewById(rootView, id);
      if (phoneticSymbols == null) {
        break missingId;
      }

      id = R.id.second_desc;
      FontTextView secondDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondDesc == null) {
        break missingId;
      }

      id = R.id.voice_stem_lottie_view;
      CommonVoiceLottieView voiceStemLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStemLottieView == null) {
        break missingId;
      }

      id = R.id.word;
      FontTextView word = ViewBindings.findChildViewById(rootView, id);
      if (word == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordPackageCharBinding(rootView, firstDesc,
          phoneticSymbols, secondDesc, voiceStemLottieView, word);
    }
    // For example, when the first three views resolve but voice_stem_lottie_view does not, id
    // holds that id and the message names it, even if word would also be missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
