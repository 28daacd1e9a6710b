/*
 * Binds the views of the homepage_news_card_layout resource to typed fields. inflate attaches the
 * layout's views directly to a caller-supplied parent and passes that parent to bind. bind looks
 * up six children by ID and builds the instance only when all six are found. A missing child ends
 * binding with a NullPointerException that names its resource ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomepageNewsCardLayoutBinding implements ViewBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final LinearLayoutCompat llTagsContainer;

  /**
   * Holds the view passed to bind. After inflate, this is the caller's parent, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView tvAuthor;

  @NonNull
  public final GTUITextView tvDate;

  @NonNull
  public final GTUITextView tvNewsTitle;

  private HomepageNewsCardLayoutBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull AppCompatImageView ivBg, @NonNull LinearLayoutCompat llTagsContainer,
      @NonNull GTUITextView tvAuthor, @NonNull GTUITextView tvDate,
      @NonNull GTUITextView tvNewsTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.ivBg = ivBg;
    this.llTagsContainer = llTagsContainer;
    this.tvAuthor = tvAuthor;
    this.tvDate = tvDate;
    this.tvNewsTitle = tvNewsTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageNewsCardLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // The lookups run in a fixed order. If both iv_bg and tv_date are absent, id still equals
    // R.id.iv_bg at the break, so only iv_bg appears in the message.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ll_tags_container;
      LinearLayoutCompat llTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagsContainer == null) {
        break missingId;
      }

      id = R.id.tv_author;
      GTUITextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_date;
      GTUITextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_news_title;
      GTUITextView tvNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null, so every public field is set.
      return new HomepageNewsCardLayoutBinding(rootView, divider, ivBg, llTagsContainer, tvAuthor,
          tvDate, tvNewsTitle);
    }
    // getResourceName turns the integer ID into its readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HomepageNewsCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks at run time, because the @NonNull annotation does not stop a null argument from
    // reaching this method.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent and returns parent, so bind searches
    // parent for the children.
    inflater.inflate(R.layout.homepage_news_card_layout, parent);
    return bind(parent);
  }
}
