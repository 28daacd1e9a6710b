/*
 * Gives typed access to the views of the dialog_permission layout: a close image, a content
 * LinearLayout, and request, settings-hint and title texts. Callers use either inflate overload or
 * call bind on an existing root. Both paths end in bind, which checks all five children before
 * building the instance.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as the RelativeLayout that bind
   * casts to.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView permissionClose;

  @NonNull
  public final LinearLayout permissionContent;

  @NonNull
  public final TextView permissionRequest;

  @NonNull
  public final TextView permissionSettingsHint;

  @NonNull
  public final TextView permissionTitle;

  private DialogPermissionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView permissionClose, @NonNull LinearLayout permissionContent,
      @NonNull TextView permissionRequest, @NonNull TextView permissionSettingsHint,
      @NonNull TextView permissionTitle) {
    this.rootView = rootView;
    this.permissionClose = permissionClose;
    this.permissionContent = permissionContent;
    this.permissionRequest = permissionRequest;
    this.permissionSettingsHint = permissionSettingsHint;
    this.permissionTitle = permissionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so no parent supplies layout
    // parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the root is added with parent.addView.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in the order close, content, request, settings hint, title, and id is assigned
    // before each. If permission_request is missing, the break leaves id equal to
    // R.id.permission_request and the last two lookups never run.
    missingId: {
      id = R.id.permission_close;
      ImageView permissionClose = ViewBindings.findChildViewById(rootView, id);
      if (permissionClose == null) {
        break missingId;
      }

      id = R.id.permission_content;
      LinearLayout permissionContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionContent == null) {
        break missingId;
      }

      id = R.id.permission_request;
      TextView permissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (permissionRequest == null) {
        break missingId;
      }

      id = R.id.permission_settings_hint;
      TextView permissionSettingsHint = ViewBindings.findChildViewById(rootView, id);
      if (permissionSettingsHint == null) {
        break missingId;
      }

      id = R.id.permission_title;
      TextView permissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionTitle == null) {
        break missingId;
      }

      // Casting to RelativeLayout throws ClassCastException if the root is some other view type.
      return new DialogPermissionBinding((RelativeLayout) rootView, permissionClose,
          permissionContent, permissionRequest, permissionSettingsHint, permissionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
