/*
 * Holds an introduction layout of four images (avatar, background, background arrow, title) and an
 * intro text, under a ConstraintLayout root. Both inflate forms end in bind, after an optional add
 * to the parent. bind searches the five ids in a fixed order and builds the holder only if all
 * exist. Otherwise it throws, naming the first id it could not find.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivIntroBg;

  @NonNull
  public final AppCompatImageView ivIntroBgArrow;

  @NonNull
  public final AppCompatImageView ivTitle;

  @NonNull
  public final GTUITextView tvIntro;

  private ViewFlashLearningIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivIntroBg,
      @NonNull AppCompatImageView ivIntroBgArrow, @NonNull AppCompatImageView ivTitle,
      @NonNull GTUITextView tvIntro) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivIntroBg = ivIntroBg;
    this.ivIntroBgArrow = ivIntroBgArrow;
    this.ivTitle = ivTitle;
    this.tvIntro = tvIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only provides layout params unless
    // attachToParent asks for the add below.
    View root = inflater.inflate(R.layout.view_flash_learning_introduction, parent, false);
    if (attachToParent) {
      // Reached only with attachToParent true, which then requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // The search order sets which id a failure reports. If only iv_title and tv_intro are missing,
    // the loop stops at iv_title, and tv_intro is neither searched nor named.
    missingId: {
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

      id = R.id.iv_intro_bg_arrow;
      AppCompatImageView ivIntroBgArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroBgArrow == null) {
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

      // All five children have been found at this point; the cast still requires the root itself
      // to be a ConstraintLayout.
      return new ViewFlashLearningIntroductionBinding((ConstraintLayout) rootView, ivAvatar,
          ivIntroBg, ivIntroBgArrow, ivTitle, tvIntro);
    }
    // id holds the id that caused the break, converted to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
