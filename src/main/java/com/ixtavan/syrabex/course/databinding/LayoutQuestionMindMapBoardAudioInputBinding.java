/*
 * Binds a layout whose only required child is a VoiceRecordView, exposed as readVoiceRecordView.
 * inflate attaches the layout's views to the given parent and binds that parent, so the binding's
 * root is the parent itself. bind can also wrap any view that already contains the child.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.voicerecord.VoiceRecordView;
import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionMindMapBoardAudioInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VoiceRecordView readVoiceRecordView;

  private LayoutQuestionMindMapBoardAudioInputBinding(@NonNull View rootView,
      @NonNull VoiceRecordView readVoiceRecordView) {
    this.rootView = rootView;
    this.readVoiceRecordView = readVoiceRecordView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionMindMapBoardAudioInputBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views go into parent rather than into a separate root, so getRoot later returns parent.
    inflater.inflate(R.layout.layout_question_mind_map_board_audio_input, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionMindMapBoardAudioInputBinding bind(@NonNull View rootView) {
    // On a missing child, id holds the id whose lookup failed.
    int id;
    // With a single lookup, the throw below is reached only when read_voice_record_view cannot be
    // found under rootView.
    missingId: {
      id = R.id.read_voice_record_view;
      VoiceRecordView readVoiceRecordView = ViewBindings.findChildViewById(rootView, id);
      if (readVoiceRecordView == null) {
        break missingId;
      }

      return new LayoutQuestionMindMapBoardAudioInputBinding(rootView, readVoiceRecordView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
