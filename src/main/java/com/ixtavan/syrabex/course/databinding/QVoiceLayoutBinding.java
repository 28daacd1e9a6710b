/*
 * Collects the seven views of q_voice_layout (a CommonVoiceLottieView, a ReadPoemStemView, a
 * VoiceRecordView, a plain background View, a title image, a ConstraintLayout Group and a
 * FontTextView) into final fields. inflate builds the tree, adds it to the parent only when asked,
 * and passes it to bind. bind runs seven lookups in declaration order and returns a binding only
 * when all of them succeed; otherwise it throws with the first missing id. A returned binding
 * therefore never holds a null field.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.question.stemview.CommonVoiceLottieView;
import com.ixtavan.commonview.question.stemview.ReadPoemStemView;
import com.ixtavan.commonview.voicerecord.VoiceRecordView;
import com.ixtavan.syrabex.course.R;

public final class QVoiceLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonVoiceLottieView readSmallVoiceView;

  @NonNull
  public final ReadPoemStemView readStemView;

  @NonNull
  public final VoiceRecordView readVoiceRecordView;

  /**
   * Typed as plain View, so its lookup accepts any view class with this id.
   */
  @NonNull
  public final View readVoiceRecordViewBg;

  @NonNull
  public final AppCompatImageView voiceTitleBg;

  /**
   * A Group is a ConstraintLayout helper, not a drawing view; it is still required, and bind fails
   * without it like any other field.
   */
  @NonNull
  public final Group voiceTitleGroup;

  @NonNull
  public final FontTextView voiceTitleTv;

  /**
   * Takes the views in the same order bind finds them; only bind calls it.
   */
  private QVoiceLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonVoiceLottieView readSmallVoiceView, @NonNull ReadPoemStemView readStemView,
      @NonNull VoiceRecordView readVoiceRecordView, @NonNull View readVoiceRecordViewBg,
      @NonNull AppCompatImageView voiceTitleBg, @NonNull Group voiceTitleGroup,
      @NonNull FontTextView voiceTitleTv) {
    this.rootView = rootView;
    this.readSmallVoiceView = readSmallVoiceView;
    this.readStemView = readStemView;
    this.readVoiceRecordView = readVoiceRecordView;
    this.readVoiceRecordViewBg = readVoiceRecordViewBg;
    this.voiceTitleBg = voiceTitleBg;
    this.voiceTitleGroup = voiceTitleGroup;
    this.voiceTitleTv = voiceTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root has no layout params from a container
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QVoiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build fitting layout params without attaching;
    // attaching, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.q_voice_layout, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QVoiceLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups go in field order, so an absent readSmallVoiceView is the one reported even if
      // later views are absent too.
      id = R.id.readSmallVoiceView;
      CommonVoiceLottieView readSmallVoiceView = ViewBindings.findChildViewById(rootView, id);
      if (readSmallVoiceView == null) {
        break missingId;
      }

      id = R.id.readStemView;
      ReadPoemStemView readStemView = ViewBindings.findChildViewById(rootView, id);
      if (readStemView == null) {
        break missingId;
      }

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

      id = R.id.voiceTitleBg;
      AppCompatImageView voiceTitleBg = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitleBg == null) {
        break missingId;
      }

      id = R.id.voiceTitleGroup;
      // The result is cast to Group through the generic return, so a view of another class with
      // this id throws ClassCastException here.
      Group voiceTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitleGroup == null) {
        break missingId;
      }

      id = R.id.voiceTitleTv;
      FontTextView voiceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceTitleTv == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned non-null; the root must be a
      // ConstraintLayout, or the cast throws.
      return new QVoiceLayoutBinding((ConstraintLayout) rootView, readSmallVoiceView, readStemView,
          readVoiceRecordView, readVoiceRecordViewBg, voiceTitleBg, voiceTitleGroup, voiceTitleTv);
    }
    // For example, if only voiceTitleGroup is absent, the first five lookups succeed, id holds
    // voiceTitleGroup's id at the break, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
