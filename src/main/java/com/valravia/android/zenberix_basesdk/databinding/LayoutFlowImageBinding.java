/*
 * Binds the chat-image layout by inflating it into a given parent and reading five views from
 * beneath it: an image view, a background view, an animated image view, a ConstraintLayout Group
 * and a text view. inflate adds the content to parent and hands parent to bind. bind checks the
 * IDs in field order and builds the holder only when all five exist. The root is the parent
 * itself, so getRoot returns the caller's container, not a view from this layout.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView chatImageIv;

  @NonNull
  public final View loadingBgView;

  @NonNull
  public final AppCompatImageView loadingImageAnimView;

  /**
   * A ConstraintLayout Group: changing its visibility also changes the visibility of the views it
   * references in the layout. This lets callers show or hide several loading views together.
   */
  @NonNull
  public final Group loadingImageGroup;

  @NonNull
  public final AppCompatTextView loadingImageTv;

  private LayoutFlowImageBinding(@NonNull View rootView, @NonNull AppCompatImageView chatImageIv,
      @NonNull View loadingBgView, @NonNull AppCompatImageView loadingImageAnimView,
      @NonNull Group loadingImageGroup, @NonNull AppCompatTextView loadingImageTv) {
    this.rootView = rootView;
    this.chatImageIv = chatImageIv;
    this.loadingBgView = loadingBgView;
    this.loadingImageAnimView = loadingImageAnimView;
    this.loadingImageGroup = loadingImageGroup;
    this.loadingImageTv = loadingImageTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the content is added to parent and parent becomes
    // the bound root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_flow_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowImageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.chat_image_iv;
      AppCompatImageView chatImageIv = ViewBindings.findChildViewById(rootView, id);
      if (chatImageIv == null) {
        break missingId;
      }

      id = R.id.loading_bg_view;
      // Looked up as plain View, so any view class at this ID satisfies the binding.
      View loadingBgView = ViewBindings.findChildViewById(rootView, id);
      if (loadingBgView == null) {
        break missingId;
      }

      id = R.id.loading_image_anim_view;
      AppCompatImageView loadingImageAnimView = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageAnimView == null) {
        break missingId;
      }

      id = R.id.loading_image_group;
      Group loadingImageGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageGroup == null) {
        break missingId;
      }

      id = R.id.loading_image_tv;
      AppCompatTextView loadingImageTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingImageTv == null) {
        break missingId;
      }

      return new LayoutFlowImageBinding(rootView, chatImageIv, loadingBgView, loadingImageAnimView,
          loadingImageGroup, loadingImageTv);
    }
    // id holds the ID of the lookup that broke out of the block. For example, it is
    // loading_image_group when that Group is absent but the three views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
