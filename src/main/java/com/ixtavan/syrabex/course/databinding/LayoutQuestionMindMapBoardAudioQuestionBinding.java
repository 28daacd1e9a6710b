/*
 * Binds a layout with three required children: an AppCompatImageView, an AppCompatTextView and a
 * CommonVoiceLottieView. inflate adds the layout into the parent and binds that parent. bind
 * resolves the children of any given root in the order image, title, voice_stem_lottie_view. A
 * binding exists only when all three lookups succeed; otherwise bind throws a NullPointerException
 * carrying the resource name of the first absent id.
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

import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.syrabex.course.R;

/**
 * Every field is final and set once by the private constructor, so a partly filled binding cannot
 * be created.
 */
public final class LayoutQuestionMindMapBoardAudioQuestionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final CommonVoiceLottieView voiceStemLottieView;

  private LayoutQuestionMindMapBoardAudioQuestionBinding(@NonNull View rootView,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView title,
      @NonNull CommonVoiceLottieView voiceStemLottieView) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.voiceStemLottieView = voiceStemLottieView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionMindMapBoardAudioQuestionBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the parent is both the attach target and
    // the root that bind searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_mind_map_board_audio_question, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionMindMapBoardAudioQuestionBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // If both title and voice_stem_lottie_view are missing, only title is named, because the
    // search stops at the first gap.
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.voice_stem_lottie_view;
      CommonVoiceLottieView voiceStemLottieView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStemLottieView == null) {
        break missingId;
      }

      return new LayoutQuestionMindMapBoardAudioQuestionBinding(rootView, image, title,
          voiceStemLottieView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
