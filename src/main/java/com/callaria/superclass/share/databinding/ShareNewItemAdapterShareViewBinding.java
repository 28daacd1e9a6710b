/*
 * Gives typed access to the image and text views of the share_new_item_adapter_share_view layout,
 * looking them up under the same IDs that ShareItemAdapterShareViewBinding uses. inflate builds
 * the tree and passes its root to bind, which finds each child and builds the binding. bind can
 * also be given a tree inflated elsewhere. The final fields fix the views found at construction.
 */
package com.callaria.superclass.share.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.share.R;

public final class ShareNewItemAdapterShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareItemAdapterShareViewImg;

  @NonNull
  public final TextView shareItemAdapterShareViewTxt;

  private ShareNewItemAdapterShareViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView shareItemAdapterShareViewImg,
      @NonNull TextView shareItemAdapterShareViewTxt) {
    this.rootView = rootView;
    this.shareItemAdapterShareViewImg = shareItemAdapterShareViewImg;
    this.shareItemAdapterShareViewTxt = shareItemAdapterShareViewTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareNewItemAdapterShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareNewItemAdapterShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes root's layout parameters here. Attaching is done by hand so that bind
    // receives root rather than parent, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.share_new_item_adapter_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareNewItemAdapterShareViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // Lookups run image then text, and id tracks the current one, so the first missing view is the
    // one reported by name.
    missingId: {
      id = R.id.share_item_adapter_share_view_img;
      ImageView shareItemAdapterShareViewImg = ViewBindings.findChildViewById(rootView, id);
      if (shareItemAdapterShareViewImg == null) {
        break missingId;
      }

      id = R.id.share_item_adapter_share_view_txt;
      TextView shareItemAdapterShareViewTxt = ViewBindings.findChildViewById(rootView, id);
      if (shareItemAdapterShareViewTxt == null) {
        break missingId;
      }

      return new ShareNewItemAdapterShareViewBinding((LinearLayout) rootView,
          shareItemAdapterShareViewImg, shareItemAdapterShareViewTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
