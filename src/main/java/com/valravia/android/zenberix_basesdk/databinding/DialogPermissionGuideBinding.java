/*
 * Gives typed access to the views of the dialog_permission_guide layout: a cancel image, a
 * container LinearLayout, and content, OK and title texts. inflate builds the tree from that
 * layout and routes its root through bind. bind resolves the five children in order and throws on
 * the first missing one, so the private constructor only receives non-null views.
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

public final class DialogPermissionGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView permissionGuideCancel;

  @NonNull
  public final LinearLayout permissionGuideContainer;

  @NonNull
  public final TextView permissionGuideContent;

  @NonNull
  public final TextView permissionGuideOk;

  @NonNull
  public final TextView permissionGuideTitle;

  private DialogPermissionGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView permissionGuideCancel,
      @NonNull LinearLayout permissionGuideContainer, @NonNull TextView permissionGuideContent,
      @NonNull TextView permissionGuideOk, @NonNull TextView permissionGuideTitle) {
    this.rootView = rootView;
    this.permissionGuideCancel = permissionGuideCancel;
    this.permissionGuideContainer = permissionGuideContainer;
    this.permissionGuideContent = permissionGuideContent;
    this.permissionGuideOk = permissionGuideOk;
    this.permissionGuideTitle = permissionGuideTitle;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower RelativeLayout type.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; the addView call below attaches it only when
    // asked, so a caller passing true must also pass a parent.
    View root = inflater.inflate(R.layout.dialog_permission_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so it names exactly the
    // view that failed; if permission_guide_cancel alone is missing, the first check breaks at
    // once and none of the other four lookups run.
    missingId: {
      id = R.id.permission_guide_cancel;
      ImageView permissionGuideCancel = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideCancel == null) {
        break missingId;
      }

      id = R.id.permission_guide_container;
      LinearLayout permissionGuideContainer = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideContainer == null) {
        break missingId;
      }

      id = R.id.permission_guide_content;
      TextView permissionGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideContent == null) {
        break missingId;
      }

      id = R.id.permission_guide_ok;
      TextView permissionGuideOk = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideOk == null) {
        break missingId;
      }

      id = R.id.permission_guide_title;
      TextView permissionGuideTitle = ViewBindings.findChildViewById(rootView, id);
      if (permissionGuideTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root cast throws
      // ClassCastException for a root that is not a RelativeLayout.
      return new DialogPermissionGuideBinding((RelativeLayout) rootView, permissionGuideCancel,
          permissionGuideContainer, permissionGuideContent, permissionGuideOk,
          permissionGuideTitle);
    }
    // The exception message carries the ID's package:type/entry name from getResourceName rather
    // than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
