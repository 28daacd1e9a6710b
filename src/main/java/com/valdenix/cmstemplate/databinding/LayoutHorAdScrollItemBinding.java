/*
 * Binds the icon and title of the layout_hor_ad_scroll_item layout, whose root is a CardView. Both
 * inflate overloads inflate the layout and pass its root to bind. bind returns a holder only when
 * both children are found and otherwise throws a NullPointerException naming the first missing ID.
 * It uses the same child IDs as the plain horizontal scroll item binding but a different root
 * type.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

/**
 * getRoot returns the CardView itself, so callers can set card properties without casting.
 */
public final class LayoutHorAdScrollItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHorAdScrollItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivIcon, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorAdScrollItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The card root is returned detached, with no container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorAdScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; the flag below attaches the card and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.layout_hor_ad_scroll_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorAdScrollItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // iv_icon is checked before tv_title, so if both are absent the message names iv_icon.
    missingId: {
      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a CardView root element; any other root throws ClassCastException here.
      return new LayoutHorAdScrollItemBinding((CardView) rootView, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
