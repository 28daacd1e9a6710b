/*
 * Binds the view_flash_learning_today_normal_item layout by inflating it straight into a
 * caller-supplied parent, which then becomes the binding's root. bind searches below that parent
 * for ten required views, among them image views, text views, a ConstraintLayout and a platform
 * ProgressBar, and the constructor stores them as public fields. Binding succeeds only when every
 * id resolves. Otherwise it throws with the name of the first id that does not.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningTodayNormalItemBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate or the view passed to bind, with no cast, so getRoot
   * returns it as a plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AppCompatImageView finishIv;

  @NonNull
  public final TextView hadUpdateTv;

  @NonNull
  public final TextView lastTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatImageView tagBookingIv;

  @NonNull
  public final AppCompatImageView teacherAvatar;

  @NonNull
  public final GTUITextView tvIntro;

  @NonNull
  public final TextView updateTv;

  private ViewFlashLearningTodayNormalItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView bgIv, @NonNull ConstraintLayout contentCl,
      @NonNull AppCompatImageView finishIv, @NonNull TextView hadUpdateTv, @NonNull TextView lastTv,
      @NonNull ProgressBar progressBar, @NonNull AppCompatImageView tagBookingIv,
      @NonNull AppCompatImageView teacherAvatar, @NonNull GTUITextView tvIntro,
      @NonNull TextView updateTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentCl = contentCl;
    this.finishIv = finishIv;
    this.hadUpdateTv = hadUpdateTv;
    this.lastTv = lastTv;
    this.progressBar = progressBar;
    this.tagBookingIv = tagBookingIv;
    this.teacherAvatar = teacherAvatar;
    this.tvIntro = tvIntro;
    this.updateTv = updateTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a parent because the layout's views are added directly into it. No standalone inflate
   * without a container is offered.
   */
  @NonNull
  public static ViewFlashLearningTodayNormalItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Annotations do not stop a null argument at run time, so this explicit check fails early with
    // the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a non-null root and no flag attaches the content to parent. The returned view
    // is not needed because bind works on parent.
    inflater.inflate(R.layout.view_flash_learning_today_normal_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlashLearningTodayNormalItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters for error reporting. If bg_iv and update_tv are both absent, only bg_iv
      // appears in the exception.
      id = R.id.bg_iv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.finish_iv;
      AppCompatImageView finishIv = ViewBindings.findChildViewById(rootView, id);
      if (finishIv == null) {
        break missingId;
      }

      id = R.id.had_update_tv;
      TextView hadUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (hadUpdateTv == null) {
        break missingId;
      }

      id = R.id.last_tv;
      TextView lastTv = ViewBindings.findChildViewById(rootView, id);
      if (lastTv == null) {
        break missingId;
      }

      // The task item layout binds progress_bar as a TaskProgressBarView, but here the view is
      // typed ProgressBar. The assignment throws ClassCastException if the view found is not a
      // ProgressBar.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tag_booking_iv;
      AppCompatImageView tagBookingIv = ViewBindings.findChildViewById(rootView, id);
      if (tagBookingIv == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      AppCompatImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      GTUITextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.update_tv;
      TextView updateTv = ViewBindings.findChildViewById(rootView, id);
      if (updateTv == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views. rootView is stored as given.
      return new ViewFlashLearningTodayNormalItemBinding(rootView, bgIv, contentCl, finishIv,
          hadUpdateTv, lastTv, progressBar, tagBookingIv, teacherAvatar, tvIntro, updateTv);
    }
    // Maps the failed int id to its full resource name for the message, for example one ending in
    // id/teacher_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
