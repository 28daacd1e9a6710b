/*
 * Binds a layout holding a close image, a role list and a title to typed fields. inflate adds the
 * layout's views into the given parent and then binds against that parent, so the parent becomes
 * the root. bind looks up the three children in order and either builds the binding or throws,
 * naming the first id it could not find.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewRoleChangeLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewRoleChangeLayoutBinding(@NonNull View rootView, @NonNull ImageView ivClose,
      @NonNull RecyclerView rvRoles, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rvRoles = rvRoles;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRoleChangeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null caller, so this check fails early with a clear message
    // before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, inflate attaches the new views to parent, which is
    // why the binding is built from parent rather than from the returned view.
    inflater.inflate(R.layout.view_role_change_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRoleChangeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id that was
    // missing; the method returns a binding only when all three views are found.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rv_roles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewRoleChangeLayoutBinding(rootView, ivClose, rvRoles, tvTitle);
    }
    // getResourceName gives the full resource name, so the message shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
