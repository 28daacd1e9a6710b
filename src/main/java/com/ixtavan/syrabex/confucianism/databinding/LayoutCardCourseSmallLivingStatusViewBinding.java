/*
 * Gives typed access to the ten views of the small living-status card overlay, including the
 * completion mark, the start-time texts, the cover area, the lock group, the Lottie animation and
 * the reserve text. inflate adds the layout's views into the given parent and binds that parent as
 * the root. bind looks up the ten ids in declaration order and throws a NullPointerException
 * naming the first one that is absent. Some ids, such as image_lock, live_status and living_anime,
 * also appear in the review live-status binding. Each binding only casts whatever view its own
 * layout places under that id.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardCourseSmallLivingStatusViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView completeMark;

  @NonNull
  public final AppCompatTextView courseStartTime;

  @NonNull
  public final FrameLayout coverArea;

  /**
   * Typed as ConstraintLayout here, while the review live-status binding types the same image_lock
   * id as AppCompatImageView, so the type each binding expects follows its own layout.
   */
  @NonNull
  public final ConstraintLayout imageLock;

  @NonNull
  public final FontTextView liveStartTime;

  @NonNull
  public final AppCompatTextView liveStatus;

  @NonNull
  public final LottieAnimationView livingAnime;

  @NonNull
  public final AppCompatTextView livingStatus;

  @NonNull
  public final AppCompatImageView lock;

  @NonNull
  public final TextView reserveText;

  /**
   * Private so that instances come only from bind, once all ten views have been found; the
   * parameter order must match the call in bind.
   */
  private LayoutCardCourseSmallLivingStatusViewBinding(@NonNull View rootView,
      @NonNull ImageView completeMark, @NonNull AppCompatTextView courseStartTime,
      @NonNull FrameLayout coverArea, @NonNull ConstraintLayout imageLock,
      @NonNull FontTextView liveStartTime, @NonNull AppCompatTextView liveStatus,
      @NonNull LottieAnimationView livingAnime, @NonNull AppCompatTextView livingStatus,
      @NonNull AppCompatImageView lock, @NonNull TextView reserveText) {
    this.rootView = rootView;
    this.completeMark = completeMark;
    this.courseStartTime = courseStartTime;
    this.coverArea = coverArea;
    this.imageLock = imageLock;
    this.liveStartTime = liveStartTime;
    this.liveStatus = liveStatus;
    this.livingAnime = livingAnime;
    this.livingStatus = livingStatus;
    this.lock = lock;
    this.reserveText = reserveText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCourseSmallLivingStatusViewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The NonNull annotations are not enforced at run time, so a null parent is caught here
    // instead of deep inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the inflater attaches the new views to parent, which therefore serves
    // as the binding's root.
    inflater.inflate(R.layout.layout_card_course_small_living_status_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCourseSmallLivingStatusViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so when a lookup returns null and breaks out, the error
    // path can report exactly which of the ten views was missing.
    missingId: {
      id = R.id.complete_mark;
      ImageView completeMark = ViewBindings.findChildViewById(rootView, id);
      if (completeMark == null) {
        break missingId;
      }

      id = R.id.course_start_time;
      AppCompatTextView courseStartTime = ViewBindings.findChildViewById(rootView, id);
      if (courseStartTime == null) {
        break missingId;
      }

      id = R.id.cover_area;
      FrameLayout coverArea = ViewBindings.findChildViewById(rootView, id);
      if (coverArea == null) {
        break missingId;
      }

      id = R.id.image_lock;
      ConstraintLayout imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.live_start_time;
      FontTextView liveStartTime = ViewBindings.findChildViewById(rootView, id);
      if (liveStartTime == null) {
        break missingId;
      }

      id = R.id.live_status;
      AppCompatTextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.living_anime;
      LottieAnimationView livingAnime = ViewBindings.findChildViewById(rootView, id);
      if (livingAnime == null) {
        break missingId;
      }

      id = R.id.living_status;
      AppCompatTextView livingStatus = ViewBindings.findChildViewById(rootView, id);
      if (livingStatus == null) {
        break missingId;
      }

      id = R.id.lock;
      AppCompatImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.reserve_text;
      TextView reserveText = ViewBindings.findChildViewById(rootView, id);
      if (reserveText == null) {
        break missingId;
      }

      // Reached only after every lookup above has returned non-null, so the binding never holds a
      // null view.
      return new LayoutCardCourseSmallLivingStatusViewBinding(rootView, completeMark,
          courseStartTime, coverArea, imageLock, liveStartTime, liveStatus, livingAnime,
          livingStatus, lock, reserveText);
    }
    // Example: if the first eight views are found but lock is not, id is still lock here and the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
