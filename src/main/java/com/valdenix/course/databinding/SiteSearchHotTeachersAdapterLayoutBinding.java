/*
 * Holds typed references to the avatar, name and description views of one inflated item layout, so
 * callers need no id lookups of their own. The three-argument inflate builds the view tree,
 * attaches it only on request and hands the root to bind. bind resolves each required child once
 * and throws if any is absent. All fields are final and set only by the private constructor, so
 * every instance comes out of bind.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.CircleImageView;

public final class SiteSearchHotTeachersAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GTUITextView desc;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final GTUITextView name;

  private SiteSearchHotTeachersAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUITextView desc, @NonNull CircleImageView ivAvatar, @NonNull GTUITextView name) {
    this.rootView = rootView;
    this.desc = desc;
    this.ivAvatar = ivAvatar;
    this.name = name;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SiteSearchHotTeachersAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteSearchHotTeachersAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout params without attaching; the
    // view is added below only when asked. Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.site_search_hot_teachers_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteSearchHotTeachersAdapterLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup stores its id in id before testing, so after a break id names the first missing
    // view in the order desc, iv_avatar, name.
    missingId: {
      id = R.id.desc;
      GTUITextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.name;
      GTUITextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // All three children were found by this point; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new SiteSearchHotTeachersAdapterLayoutBinding((RelativeLayout) rootView, desc,
          ivAvatar, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
