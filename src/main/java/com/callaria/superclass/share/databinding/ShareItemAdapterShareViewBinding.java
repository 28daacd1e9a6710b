/*
 * Gives typed access to the image and text views of the share_item_adapter_share_view layout. Both
 * inflate overloads build the view tree and pass its root to bind, which looks up each child by ID
 * and constructs the binding. bind also works alone on a tree inflated elsewhere. The fields are
 * final, so a binding always refers to the views found when it was built.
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

public final class ShareItemAdapterShareViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView shareItemAdapterShareViewImg;

  @NonNull
  public final TextView shareItemAdapterShareViewTxt;

  private ShareItemAdapterShareViewBinding(@NonNull LinearLayout rootView,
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
  public static ShareItemAdapterShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareItemAdapterShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give root layout parameters for that container, while false
    // defers attaching so that root itself reaches bind; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.share_item_adapter_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareItemAdapterShareViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // id keeps the last ID tried, so after a break it names the missing view: with the image found
    // and the text absent, the message names share_item_adapter_share_view_txt.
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

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new ShareItemAdapterShareViewBinding((LinearLayout) rootView,
          shareItemAdapterShareViewImg, shareItemAdapterShareViewTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
