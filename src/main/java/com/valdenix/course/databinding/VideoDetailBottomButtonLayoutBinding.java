/*
 * Binds the bottom action bar of the video detail screen: an enroll button plus a consult icon and
 * text. inflate adds these views directly into the given parent. bind uses that parent as root,
 * finds the three children in order and throws with the resource name of the first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoDetailBottomButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btnEnroll;

  @NonNull
  public final AppCompatImageView ivConsultIcon;

  @NonNull
  public final GTUITextView tvConsult;

  /**
   * Called only from bind, once each of the three views has been found.
   */
  private VideoDetailBottomButtonLayoutBinding(@NonNull View rootView, @NonNull GTUIButton btnEnroll,
      @NonNull AppCompatImageView ivConsultIcon, @NonNull GTUITextView tvConsult) {
    this.rootView = rootView;
    this.btnEnroll = btnEnroll;
    this.ivConsultIcon = ivConsultIcon;
    this.tvConsult = tvConsult;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailBottomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly, since the annotation alone does not prevent one at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views are attached to parent, which is why bind receives parent instead of the
    // inflater's return value.
    inflater.inflate(R.layout.video_detail_bottom_button_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoDetailBottomButtonLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups go button, then icon, then text and stop at the first null, leaving id on that view
    // so the message below names it.
    missingId: {
      id = R.id.btn_enroll;
      GTUIButton btnEnroll = ViewBindings.findChildViewById(rootView, id);
      if (btnEnroll == null) {
        break missingId;
      }

      id = R.id.iv_consult_icon;
      AppCompatImageView ivConsultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivConsultIcon == null) {
        break missingId;
      }

      id = R.id.tv_consult;
      GTUITextView tvConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvConsult == null) {
        break missingId;
      }

      return new VideoDetailBottomButtonLayoutBinding(rootView, btnEnroll, ivConsultIcon,
          tvConsult);
    }
    // getResourceName gives the package:id/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
