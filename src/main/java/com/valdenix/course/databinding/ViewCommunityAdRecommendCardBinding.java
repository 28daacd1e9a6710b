/*
 * Binds a ConstraintLayout card with a cover image and a title text view. Both inflate overloads
 * create the card without attaching it, optionally add it to parent, and pass it to bind. bind
 * looks up the cover and then the title, and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityAdRecommendCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgAdRecommendCardCover;

  @NonNull
  public final GTUITextView tvAdRecommendCardTitle;

  private ViewCommunityAdRecommendCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgAdRecommendCardCover,
      @NonNull GTUITextView tvAdRecommendCardTitle) {
    this.rootView = rootView;
    this.imgAdRecommendCardCover = imgAdRecommendCardCover;
    this.tvAdRecommendCardTitle = tvAdRecommendCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityAdRecommendCardBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false means the card's own layout attributes are not turned into
    // layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityAdRecommendCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_community_ad_recommend_card, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityAdRecommendCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_ad_recommend_card_cover;
      AppCompatImageView imgAdRecommendCardCover = ViewBindings.findChildViewById(rootView, id);
      if (imgAdRecommendCardCover == null) {
        break missingId;
      }

      id = R.id.tv_ad_recommend_card_title;
      GTUITextView tvAdRecommendCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdRecommendCardTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after both children are found, so a root of another
      // type that holds both ids fails here rather than in the lookups.
      return new ViewCommunityAdRecommendCardBinding((ConstraintLayout) rootView,
          imgAdRecommendCardCover, tvAdRecommendCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
