/*
 * Binds q_video_voice_layout: a VoiceRecordView and a plain View named readVoiceRecordViewBg
 * become fields beside the ConstraintLayout root. inflate builds the tree and hands it to bind.
 * bind finds readVoiceRecordView, then readVoiceRecordViewBg, and throws with the name of the
 * first missing id.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.commonview.voicerecord.VoiceRecordView;
import com.ixtavan.syrabex.course.R;

public final class QVideoVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final VoiceRecordView readVoiceRecordView;

  /**
   * Declared only as View, so any view class carrying this id passes the lookup.
   */
  @NonNull
  public final View readVoiceRecordViewBg;

  /**
   * Fields are set once here and are final, so a binding always points at the views it was built
   * with.
   */
  private QVideoVoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull VoiceRecordView readVoiceRecordView, @NonNull View readVoiceRecordViewBg) {
    this.rootView = rootView;
    this.readVoiceRecordView = readVoiceRecordView;
    this.readVoiceRecordViewBg = readVoiceRecordViewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QVideoVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QVideoVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; when attachToParent is true the root is added to parent on
    // the next line, and a null parent then throws.
    View root = inflater.inflate(R.layout.q_video_voice_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QVideoVoiceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // VoiceRecordView comes first, so when both views are missing the exception names
      // readVoiceRecordView.
      id = R.id.readVoiceRecordView;
      VoiceRecordView readVoiceRecordView = ViewBindings.findChildViewById(rootView, id);
      if (readVoiceRecordView == null) {
        break missingId;
      }

      id = R.id.readVoiceRecordViewBg;
      View readVoiceRecordViewBg = ViewBindings.findChildViewById(rootView, id);
      if (readVoiceRecordViewBg == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new QVideoVoiceLayoutBinding((ConstraintLayout) rootView, readVoiceRecordView,
          readVoiceRecordViewBg);
    }
    // getResourceName gives the package:type/entry form, so the message carries the full id name,
    // not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
