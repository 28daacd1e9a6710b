/*
 * Binds the views of the teacher-follow dialog layout: a LinearLayout root holding a confirm
 * button, two image views, and text views for the title, introduction, code, work time and follow
 * state. inflate builds the layout and hands it to bind. bind looks up each child by id and either
 * builds the binding or throws with the name of the first id it could not find. Callers then use
 * the public fields and getRoot.
 */
package com.callaria.superclass.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.wechat.R;

public final class DialogFollowTeacherWechatBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivFollowValdenix;

  @NonNull
  public final TextView tvHasFollow;

  @NonNull
  public final TextView tvIntroduction;

  @NonNull
  public final TextView tvTeacherWechatCode;

  @NonNull
  public final TextView tvTeacherWorkTime;

  @NonNull
  public final TextView tvTitle;

  private DialogFollowTeacherWechatBinding(@NonNull LinearLayout rootView, @NonNull Button btConfirm,
      @NonNull ImageView ivClose, @NonNull ImageView ivFollowValdenix, @NonNull TextView tvHasFollow,
      @NonNull TextView tvIntroduction, @NonNull TextView tvTeacherWechatCode,
      @NonNull TextView tvTeacherWorkTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.ivClose = ivClose;
    this.ivFollowValdenix = ivFollowValdenix;
    this.tvHasFollow = tvHasFollow;
    this.tvIntroduction = tvIntroduction;
    this.tvTeacherWechatCode = tvTeacherWechatCode;
    this.tvTeacherWorkTime = tvTeacherWorkTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFollowTeacherWechatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFollowTeacherWechatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached. When attachToParent is true, the root is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_follow_teacher_wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFollowTeacherWechatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order. Each one sets id before searching, so a break leaves the id of
    // the missing view for the message below.
    missingId: {
      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_follow_valdenix;
      ImageView ivFollowValdenix = ViewBindings.findChildViewById(rootView, id);
      if (ivFollowValdenix == null) {
        break missingId;
      }

      id = R.id.tv_has_follow;
      TextView tvHasFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvHasFollow == null) {
        break missingId;
      }

      id = R.id.tv_introduction;
      TextView tvIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_teacher_wechat_code;
      TextView tvTeacherWechatCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherWechatCode == null) {
        break missingId;
      }

      id = R.id.tv_teacher_work_time;
      TextView tvTeacherWorkTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherWorkTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here.
      return new DialogFollowTeacherWechatBinding((LinearLayout) rootView, btConfirm, ivClose,
          ivFollowValdenix, tvHasFollow, tvIntroduction, tvTeacherWechatCode, tvTeacherWorkTime,
          tvTitle);
    }
    // Converts the numeric id into its resource name, such as the one for tv_title, so the
    // exception names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
