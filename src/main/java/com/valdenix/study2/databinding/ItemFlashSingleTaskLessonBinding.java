/*
 * Gives typed access to the nine children of the item_flash_single_task_lesson layout. inflate
 * adds the layout's views straight into the caller's parent and binds that parent, so the parent
 * becomes the root. bind looks up every child by id in a fixed order. It either returns a fully
 * populated instance or throws, naming the first id it could not find.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemFlashSingleTaskLessonBinding implements ViewBinding {
  /**
   * Set to the view given to bind; when the instance comes from inflate, this is the caller's
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btnLearn;

  @NonNull
  public final CardView cvBg;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final GTUITextView ivTodayReco;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final GTUITextView tvTitle;

  private ItemFlashSingleTaskLessonBinding(@NonNull View rootView, @NonNull GTUIButton btnLearn,
      @NonNull CardView cvBg, @NonNull AppCompatImageView ivBg, @NonNull ImageView ivSelectIcon,
      @NonNull ImageView ivStatus, @NonNull ImageView ivTag, @NonNull GTUITextView ivTodayReco,
      @NonNull Guideline leftGuideLine, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btnLearn = btnLearn;
    this.cvBg = cvBg;
    this.ivBg = ivBg;
    this.ivSelectIcon = ivSelectIcon;
    this.ivStatus = ivStatus;
    this.ivTag = ivTag;
    this.ivTodayReco = ivTodayReco;
    this.leftGuideLine = leftGuideLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashSingleTaskLessonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, since the layout's views must be added into parent and parent is
    // then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this call attaches the inflated views to it, so no separate addView
    // is needed.
    inflater.inflate(R.layout.item_flash_single_task_lesson, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFlashSingleTaskLessonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each lookup overwrites id before searching, so at a break id names the view just missed. For
    // example, a missing iv_status stops the search after btn_learn, cv_bg, iv_bg and
    // iv_select_icon were found, and iv_tag onward are never checked.
    missingId: {
      id = R.id.btn_learn;
      GTUIButton btnLearn = ViewBindings.findChildViewById(rootView, id);
      if (btnLearn == null) {
        break missingId;
      }

      id = R.id.cv_bg;
      CardView cvBg = ViewBindings.findChildViewById(rootView, id);
      if (cvBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // findChildViewById returns the type of the variable it is assigned to. A view with this id
      // that is not an AppCompatImageView therefore fails with ClassCastException rather than the
      // missing-view error.
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.iv_today_reco;
      GTUITextView ivTodayReco = ViewBindings.findChildViewById(rootView, id);
      if (ivTodayReco == null) {
        break missingId;
      }

      id = R.id.left_guide_line;
      Guideline leftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideLine == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null, which is what lets the @NonNull
      // fields hold.
      return new ItemFlashSingleTaskLessonBinding(rootView, btnLearn, cvBg, ivBg, ivSelectIcon,
          ivStatus, ivTag, ivTodayReco, leftGuideLine, tvTitle);
    }
    // The message uses the resource's full name, in the form package:id/entry, rather than the raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
