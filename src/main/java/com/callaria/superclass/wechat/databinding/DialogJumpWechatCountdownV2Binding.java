/*
 * Binds the second countdown dialog layout: a ConstraintLayout root holding a close icon, a
 * description row, a detail RecyclerView, guide and confirm text, a title and a rounded header
 * image. inflate creates the layout and passes it to bind. bind looks up each child by id in a
 * fixed order and throws with the resource name of the first one that is missing. Rows of
 * detailList would be bound separately, for example with
 * DialogJumpWechatCountdownDetailItemBinding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;
import com.callaria.superclass.wechat.R;

public final class DialogJumpWechatCountdownV2Binding implements ViewBinding {
  /**
   * Returned by getRoot typed as ConstraintLayout, so callers can use it without a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final LinearLayout descLl;

  @NonNull
  public final RecyclerView detailList;

  @NonNull
  public final GTUITextView guideTv;

  @NonNull
  public final LinearLayout okLl;

  @NonNull
  public final GTUITextView okTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final RoundedImageView topHeaderIv;

  private DialogJumpWechatCountdownV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull LinearLayout descLl, @NonNull RecyclerView detailList,
      @NonNull GTUITextView guideTv, @NonNull LinearLayout okLl, @NonNull GTUITextView okTv,
      @NonNull TextView titleTv, @NonNull RoundedImageView topHeaderIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.descLl = descLl;
    this.detailList = detailList;
    this.guideTv = guideTv;
    this.okLl = okLl;
    this.okTv = okTv;
    this.titleTv = titleTv;
    this.topHeaderIv = topHeaderIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpWechatCountdownV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpWechatCountdownV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, and adds the root to the parent only when attachToParent is true; a
    // null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.dialog_jump_wechat_countdown_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpWechatCountdownV2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eight lookups in field order. The first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.desc_ll;
      LinearLayout descLl = ViewBindings.findChildViewById(rootView, id);
      if (descLl == null) {
        break missingId;
      }

      id = R.id.detail_list;
      RecyclerView detailList = ViewBindings.findChildViewById(rootView, id);
      if (detailList == null) {
        break missingId;
      }

      id = R.id.guide_tv;
      GTUITextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      id = R.id.ok_ll;
      LinearLayout okLl = ViewBindings.findChildViewById(rootView, id);
      if (okLl == null) {
        break missingId;
      }

      id = R.id.ok_tv;
      GTUITextView okTv = ViewBindings.findChildViewById(rootView, id);
      if (okTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_header_iv;
      RoundedImageView topHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderIv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new DialogJumpWechatCountdownV2Binding((ConstraintLayout) rootView, closeIv, descLl,
          detailList, guideTv, okLl, okTv, titleTv, topHeaderIv);
    }
    // The numeric id is resolved to its resource name so the exception message identifies the
    // absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
