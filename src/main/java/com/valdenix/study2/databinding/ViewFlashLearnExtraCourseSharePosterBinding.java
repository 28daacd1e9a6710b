/*
 * Gives typed access to the eleven required views of the
 * view_flash_learn_extra_course_share_poster layout. Both inflate methods build the tree and pass
 * its root to bind. bind looks up each child in a fixed order and throws, naming the first id that
 * is absent. When all are present, it casts the root to ConstraintLayout and keeps every reference
 * in a final field. The object holds no other state and only returns these references, with
 * getRoot giving the top container.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewFlashLearnExtraCourseSharePosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested ConstraintLayout found by id under the root, separate from rootView itself.
   */
  @NonNull
  public final ConstraintLayout clSloganContainer;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivQrCode;

  @NonNull
  public final AppCompatImageView ivQrCodeBg;

  @NonNull
  public final ImageView ivQuotationMark;

  @NonNull
  public final LinearLayoutCompat llTagContainer;

  @NonNull
  public final TextView tvNikeName;

  @NonNull
  public final GTUITextView tvSlogan;

  @NonNull
  public final GTUITextView tvSubSlogan;

  @NonNull
  public final TextView tvTitle;

  private ViewFlashLearnExtraCourseSharePosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSloganContainer, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivQrCode,
      @NonNull AppCompatImageView ivQrCodeBg, @NonNull ImageView ivQuotationMark,
      @NonNull LinearLayoutCompat llTagContainer, @NonNull TextView tvNikeName,
      @NonNull GTUITextView tvSlogan, @NonNull GTUITextView tvSubSlogan,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clSloganContainer = clSloganContainer;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivQrCode = ivQrCode;
    this.ivQrCodeBg = ivQrCodeBg;
    this.ivQuotationMark = ivQuotationMark;
    this.llTagContainer = llTagContainer;
    this.tvNikeName = tvNikeName;
    this.tvSlogan = tvSlogan;
    this.tvSubSlogan = tvSubSlogan;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearnExtraCourseSharePosterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment. The poster root is returned detached, with no
    // layout parameters derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearnExtraCourseSharePosterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false in this call. The parent only lets the inflater create suitable
    // layout parameters, and addView below does the attaching, which requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_flash_learn_extra_course_share_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearnExtraCourseSharePosterBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so an early break leaves it naming the first missing
    // view. With both iv_bg and tv_title absent, for example, iv_bg is reported because it is
    // looked up first.
    missingId: {
      id = R.id.cl_slogan_container;
      // findChildViewById returns whatever type the assignment asks for. A view with this id but
      // an incompatible class therefore fails with ClassCastException here instead of yielding
      // null.
      ConstraintLayout clSloganContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSloganContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      AppCompatImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_qr_code_bg;
      AppCompatImageView ivQrCodeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCodeBg == null) {
        break missingId;
      }

      id = R.id.iv_quotation_mark;
      // Declared as a plain ImageView, unlike the neighbouring AppCompatImageView fields, so any
      // ImageView subclass with this id is accepted.
      ImageView ivQuotationMark = ViewBindings.findChildViewById(rootView, id);
      if (ivQuotationMark == null) {
        break missingId;
      }

      id = R.id.ll_tag_container;
      // The container is required, but only the container itself is bound; nothing inside it is
      // looked up.
      LinearLayoutCompat llTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_nike_name;
      TextView tvNikeName = ViewBindings.findChildViewById(rootView, id);
      if (tvNikeName == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      GTUITextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_sub_slogan;
      GTUITextView tvSubSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSubSlogan == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all eleven lookups returned a view. The constructor arguments must stay
      // in the same order as its parameter list.
      return new ViewFlashLearnExtraCourseSharePosterBinding((ConstraintLayout) rootView,
          clSloganContainer, ivAvatar, ivBg, ivQrCode, ivQrCodeBg, ivQuotationMark,
          llTagContainer, tvNikeName, tvSlogan, tvSubSlogan, tvTitle);
    }
    // getResourceName turns the int id into its resource name, so the message names the missing
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
