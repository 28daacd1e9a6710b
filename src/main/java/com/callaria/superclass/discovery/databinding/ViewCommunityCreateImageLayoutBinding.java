/*
 * Wraps the views of view_community_create_image_layout in one object, so callers reach each child
 * through a typed final field instead of repeated id lookups. inflate adds the layout's views into
 * the given parent and then hands that same parent to bind, so the parent becomes the root this
 * binding returns. bind looks up nine child ids in a fixed order. It builds the binding only when
 * every one is found, and otherwise throws naming the first absent id.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityImageContentView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewCommunityCreateImageLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIButton btConfirm;

  @NonNull
  public final CommunityImageContentView contentView;

  @NonNull
  public final View editBg;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final LinearLayoutCompat llHeader;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final GTUITextView tvDisplay;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * was found non-null.
   */
  private ViewCommunityCreateImageLayoutBinding(@NonNull View rootView,
      @NonNull GTUIButton btConfirm, @NonNull CommunityImageContentView contentView,
      @NonNull View editBg, @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivEdit,
      @NonNull LinearLayoutCompat llHeader, @NonNull Space spaceLeft, @NonNull Space spaceRight,
      @NonNull GTUITextView tvDisplay) {
    this.rootView = rootView;
    this.btConfirm = btConfirm;
    this.contentView = contentView;
    this.editBg = editBg;
    this.ivClose = ivClose;
    this.ivEdit = ivEdit;
    this.llHeader = llHeader;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvDisplay = tvDisplay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityCreateImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at run time, so this check makes a null parent fail
    // here with the message "parent" rather than somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why the lookup that
    // follows searches parent and not the inflater's return value.
    inflater.inflate(R.layout.view_community_create_image_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCommunityCreateImageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported by name.
    int id;
    // A break out of this labelled block skips the return and lands on the throw below with id
    // still holding the lookup that failed. For example, if both iv_close and tv_display are
    // absent, the chain stops at iv_close and only that name is reported.
    missingId: {
      id = R.id.bt_confirm;
      GTUIButton btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.content_view;
      CommunityImageContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.edit_bg;
      View editBg = ViewBindings.findChildViewById(rootView, id);
      if (editBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.ll_header;
      LinearLayoutCompat llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_display;
      GTUITextView tvDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvDisplay == null) {
        break missingId;
      }

      return new ViewCommunityCreateImageLayoutBinding((View) rootView, btConfirm, contentView,
          editBg, ivClose, ivEdit, llHeader, spaceLeft, spaceRight, tvDisplay);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
