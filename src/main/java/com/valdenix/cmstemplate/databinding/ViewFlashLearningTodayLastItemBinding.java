/*
 * Binds the view_flash_learning_today_last_item layout by inflating it directly into a parent the
 * caller supplies, not into a separate root. The parent then acts as the binding's root, so
 * getRoot returns the parent and bind searches under it for six required views. Because the parent
 * may hold other children, each lookup takes the first view with that id found below it.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningTodayLastItemBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, because it is whatever parent the layout was
   * inflated into, and bind stores it without a cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final TextView moreTv;

  @NonNull
  public final GTUITextView tvIntro;

  @NonNull
  public final TextView tvSubtitle;

  private ViewFlashLearningTodayLastItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView bgIv, @NonNull ConstraintLayout contentCl,
      @NonNull AppCompatImageView iconIv, @NonNull TextView moreTv, @NonNull GTUITextView tvIntro,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.contentCl = contentCl;
    this.iconIv = iconIv;
    this.moreTv = moreTv;
    this.tvIntro = tvIntro;
    this.tvSubtitle = tvSubtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload exists without a parent or an attach flag, so these views can only be created
   * inside a container the caller provides.
   */
  @NonNull
  public static ViewFlashLearningTodayLastItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation does not block a null at run time, so this check throws with the
    // argument name before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is dropped because
    // the parent itself is bound next.
    inflater.inflate(R.layout.view_flash_learning_today_last_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlashLearningTodayLastItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The first id in this sequence with no matching view ends the search. bg_iv is reported
      // ahead of any later missing id.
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

      id = R.id.icon_iv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.more_tv;
      TextView moreTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTv == null) {
        break missingId;
      }

      id = R.id.tv_intro;
      GTUITextView tvIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvIntro == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      // rootView is passed uncast, so a parent of any View type is accepted.
      return new ViewFlashLearningTodayLastItemBinding(rootView, bgIv, contentCl, iconIv, moreTv,
          tvIntro, tvSubtitle);
    }
    // Resolves the failed id to its resource name for the exception message, for example a name
    // ending in id/more_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
