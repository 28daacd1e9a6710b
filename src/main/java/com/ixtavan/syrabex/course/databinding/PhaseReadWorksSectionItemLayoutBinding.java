/*
 * Binds a ConstraintLayout-rooted item layout holding a text view, a FontTextView, a Lottie view
 * and an image view. inflate creates the tree, attaches it to a parent only when asked, and passes
 * it to bind. bind looks up the four children in order and throws a NullPointerException naming
 * the first missing one. It casts the root to ConstraintLayout only after all four are found.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class PhaseReadWorksSectionItemLayoutBinding implements ViewBinding {
  /**
   * Also the view searched by bind; its type is enforced only by the cast at construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView audioPop;

  @NonNull
  public final FontTextView detectiveRecordBtn;

  @NonNull
  public final LottieAnimationView detectiveVoiceIcon;

  @NonNull
  public final AppCompatImageView detectiveVoiceIconBg;

  private PhaseReadWorksSectionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView audioPop, @NonNull FontTextView detectiveRecordBtn,
      @NonNull LottieAnimationView detectiveVoiceIcon,
      @NonNull AppCompatImageView detectiveVoiceIconBg) {
    this.rootView = rootView;
    this.audioPop = audioPop;
    this.detectiveRecordBtn = detectiveRecordBtn;
    this.detectiveVoiceIcon = detectiveVoiceIcon;
    this.detectiveVoiceIconBg = detectiveVoiceIconBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhaseReadWorksSectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent-supplied layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhaseReadWorksSectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only shapes layout params.
    // Attaching is done separately and needs parent to be non-null.
    View root = inflater.inflate(R.layout.phase_read_works_section_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhaseReadWorksSectionItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported. If both detectiveVoiceIcon and
    // detectiveVoiceIconBg are missing, only detectiveVoiceIcon is named, because the break
    // happens there.
    missingId: {
      id = R.id.audio_pop;
      AppCompatTextView audioPop = ViewBindings.findChildViewById(rootView, id);
      if (audioPop == null) {
        break missingId;
      }

      id = R.id.detectiveRecordBtn;
      FontTextView detectiveRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (detectiveRecordBtn == null) {
        break missingId;
      }

      id = R.id.detectiveVoiceIcon;
      LottieAnimationView detectiveVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (detectiveVoiceIcon == null) {
        break missingId;
      }

      id = R.id.detectiveVoiceIconBg;
      AppCompatImageView detectiveVoiceIconBg = ViewBindings.findChildViewById(rootView, id);
      if (detectiveVoiceIconBg == null) {
        break missingId;
      }

      // The cast runs last, so a root that is not a ConstraintLayout still passes every lookup and
      // then fails with ClassCastException here.
      return new PhaseReadWorksSectionItemLayoutBinding((ConstraintLayout) rootView, audioPop,
          detectiveRecordBtn, detectiveVoiceIcon, detectiveVoiceIconBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
