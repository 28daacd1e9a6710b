/*
 * Gives typed access to a ConstraintLayout item layout with three required children: a
 * FontTextView and a LottieAnimationView drawn over an AppCompatImageView. inflate ends in bind,
 * which looks each child up in turn, throwing a NullPointerException with the resource name of the
 * first one absent, and otherwise stores all three in final fields.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class DetectiveItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView detectiveRecordBtn;

  @NonNull
  public final LottieAnimationView detectiveVoiceIcon;

  @NonNull
  public final AppCompatImageView detectiveVoiceIconBg;

  private DetectiveItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView detectiveRecordBtn, @NonNull LottieAnimationView detectiveVoiceIcon,
      @NonNull AppCompatImageView detectiveVoiceIconBg) {
    this.rootView = rootView;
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
  public static DetectiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetectiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the item's own root is returned; for a list cell the caller
    // normally passes the container as parent with attachToParent false, which keeps layout params
    // without adding the view.
    View root = inflater.inflate(R.layout.detective_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetectiveItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out with id naming that view; if detectiveVoiceIcon is absent, the
    // first lookup passes and the message ends with ":id/detectiveVoiceIcon".
    missingId: {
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

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DetectiveItemLayoutBinding((ConstraintLayout) rootView, detectiveRecordBtn,
          detectiveVoiceIcon, detectiveVoiceIconBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
