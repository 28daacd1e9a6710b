/*
 * Binds the views of the group QR-code dialog layout: a LinearLayout root with a text-view confirm
 * control, two titles, two descriptions and the QR image. inflate creates the layout and passes it
 * to bind. bind resolves every child by id in order and throws on the first one it cannot find, so
 * a binding exists only when all six views are present.
 */
package com.callaria.superclass.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.wechat.R;

public final class DialogFollowWechatgroupQrcodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView firstTitle;

  @NonNull
  public final TextView imgDesc;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final TextView secondDesc;

  @NonNull
  public final TextView secondTitle;

  private DialogFollowWechatgroupQrcodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btConfirm, @NonNull TextView firstTitle, @NonNull TextView imgDesc,
      @NonNull ImageView ivQrCode, @NonNull TextView secondDesc, @NonNull TextView secondTitle) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.firstTitle = firstTitle;
    this.imgDesc = imgDesc;
    this.ivQrCode = ivQrCode;
    this.secondDesc = secondDesc;
    this.secondTitle = secondTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFollowWechatgroupQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root without container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFollowWechatgroupQrcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to the parent by hand only when asked, so passing true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.dialog_follow_wechatgroup_qrcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFollowWechatgroupQrcodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id variable tracks the view being searched for; breaking out leaves the first missing id
    // in it.
    missingId: {
      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.first_title;
      TextView firstTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTitle == null) {
        break missingId;
      }

      id = R.id.img_desc;
      TextView imgDesc = ViewBindings.findChildViewById(rootView, id);
      if (imgDesc == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.second_desc;
      TextView secondDesc = ViewBindings.findChildViewById(rootView, id);
      if (secondDesc == null) {
        break missingId;
      }

      id = R.id.second_title;
      TextView secondTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondTitle == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout's root matches the rootView field type.
      return new DialogFollowWechatgroupQrcodeBinding((LinearLayout) rootView, btConfirm,
          firstTitle, imgDesc, ivQrCode, secondDesc, secondTitle);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
