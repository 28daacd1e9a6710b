/*
 * Builds the typed view holder for the course card layout. inflate creates the view tree and
 * passes it to bind, which finds each required child by id and hands them all to the private
 * constructor. If any child is absent, bind throws, so a holder always has every field set.
 * Callers reach the views through the public final fields and reach the tree through getRoot.
 */
package com.zenberix.live_lesson_sale.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.live_lesson_sale.R;

/**
 * Binding for layout_live_lesson_course_push: the pushed course card (cover, titles, price, buy button, close), written from CoursePushView.
 */
public final class LayoutLiveLessonCoursePushBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView coursePushBuyTv;

  @NonNull
  public final LinearLayout coursePushContainer;

  @NonNull
  public final ImageView coursePushCoverIv;

  /**
   * The view under course_push_cur_iv must be an SVGAImageView, because bind casts each match to
   * the declared type.
   */
  @NonNull
  public final SVGAImageView coursePushCurIv;

  @NonNull
  public final ImageView coursePushPriceIcon;

  @NonNull
  public final TextView coursePushPriceTv;

  @NonNull
  public final TextView coursePushPriceTvText;

  @NonNull
  public final TextView coursePushSubtitleTv;

  @NonNull
  public final TextView coursePushTitleTv;

  @NonNull
  public final ImageView ivCourseClose;

  /**
   * Private, so instances come only from bind, after every view was found.
   */
  private LayoutLiveLessonCoursePushBinding(@NonNull FrameLayout rootView, @NonNull TextView coursePushBuyTv, @NonNull LinearLayout coursePushContainer, @NonNull ImageView coursePushCoverIv, @NonNull SVGAImageView coursePushCurIv, @NonNull ImageView coursePushPriceIcon, @NonNull TextView coursePushPriceTv, @NonNull TextView coursePushPriceTvText, @NonNull TextView coursePushSubtitleTv, @NonNull TextView coursePushTitleTv, @NonNull ImageView ivCourseClose) {
    this.rootView = rootView;
    this.coursePushBuyTv = coursePushBuyTv;
    this.coursePushContainer = coursePushContainer;
    this.coursePushCoverIv = coursePushCoverIv;
    this.coursePushCurIv = coursePushCurIv;
    this.coursePushPriceIcon = coursePushPriceIcon;
    this.coursePushPriceTv = coursePushPriceTv;
    this.coursePushPriceTvText = coursePushPriceTvText;
    this.coursePushSubtitleTv = coursePushSubtitleTv;
    this.coursePushTitleTv = coursePushTitleTv;
    this.ivCourseClose = ivCourseClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveLessonCoursePushBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveLessonCoursePushBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params that fit it, but attaching is left to
    // the next step. A true attachToParent with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_live_lesson_course_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveLessonCoursePushBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Each null lookup breaks out of this block to the throw below. Reaching the return needs all
    // ten views.
    missingId: {
      id = R.id.course_push_buy_tv;
      // findChildViewById looks only among the descendants of rootView, not at rootView itself,
      // and casts the match to TextView.
      TextView coursePushBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushBuyTv == null) {
        break missingId;
      }

      id = R.id.course_push_container;
      LinearLayout coursePushContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursePushContainer == null) {
        break missingId;
      }

      id = R.id.course_push_cover_iv;
      ImageView coursePushCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushCoverIv == null) {
        break missingId;
      }

      id = R.id.course_push_cur_iv;
      SVGAImageView coursePushCurIv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushCurIv == null) {
        break missingId;
      }

      id = R.id.course_push_price_icon;
      ImageView coursePushPriceIcon = ViewBindings.findChildViewById(rootView, id);
      if (coursePushPriceIcon == null) {
        break missingId;
      }

      id = R.id.course_push_price_tv;
      TextView coursePushPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushPriceTv == null) {
        break missingId;
      }

      id = R.id.course_push_price_tv_text;
      TextView coursePushPriceTvText = ViewBindings.findChildViewById(rootView, id);
      if (coursePushPriceTvText == null) {
        break missingId;
      }

      id = R.id.course_push_subtitle_tv;
      TextView coursePushSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushSubtitleTv == null) {
        break missingId;
      }

      id = R.id.course_push_title_tv;
      TextView coursePushTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (coursePushTitleTv == null) {
        break missingId;
      }

      // This is the last of the ten lookups, which run in field-name order. When views are
      // missing, the first one in that order is the one reported.
      id = R.id.iv_course_close;
      ImageView ivCourseClose = ViewBindings.findChildViewById(rootView, id);
      if (ivCourseClose == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout, so a root of another class fails here with a
      // ClassCastException.
      return new LayoutLiveLessonCoursePushBinding((FrameLayout) rootView, coursePushBuyTv, coursePushContainer, coursePushCoverIv, coursePushCurIv, coursePushPriceIcon, coursePushPriceTv, coursePushPriceTvText, coursePushSubtitleTv, coursePushTitleTv, ivCourseClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with course_push_cover_iv absent, id still holds that id, and the message ends
    // with its resource name, such as "<package>:id/course_push_cover_iv".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
