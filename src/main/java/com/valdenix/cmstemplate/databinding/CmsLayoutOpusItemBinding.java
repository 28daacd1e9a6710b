/*
 * Binds the opus item layout: a ConstraintLayout root with avatar, cover and type images, a
 * CardView cover container, an info background view, author and title texts, and a Space. inflate
 * inflates the resource and delegates to bind, which looks up all eight children in a fixed order.
 * bind builds the binding only if every child is found. The first absent child stops the search
 * and its id goes into the error message, so the constructor never receives a null view.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class CmsLayoutOpusItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cmsIvOpusAvatar;

  @NonNull
  public final AppCompatImageView cmsIvOpusCover;

  @NonNull
  public final AppCompatImageView cmsIvWorksType;

  @NonNull
  public final CardView cmsOpusCoverContainer;

  @NonNull
  public final View cmsOpusInfoBg;

  @NonNull
  public final AppCompatTextView cmsTvOpusAuthor;

  @NonNull
  public final AppCompatTextView cmsTvOpusTitle;

  /**
   * A Space draws nothing, but it is bound like the others and is just as required.
   */
  @NonNull
  public final Space topOfInfoBg;

  /**
   * The eight view arguments follow the same order as the lookups in bind.
   */
  private CmsLayoutOpusItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView cmsIvOpusAvatar, @NonNull AppCompatImageView cmsIvOpusCover,
      @NonNull AppCompatImageView cmsIvWorksType, @NonNull CardView cmsOpusCoverContainer,
      @NonNull View cmsOpusInfoBg, @NonNull AppCompatTextView cmsTvOpusAuthor,
      @NonNull AppCompatTextView cmsTvOpusTitle, @NonNull Space topOfInfoBg) {
    this.rootView = rootView;
    this.cmsIvOpusAvatar = cmsIvOpusAvatar;
    this.cmsIvOpusCover = cmsIvOpusCover;
    this.cmsIvWorksType = cmsIvWorksType;
    this.cmsOpusCoverContainer = cmsOpusCoverContainer;
    this.cmsOpusInfoBg = cmsOpusInfoBg;
    this.cmsTvOpusAuthor = cmsTvOpusAuthor;
    this.cmsTvOpusTitle = cmsTvOpusTitle;
    this.topOfInfoBg = topOfInfoBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutOpusItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutOpusItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView returns the item root itself instead of parent.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.cms_layout_opus_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutOpusItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // All eight lookups share one id variable, and each assignment overwrites it just before its
    // search, so after a break it holds the id that failed.
    missingId: {
      id = R.id.cms_iv_opus_avatar;
      AppCompatImageView cmsIvOpusAvatar = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvOpusAvatar == null) {
        break missingId;
      }

      id = R.id.cms_iv_opus_cover;
      AppCompatImageView cmsIvOpusCover = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvOpusCover == null) {
        break missingId;
      }

      id = R.id.cms_iv_works_type;
      AppCompatImageView cmsIvWorksType = ViewBindings.findChildViewById(rootView, id);
      if (cmsIvWorksType == null) {
        break missingId;
      }

      id = R.id.cms_opus_cover_container;
      CardView cmsOpusCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (cmsOpusCoverContainer == null) {
        break missingId;
      }

      // cms_opus_info_bg is typed as a plain View, so a view of any type with this id satisfies
      // the lookup.
      id = R.id.cms_opus_info_bg;
      View cmsOpusInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (cmsOpusInfoBg == null) {
        break missingId;
      }

      id = R.id.cms_tv_opus_author;
      AppCompatTextView cmsTvOpusAuthor = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvOpusAuthor == null) {
        break missingId;
      }

      id = R.id.cms_tv_opus_title;
      AppCompatTextView cmsTvOpusTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsTvOpusTitle == null) {
        break missingId;
      }

      id = R.id.top_of_info_bg;
      // Example: if every view up to cms_tv_opus_title is found but top_of_info_bg is absent,
      // seven lookups succeed and the exception names top_of_info_bg.
      Space topOfInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (topOfInfoBg == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root makes this cast throw ClassCastException.
      return new CmsLayoutOpusItemBinding((ConstraintLayout) rootView, cmsIvOpusAvatar,
          cmsIvOpusCover, cmsIvWorksType, cmsOpusCoverContainer, cmsOpusInfoBg, cmsTvOpusAuthor,
          cmsTvOpusTitle, topOfInfoBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
