/*
 * Binds a layout holding an ImageView, a LinearLayout and a TextView. inflate adds the layout into
 * the given parent and binds from that parent, so getRoot returns the parent. bind finds the three
 * views in order and throws naming the first absent id, so a returned binding has all three fields
 * set.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

public final class VideoComponentCustomPlayNextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvContent;

  private VideoComponentCustomPlayNextBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull LinearLayout llContainer, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentCustomPlayNextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation is not enforced; the views are attached into
    // parent and then searched there.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Returns parent rather than a new view because parent is non-null, and bind then treats
    // parent as the root.
    inflater.inflate(R.layout.video_component_custom_play_next, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoComponentCustomPlayNextBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the error path with id still set. For example, if ll_container
    // is absent, iv_close has already been found and the message names ll_container.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new VideoComponentCustomPlayNextBinding(rootView, ivClose, llContainer, tvContent);
    }
    // Maps the numeric id to its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
