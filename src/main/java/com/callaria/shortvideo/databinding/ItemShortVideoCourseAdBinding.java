/*
 * Binds the item_short_video_course_ad layout to typed fields so callers can reach its eight
 * required child views directly. The inflate overloads inflate the layout without attaching it,
 * optionally add it to a parent, then call bind, which finds each child by id in order. The first
 * id that cannot be found ends the search with a NullPointerException naming that resource, and
 * the root must be a ConstraintLayout for the cast in bind to succeed.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * All references are final and are assigned once in the private constructor, which only bind
 * reaches after every lookup has succeeded.
 */
public final class ItemShortVideoCourseAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnMore;

  /**
   * A RecyclerView shows nothing until a caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView courseContainer;

  @NonNull
  public final ImageView ivMusicTip;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final LinearLayout llInfo;

  @NonNull
  public final AppCompatImageView topBg;

  @NonNull
  public final AppCompatImageView topTitleIv;

  @NonNull
  public final GTUITextView tvTip;

  /**
   * Private, so every instance comes from bind with non-null arguments.
   */
  private ItemShortVideoCourseAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnMore, @NonNull RecyclerView courseContainer,
      @NonNull ImageView ivMusicTip, @NonNull ImageView ivTip, @NonNull LinearLayout llInfo,
      @NonNull AppCompatImageView topBg, @NonNull AppCompatImageView topTitleIv,
      @NonNull GTUITextView tvTip) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.courseContainer = courseContainer;
    this.ivMusicTip = ivMusicTip;
    this.ivTip = ivTip;
    this.llInfo = llInfo;
    this.topBg = topBg;
    this.topTitleIv = topTitleIv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShortVideoCourseAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not applied and the view is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShortVideoCourseAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // false keeps the returned view as the layout's own root, and the parent, when given, only
    // supplies layout params. A true attachToRoot then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_short_video_course_ad, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShortVideoCourseAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // id is updated before each lookup, so a break leaves it on the failing id. For example, if
    // btn_more and course_container are found but iv_music_tip is not, id is R.id.iv_music_tip.
    missingId: {
      id = R.id.btn_more;
      // findChildViewById searches below rootView, not rootView itself, and yields null on a miss.
      GTUIButton btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.course_container;
      RecyclerView courseContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseContainer == null) {
        break missingId;
      }

      id = R.id.iv_music_tip;
      ImageView ivMusicTip = ViewBindings.findChildViewById(rootView, id);
      if (ivMusicTip == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.ll_info;
      LinearLayout llInfo = ViewBindings.findChildViewById(rootView, id);
      if (llInfo == null) {
        break missingId;
      }

      id = R.id.top_bg;
      AppCompatImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.top_title_iv;
      AppCompatImageView topTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (topTitleIv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      GTUITextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Runs only after all eight views were found. A root that is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ItemShortVideoCourseAdBinding((ConstraintLayout) rootView, btnMore, courseContainer,
          ivMusicTip, ivTip, llInfo, topBg, topTitleIv, tvTip);
    }
    // The resource name in package:type/entry form makes the exception point at the missing view
    // in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
