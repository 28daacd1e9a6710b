/*
 * Exposes a content container, an icon and two text views from a layout inflated directly into a
 * given parent. That parent becomes the binding root. bind resolves the four children in order:
 * content, icon, subtitle, title. It returns the holder only when every one is present.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ViewFlashLearningActivityItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ShapeableImageView iconIv;

  @NonNull
  public final GTUITextView subTitleTv;

  @NonNull
  public final GTUITextView titleTv;

  private ViewFlashLearningActivityItemBinding(@NonNull View rootView,
      @NonNull LinearLayout content, @NonNull ShapeableImageView iconIv,
      @NonNull GTUITextView subTitleTv, @NonNull GTUITextView titleTv) {
    this.rootView = rootView;
    this.content = content;
    this.iconIv = iconIv;
    this.subTitleTv = subTitleTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningActivityItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is mandatory because it is used as the root; a null triggers a
    // NullPointerException with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate call attaches the views to it, so the returned view is
    // ignored and parent is bound instead.
    inflater.inflate(R.layout.view_flash_learning_activity_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFlashLearningActivityItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. If content and icon_iv exist but sub_title_tv does
    // not, id still holds sub_title_tv and title_tv is never searched.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ShapeableImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.sub_title_tv;
      GTUITextView subTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (subTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // No cast is applied to the root, so any parent view type works here.
      return new ViewFlashLearningActivityItemBinding(rootView, content, iconIv, subTitleTv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
