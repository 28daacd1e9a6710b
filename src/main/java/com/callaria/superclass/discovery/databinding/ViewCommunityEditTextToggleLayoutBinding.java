/*
 * Binds the required children of view_community_edit_text_toggle_layout, whose root is a
 * FrameLayout, to typed final fields. inflate here creates the layout's own root, optionally adds
 * it to a parent, and binds that new root. The one-argument overload inflates with no parent and
 * no attachment. bind resolves four ids in order and throws naming the first missing one.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityEditTextToggleLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final GTUITextView titleTv;

  @NonNull
  public final AppCompatImageView toggleArrow;

  private ViewCommunityEditTextToggleLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout contentCl, @NonNull AppCompatImageView iconIv,
      @NonNull GTUITextView titleTv, @NonNull AppCompatImageView toggleArrow) {
    this.rootView = rootView;
    this.contentCl = contentCl;
    this.iconIv = iconIv;
    this.titleTv = titleTv;
    this.toggleArrow = toggleArrow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityEditTextToggleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout params from, so the root's
    // own layout attributes are not turned into LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityEditTextToggleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here so that adding is done explicitly below; a non-null
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_community_edit_text_toggle_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityEditTextToggleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toggle_arrow;
      AppCompatImageView toggleArrow = ViewBindings.findChildViewById(rootView, id);
      if (toggleArrow == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all four lookups succeed, so a root of another type
      // fails with ClassCastException rather than a missing-view message.
      return new ViewCommunityEditTextToggleLayoutBinding((FrameLayout) rootView, contentCl, iconIv,
          titleTv, toggleArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
