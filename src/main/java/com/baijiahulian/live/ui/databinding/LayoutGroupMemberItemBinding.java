/*
 * Wraps one group member row layout as final fields: a LinearLayout root, four
 * AppCompatImageViews, an AppCompatTextView and a nested LinearLayout. inflate builds a new root
 * from the layout, optionally adds it to a parent, and hands it to bind. bind fetches all six
 * children by ID in a fixed order and constructs the binding only when every one is present.
 * Instances cannot be changed after construction.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutGroupMemberItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivAudio;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivVideo;

  @NonNull
  public final LinearLayout managerLayout;

  @NonNull
  public final AppCompatTextView tvName;

  private LayoutGroupMemberItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivAudio, @NonNull AppCompatImageView ivAvatar,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivVideo,
      @NonNull LinearLayout managerLayout, @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.ivAudio = ivAudio;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivVideo = ivVideo;
    this.managerLayout = managerLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row itself, while a non-null parent still
    // supplies layout params for the root. Whether the row is actually added is decided solely by
    // attachToParent.
    View root = inflater.inflate(R.layout.layout_group_member_item, parent, false);
    if (attachToParent) {
      // Calling this with attachToParent true and a null parent fails here, because addView is
      // called on parent without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupMemberItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Suppose iv_more is absent. The lookups for iv_audio and iv_avatar succeed, id is set to
    // R.id.iv_more, and the null check breaks out. The code after the block then reports iv_more,
    // and iv_video, manager_layout and tv_name are never searched.
    missingId: {
      id = R.id.iv_audio;
      AppCompatImageView ivAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivAudio == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_video;
      AppCompatImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.manager_layout;
      LinearLayout managerLayout = ViewBindings.findChildViewById(rootView, id);
      if (managerLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast then requires rootView to be a
      // LinearLayout, or it throws ClassCastException.
      return new LayoutGroupMemberItemBinding((LinearLayout) rootView, ivAudio, ivAvatar, ivMore,
          ivVideo, managerLayout, tvName);
    }
    // The message ends with the resource name of the first missing ID, for example
    // "<package>:id/iv_more".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
