/*
 * Wraps one inflated layout in a holder whose final fields point at its root ConstraintLayout and
 * three child views, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, and bind is the only path that builds an instance because the constructor is private. bind
 * looks the children up in a fixed order and throws a NullPointerException naming the first one it
 * cannot find, so every field of a built holder refers to a found view.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FragmentCommunityPostAlbumUnAuthorizedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomTabPlaceholder;

  @NonNull
  public final GTUITextView btnAuth;

  @NonNull
  public final GTUITextView tvDesc;

  private FragmentCommunityPostAlbumUnAuthorizedBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomTabPlaceholder, @NonNull GTUITextView btnAuth,
      @NonNull GTUITextView tvDesc) {
    this.rootView = rootView;
    this.bottomTabPlaceholder = bottomTabPlaceholder;
    this.btnAuth = btnAuth;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityPostAlbumUnAuthorizedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPostAlbumUnAuthorizedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root, while attaching is left
    // to the next step; attachToParent set with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_community_post_album_un_authorized, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPostAlbumUnAuthorizedBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      View bottomTabPlaceholder = ViewBindings.findChildViewById(rootView, id = R.id.bottom_tab_placeholder);
      if (bottomTabPlaceholder == null) {
        break missingId;
      }

      GTUITextView btnAuth = ViewBindings.findChildViewById(rootView, id = R.id.btn_auth);
      if (btnAuth == null) {
        break missingId;
      }

      GTUITextView tvDesc = ViewBindings.findChildViewById(rootView, id = R.id.tv_desc);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast runs only after all three children were found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentCommunityPostAlbumUnAuthorizedBinding((ConstraintLayout) rootView,
          bottomTabPlaceholder, btnAuth, tvDesc);
    }
    // Reached only through a break, so id names the first view missing in the order
    // bottom_tab_placeholder, btn_auth, tv_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
