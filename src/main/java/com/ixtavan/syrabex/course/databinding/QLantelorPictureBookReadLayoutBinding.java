/*
 * Wraps q_lantelor_picture_book_read_layout in one object whose fields are its background image,
 * cover image and ViewPager2. Both inflate overloads end in bind. bind looks each id up under the
 * given root in a fixed order and stops at the first one it cannot find. Callers keep the binding
 * and reach the views through its fields, or the whole tree through getRoot.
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
 * Holds the three views of q_lantelor_picture_book_read_layout. bind fills all three fields or
 * throws, so none is null afterwards.
 */
public final class QLantelorPictureBookReadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView lantelorPictureCover;

  @NonNull
  public final ViewPager2 lantelorPictureViewPager;

  /**
   * Private, so inside this class bind is the only place that builds an instance; it stores the
   * views as given and checks nothing itself.
   */
  private QLantelorPictureBookReadLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView lantelorPictureCover,
      @NonNull ViewPager2 lantelorPictureViewPager) {
    this.rootView = rootView;
    this.background = background;
    this.lantelorPictureCover = lantelorPictureCover;
    this.lantelorPictureViewPager = lantelorPictureViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QLantelorPictureBookReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to take layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QLantelorPictureBookReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent is passed only so the root gets layout
    // params suited to it, and any attaching happens next through addView.
    View root = inflater.inflate(R.layout.q_lantelor_picture_book_read_layout, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QLantelorPictureBookReadLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.background;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException when the view passed in is not a ConstraintLayout.
      return new QLantelorPictureBookReadLayoutBinding((ConstraintLayout) rootView, background,
          lantelorPictureCover, lantelorPictureViewPager);
    }
    // Reached only through a break. If both lantelorPictureCover and lantelorPictureViewPager are
    // missing, id still holds lantelorPictureCover, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
