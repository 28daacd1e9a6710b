/*
 * Binds the layout for one word in the word package, made of an image, a voice animation view and
 * a custom layout that holds the word's characters. inflate attaches the layout to a given parent
 * and binds against it. bind requires all three views, checked in the order image,
 * voice_stem_lottie_view, words, and throws naming the first missing one.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.readpicturebooks.wordpackage.QReadPictureBooksWordPackageWordCharLayout;

public final class LayoutQuestionReadPictureBooksWordPackageWordBinding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view from bind; the three child views are searched for
   * beneath it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final CommonVoiceLottieView voiceStemLottieView;

  /**
   * This field is the container for the word's characters; each character is bound separately
   * through the word-char binding.
   */
  @NonNull
  public final QReadPictureBooksWordPackageWordCharLayout words;

  private LayoutQuestionReadPictureBooksWordPackageWordBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull CommonVoiceLottieView voiceStemLottieView,
      @NonNull QReadPictureBooksWordPackageWordCharLayout words) {
    this.rootView = rootView;
    this.image = image;
    this.voiceStemLottieView = voiceStemLottieView;
    this.words = words;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageWordBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is refused because it is both the attachment point and the search scope for
    // bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With parent as root the inflater adds the layout's views to it, which bind relies on
    // immediately afterwards.
    inflater.inflate(R.layout.layout_question_read_picture_books_word_package_word, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionReadPictureBooksWordPackageWordBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump to the error path with id still set to the view that
    // failed.
    missingId:
    {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.voice_stem_lottie_view;
      CommonVoiceLottieView voiceStemLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStemLottieView == null) {
        break missingId;
      }

      id = R.id.words;
      QReadPictureBooksWordPackageWordCharLayout words = ViewBindings.findChildViewById(rootView, id);
      if (words == null) {
        break missingId;
      }

      return new LayoutQuestionReadPictureBooksWordPackageWordBinding(rootView, image,
          voiceStemLottieView, words);
    }
    // For example, when image is missing nothing else is checked: id stays R.id.image and only
    // that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
