/*
 * Wraps the views of the view_badge_introduction layout so callers reach its nine children through
 * typed fields instead of repeated id lookups. Callers either inflate the layout, which runs bind
 * on the new root, or pass an already inflated root to bind directly. Both paths end in the
 * private constructor, so every instance holds non-null references. bind throws a
 * NullPointerException naming the first absent id, and the root must be a ConstraintLayout for its
 * cast to succeed.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewBadgeIntroductionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root it receives to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnPad;

  @NonNull
  public final GTUIBarButton button;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivBadge;

  @NonNull
  public final AppCompatImageView ivCloseIcon;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvEnergy;

  @NonNull
  public final GTUITextView tvNickname;

  @NonNull
  public final GTUITextView tvNicknameDesc;

  /**
   * Private so instances come only from bind, which has already checked every argument for null.
   */
  private ViewBadgeIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnPad, @NonNull GTUIBarButton button, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivBadge, @NonNull AppCompatImageView ivCloseIcon,
      @NonNull TextView tvDesc, @NonNull TextView tvEnergy, @NonNull GTUITextView tvNickname,
      @NonNull GTUITextView tvNicknameDesc) {
    this.rootView = rootView;
    this.btnPad = btnPad;
    this.button = button;
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.ivCloseIcon = ivCloseIcon;
    this.tvDesc = tvDesc;
    this.tvEnergy = tvEnergy;
    this.tvNickname = tvNickname;
    this.tvNicknameDesc = tvNicknameDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBadgeIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBadgeIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment is always false here and is done by
    // hand below, so the returned root is the inflated view itself rather than the parent.
    View root = inflater.inflate(R.layout.view_badge_introduction, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBadgeIntroductionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Each lookup writes its id into id before searching, so after a break id names the view that
    // was not found.
    missingId: {
      id = R.id.btn_pad;
      GTUIButton btnPad = ViewBindings.findChildViewById(rootView, id);
      if (btnPad == null) {
        break missingId;
      }

      id = R.id.button;
      GTUIBarButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_badge;
      ImageView ivBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivBadge == null) {
        break missingId;
      }

      id = R.id.iv_close_icon;
      AppCompatImageView ivCloseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_energy;
      TextView tvEnergy = ViewBindings.findChildViewById(rootView, id);
      if (tvEnergy == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      GTUITextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_nickname_desc;
      GTUITextView tvNicknameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNicknameDesc == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views; the cast throws ClassCastException if
      // the root given to bind is not a ConstraintLayout.
      return new ViewBadgeIntroductionBinding((ConstraintLayout) rootView, btnPad, button, ivAvatar,
          ivBadge, ivCloseIcon, tvDesc, tvEnergy, tvNickname, tvNicknameDesc);
    }
    // Example: if iv_badge is absent, id still holds R.id.iv_badge, and getResourceName returns
    // its package:type/name form ending in id/iv_badge, which goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
