/*
 * Gives typed access to the five children of the item_flash_lock_lesson layout. inflate puts the
 * layout's views straight into a caller-supplied parent, then passes that parent to bind, which
 * finds each child by id or throws. All fields are final and set once, so an instance stays tied
 * to the view it was bound to.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemFlashLockLessonBinding implements ViewBinding {
  /**
   * After inflate this is the parent that was passed in, not a view built from the layout, so
   * getRoot returns that parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final Guideline leftGuideLine;

  @NonNull
  public final GTUITextView tvTitle;

  private ItemFlashLockLessonBinding(@NonNull View rootView, @NonNull ImageView ivBg,
      @NonNull ImageView ivLock, @NonNull ImageView ivSelectIcon, @NonNull Guideline leftGuideLine,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivLock = ivLock;
    this.ivSelectIcon = ivSelectIcon;
    this.leftGuideLine = leftGuideLine;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlashLockLessonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", because the views are inflated
    // into it and it is what gets bound.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the new views to parent, and its return value is not needed because bind
    // searches parent.
    inflater.inflate(R.layout.item_flash_lock_lesson, parent);
    return bind(parent);
  }

  @NonNull
  public static ItemFlashLockLessonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Lookups run in field order. If iv_bg is found but iv_lock is not, id still holds
    // R.id.iv_lock at the break, so the message names iv_lock and the last three ids are never
    // searched.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectIcon == null) {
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

      return new ItemFlashLockLessonBinding(rootView, ivBg, ivLock, ivSelectIcon, leftGuideLine,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
