/*
 * Holds typed references to the ten views of the view_topic_banner_item_layout layout, whose root
 * is a ConstraintLayout. Both inflate overloads end in bind, which looks up each child by id in a
 * fixed order and either builds the holder or throws a NullPointerException naming the first
 * absent id. Callers keep the instance and set the banner image, title, count and the go-button
 * parts through its public fields, using getRoot for the item view itself.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewTopicBannerItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is non-null once an instance exists, because bind throws before the
   * constructor if any lookup returns null.
   */
  @NonNull
  public final CardView cvBanner;

  @NonNull
  public final AppCompatImageView ivBanner;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final AppCompatImageView ivTopTip;

  /**
   * Four fields share the GTUITextView type and are told apart only by the id each was found
   * under.
   */
  @NonNull
  public final GTUITextView tvBannerTitle;

  @NonNull
  public final GTUITextView tvCount;

  @NonNull
  public final GTUITextView tvDeps;

  @NonNull
  public final GTUITextView tvGoText;

  /**
   * viewGoBg and viewPlace are typed as plain View, so only View members are reachable through
   * them.
   */
  @NonNull
  public final View viewGoBg;

  @NonNull
  public final View viewPlace;

  private ViewTopicBannerItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvBanner, @NonNull AppCompatImageView ivBanner,
      @NonNull AppCompatImageView ivGo, @NonNull AppCompatImageView ivTopTip,
      @NonNull GTUITextView tvBannerTitle, @NonNull GTUITextView tvCount,
      @NonNull GTUITextView tvDeps, @NonNull GTUITextView tvGoText, @NonNull View viewGoBg,
      @NonNull View viewPlace) {
    this.rootView = rootView;
    this.cvBanner = cvBanner;
    this.ivBanner = ivBanner;
    this.ivGo = ivGo;
    this.ivTopTip = ivTopTip;
    this.tvBannerTitle = tvBannerTitle;
    this.tvCount = tvCount;
    this.tvDeps = tvDeps;
    this.tvGoText = tvGoText;
    this.viewGoBg = viewGoBg;
    this.viewPlace = viewPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicBannerItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_topic_banner_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicBannerItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For a layout lacking tv_count, the first five lookups succeed, tv_count returns null and the
    // message names tv_count; tv_deps through view_place are never looked up.
    missingId: {
      id = R.id.cv_banner;
      // The target type is inferred from each variable, so a view with a matching id but a
      // different class throws ClassCastException at its assignment instead of the missing-view
      // message.
      CardView cvBanner = ViewBindings.findChildViewById(rootView, id);
      if (cvBanner == null) {
        break missingId;
      }

      id = R.id.iv_banner;
      AppCompatImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_go;
      AppCompatImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.iv_top_tip;
      AppCompatImageView ivTopTip = ViewBindings.findChildViewById(rootView, id);
      if (ivTopTip == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      GTUITextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tv_count;
      GTUITextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_deps;
      GTUITextView tvDeps = ViewBindings.findChildViewById(rootView, id);
      if (tvDeps == null) {
        break missingId;
      }

      id = R.id.tv_go_text;
      GTUITextView tvGoText = ViewBindings.findChildViewById(rootView, id);
      if (tvGoText == null) {
        break missingId;
      }

      id = R.id.view_go_bg;
      View viewGoBg = ViewBindings.findChildViewById(rootView, id);
      if (viewGoBg == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      // Arguments are positional and several share a type, so reordering the four GTUITextViews,
      // the three image views or the two plain Views would compile and silently bind the wrong
      // views; a non-ConstraintLayout root throws ClassCastException here.
      return new ViewTopicBannerItemLayoutBinding((ConstraintLayout) rootView, cvBanner, ivBanner,
          ivGo, ivTopTip, tvBannerTitle, tvCount, tvDeps, tvGoText, viewGoBg, viewPlace);
    }
    // getResourceName turns the int id into a readable name of the form package:id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
