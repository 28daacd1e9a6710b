/*
 * Binds one row of the countdown detail list: a LinearLayout holding an icon and GTUITextViews for
 * the title and subtitle. inflate creates the row and bind looks up the three children in order,
 * returning the binding only when all are found. Otherwise it throws with the name of the first
 * missing id.
 */
package com.callaria.superclass.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.wechat.R;

public final class DialogJumpWechatCountdownDetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final GTUITextView subTitleTv;

  @NonNull
  public final GTUITextView titleTv;

  private DialogJumpWechatCountdownDetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconIv, @NonNull GTUITextView subTitleTv, @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpWechatCountdownDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no layout params from a container, so the three-argument form
    // suits rows placed in a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpWechatCountdownDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_jump_wechat_countdown_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpWechatCountdownDetailItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The search order is icon, subtitle, title, so a row missing both text views reports the
    // subtitle id.
    missingId: {
      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      GTUITextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout.
      return new DialogJumpWechatCountdownDetailItemBinding((LinearLayout) rootView, iconIv,
          subTitleTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
