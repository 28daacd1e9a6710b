/*
 * Binds a board layout made of a MindMapQuestionBoardAudioInput, a
 * MindMapQuestionBoardAudioQuestion and a background AppCompatImageView. The two custom views are
 * found by id like any other child, so the binding holds references to them but does not configure
 * them. inflate places the layout's views inside the given parent and binds that parent. bind
 * checks audio_intput, audio_question and background_image_view in that order and throws on the
 * first one it cannot find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.question.view.mindmap.board.MindMapQuestionBoardAudioInput;
import com.ixtavan.syrabex.course.question.view.mindmap.board.MindMapQuestionBoardAudioQuestion;

public final class LayoutQuestionMindMapBoardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MindMapQuestionBoardAudioInput audioIntput;

  @NonNull
  public final MindMapQuestionBoardAudioQuestion audioQuestion;

  @NonNull
  public final AppCompatImageView backgroundImageView;

  private LayoutQuestionMindMapBoardBinding(@NonNull View rootView,
      @NonNull MindMapQuestionBoardAudioInput audioIntput,
      @NonNull MindMapQuestionBoardAudioQuestion audioQuestion,
      @NonNull AppCompatImageView backgroundImageView) {
    this.rootView = rootView;
    this.audioIntput = audioIntput;
    this.audioQuestion = audioQuestion;
    this.backgroundImageView = backgroundImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionMindMapBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // After this call the new views sit directly in parent, so the binding returned below has
    // parent as its root.
    inflater.inflate(R.layout.layout_question_mind_map_board, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionMindMapBoardBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // Lookups are ordered. For example, if audio_question is absent, audio_intput has already been
    // found, background_image_view is never tried, and the exception names audio_question.
    missingId: {
      id = R.id.audio_intput;
      MindMapQuestionBoardAudioInput audioIntput = ViewBindings.findChildViewById(rootView, id);
      if (audioIntput == null) {
        break missingId;
      }

      id = R.id.audio_question;
      MindMapQuestionBoardAudioQuestion audioQuestion = ViewBindings.findChildViewById(rootView, id);
      if (audioQuestion == null) {
        break missingId;
      }

      id = R.id.background_image_view;
      AppCompatImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImageView == null) {
        break missingId;
      }

      return new LayoutQuestionMindMapBoardBinding(rootView, audioIntput, audioQuestion,
          backgroundImageView);
    }
    // The message is built from getResourceName, so it shows the id's resource name instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
