/*
 * Binds the placeholder home feed card layout, exposing its inner content container, cover, avatar
 * and three placeholder views as typed fields. The flow matches the other bindings: inflate
 * creates the tree, bind resolves six required ids below the root, and the private constructor
 * stores them. A missing id stops binding with an exception carrying that resource's name.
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
import com.callaria.superclass.ui.widget.CircleImageView;

public final class ViewHomeFeedFakeCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentCl;

  @NonNull
  public final AppCompatImageView imgFeedCover;

  @NonNull
  public final CircleImageView imgUserAvatar;

  @NonNull
  public final View tvFakeTag;

  @NonNull
  public final View tvFakeTitle;

  @NonNull
  public final View tvUserName;

  /**
   * Reachable only from bind, so every argument has already been checked for null.
   */
  private ViewHomeFeedFakeCardBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentCl, @NonNull AppCompatImageView imgFeedCover,
      @NonNull CircleImageView imgUserAvatar, @NonNull View tvFakeTag, @NonNull View tvFakeTitle,
      @NonNull View tvUserName) {
    this.root = root;
    this.contentCl = contentCl;
    this.imgFeedCover = imgFeedCover;
    this.imgUserAvatar = imgUserAvatar;
    this.tvFakeTag = tvFakeTag;
    this.tvFakeTitle = tvFakeTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewHomeFeedFakeCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeFeedFakeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately so bind always
    // receives the layout root.
    View root = inflater.inflate(R.layout.view_home_feed_fake_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeFeedFakeCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // The labeled block ties each id assignment to its null check; breaking out leaves id set to
    // the first view not found, checked in the order listed.
    missingId: {
      id = R.id.content_cl;
      // This is a nested ConstraintLayout found below the root, a separate object from the root
      // that getRoot returns.
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.img_feed_cover;
      AppCompatImageView imgFeedCover = ViewBindings.findChildViewById(rootView, id);
      if (imgFeedCover == null) {
        break missingId;
      }

      id = R.id.img_user_avatar;
      CircleImageView imgUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgUserAvatar == null) {
        break missingId;
      }

      id = R.id.tv_fake_tag;
      // Typed as plain View, so whatever widget class carries this id in the layout satisfies the
      // lookup without a cast.
      View tvFakeTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFakeTag == null) {
        break missingId;
      }

      id = R.id.tv_fake_title;
      View tvFakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFakeTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      View tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass; a root of another class throws
      // ClassCastException instead of the missing-view exception.
      return new ViewHomeFeedFakeCardBinding((ConstraintLayout) rootView, contentCl, imgFeedCover,
          imgUserAvatar, tvFakeTag, tvFakeTitle, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
