/*
 * Binds the view_flash_learning_introduction_v2 layout to typed references: inflate builds the
 * view tree from the layout resource, bind looks up nine required child views by id under the
 * root, and the private constructor stores them with the root ConstraintLayout. Callers reach the
 * views through the public final fields and use getRoot to place the tree. bind either returns an
 * instance whose fields are all non-null or throws, so a built instance never holds a null view.
 * The object keeps no other state.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningIntroductionV2Binding implements ViewBinding {
  /**
   * Root of the inflated tree, reachable only through getRoot; bind casts it to ConstraintLayout,
   * so a layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUITextView bookingTv;

  @NonNull
  public final TextView cardDescTv;

  @NonNull
  public final TextView cardTitleTv;

  @NonNull
  public final TextView flashHistoryTv;

  @NonNull
  public final AppCompatImageView headerIv;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivIntroBg;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final GTUITextView tvIntro;

  private ViewFlashLearningIntroductionV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull GTUITextView bookingTv, @NonNull TextView cardDescTv, @NonNull TextView cardTitleTv,
      @NonNull TextView flashHistoryTv, @NonNull AppCompatImageView headerIv,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivIntroBg,
      @NonNull AppCompatImageView ivTitle, @NonNull GTUITextView tvIntro) {
    this.rootView = rootView;
    this.bookingTv = bookingTv;
    this.cardDescTv = cardDescTv;
    this.cardTitleTv = cardTitleTv;
    this.flashHistoryTv = flashHistoryTv;
    this.headerIv = headerIv;
    this.ivAvatar = ivAvatar;
    this.ivIntroBg = ivIntroBg;
    this.ivTitle = ivTitle;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningIntroductionV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningIntroductionV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it. attachToRoot
    // stays false, so the returned View is the layout's own root, not the parent. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_flash_learning_introduction_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningIntroductionV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first null. If booking_tv and tv_intro are
      // both absent, only booking_tv is named in the exception.
      id = R.id.booking_tv;
      GTUITextView bookingTv = ViewBindings.findChildViewById(rootView, id);
      if (bookingTv == null) {
        break missingId;
      }

      id = R.id.card_desc_tv;
      TextView cardDescTv = ViewBindings.findChildViewById(rootView, id);
      if (cardDescTv == null) {
        break missingId;
      }

      id = R.id.card_title_tv;
      TextView cardTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTv == null) {
        break missingId;
      }

      id = R.id.flash_history_tv;
      TextView flashHistoryTv = ViewBindings.findChildViewById(rootView, id);
      if (flashHistoryTv == null) {
        break missingId;
      }

      id = R.id.header_iv;
      AppCompatImageView headerIv = ViewBindings.findChildViewById(rootView, id);
      if (headerIv == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_intro_bg;
      AppCompatImageView ivIntroBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroBg == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      GTUITextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null views.
      return new ViewFlashLearningIntroductionV2Binding((ConstraintLayout) rootView, bookingTv,
          cardDescTv, cardTitleTv, flashHistoryTv, headerIv, ivAvatar, ivIntroBg, ivTitle, tvIntro);
    }
    // getResourceName turns the int id into its full package:type/entry name, so a missing
    // tv_intro gives a message ending in id/tv_intro rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
