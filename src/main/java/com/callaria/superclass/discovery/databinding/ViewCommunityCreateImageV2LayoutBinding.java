/*
 * Gives typed access to the required children of view_community_create_image_v2_layout, which
 * include a horizontal preview list. inflate attaches the layout's views to the supplied parent
 * and then binds that parent, so getRoot returns the caller's container. bind looks up five ids
 * one after another and either returns a complete binding or throws naming the first absent id.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityImageContentViewV2;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

public final class ViewCommunityCreateImageV2LayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final CommunityImageContentViewV2 contentView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final HorizontalRecyclerView previewRv;

  private ViewCommunityCreateImageV2LayoutBinding(@NonNull View rootView,
      @NonNull GTUIButton btConfirm, @NonNull CommunityImageContentViewV2 contentView,
      @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat llHeader,
      @NonNull HorizontalRecyclerView previewRv) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.contentView = contentView;
    this.ivClose = ivClose;
    this.llHeader = llHeader;
    this.previewRv = previewRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityCreateImageV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because @NonNull is only a compile-time hint; without it a null parent would
    // fail inside the inflater with a less direct error.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching here is required: bind below searches parent's children, so views not added to it
    // would be reported missing, starting with bt_confirm.
    inflater.inflate(R.layout.view_community_create_image_v2_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityCreateImageV2LayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // Any failed lookup breaks out to the throw with id set to that lookup, so the lookup order
    // decides which id is named when several are absent.
    missingId: {
      id = R.id.bt_confirm;
      GTUIButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.content_view;
      CommunityImageContentViewV2 contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.preview_rv;
      HorizontalRecyclerView previewRv = ViewBindings.findChildViewById(rootView, id);
      if (previewRv == null) {
        break missingId;
      }

      return new ViewCommunityCreateImageV2LayoutBinding((View) rootView, btConfirm, contentView,
          ivClose, llHeader, previewRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
