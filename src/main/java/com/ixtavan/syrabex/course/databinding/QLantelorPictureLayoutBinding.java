/*
 * Gives callers the cover image and the ViewPager2 of q_lantelor_picture_layout as typed fields,
 * so they need no lookups of their own. Inflating always goes through bind. bind checks the cover
 * id first and the ViewPager2 id second, and it throws on the first one it cannot find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.syrabex.course.R;

/**
 * Holds the cover image and ViewPager2 of q_lantelor_picture_layout. Both fields are non-null once
 * bind returns.
 */
public final class QLantelorPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView lantelorPictureCover;

  @NonNull
  public final ViewPager2 lantelorPictureViewPager;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private QLantelorPictureLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView lantelorPictureCover,
      @NonNull ViewPager2 lantelorPictureViewPager) {
    this.rootView = rootView;
    this.lantelorPictureCover = lantelorPictureCover;
    this.lantelorPictureViewPager = lantelorPictureViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QLantelorPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root's layout params
    // are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QLantelorPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; the third argument stays false, so attaching is left to
    // the explicit addView below.
    View root = inflater.inflate(R.layout.q_lantelor_picture_layout, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QLantelorPictureLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.lantelorPictureCover;
      AppCompatImageView lantelorPictureCover = ViewBindings.findChildViewById(rootView, id);
      if (lantelorPictureCover == null) {
        break missingId;
      }

      id = R.id.lantelorPictureViewPager;
      ViewPager2 lantelorPictureViewPager = ViewBindings.findChildViewById(rootView, id);
      if (lantelorPictureViewPager == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException before
      // any binding exists.
      return new QLantelorPictureLayoutBinding((ConstraintLayout) rootView, lantelorPictureCover,
          lantelorPictureViewPager);
    }
    // id is the last value assigned before the break, for example the ViewPager2 id when the cover
    // was found but the pager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
