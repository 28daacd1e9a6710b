/*
 * Binds the item_ppt_manage_uploading row, with an icon, a progress view, a status text and a
 * title under a RelativeLayout root. bind resolves the four children in order and stops at the
 * first that is missing, reporting it by resource name. An instance can only be built with all
 * four present.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemPptManageUploadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemPptManageUploadingIcon;

  /**
   * The progress view is typed as a plain View, so any view class under this id satisfies the
   * lookup. Callers get only View methods unless they cast it themselves.
   */
  @NonNull
  public final View itemPptManageUploadingProgress;

  @NonNull
  public final TextView itemPptManageUploadingStatus;

  @NonNull
  public final TextView itemPptManageUploadingTitle;

  private ItemPptManageUploadingBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView itemPptManageUploadingIcon, @NonNull View itemPptManageUploadingProgress,
      @NonNull TextView itemPptManageUploadingStatus,
      @NonNull TextView itemPptManageUploadingTitle) {
    this.rootView = rootView;
    this.itemPptManageUploadingIcon = itemPptManageUploadingIcon;
    this.itemPptManageUploadingProgress = itemPptManageUploadingProgress;
    this.itemPptManageUploadingStatus = itemPptManageUploadingStatus;
    this.itemPptManageUploadingTitle = itemPptManageUploadingTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPptManageUploadingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPptManageUploadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflation from attaching. addView below attaches only when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ppt_manage_uploading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPptManageUploadingBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is icon, progress, status, title. When several are missing, the first in
    // that order is the one named in the exception.
    missingId: {
      id = R.id.item_ppt_manage_uploading_icon;
      ImageView itemPptManageUploadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageUploadingIcon == null) {
        break missingId;
      }

      id = R.id.item_ppt_manage_uploading_progress;
      View itemPptManageUploadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageUploadingProgress == null) {
        break missingId;
      }

      id = R.id.item_ppt_manage_uploading_status;
      TextView itemPptManageUploadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageUploadingStatus == null) {
        break missingId;
      }

      id = R.id.item_ppt_manage_uploading_title;
      TextView itemPptManageUploadingTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPptManageUploadingTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed. A root of another type
      // fails here with a ClassCastException.
      return new ItemPptManageUploadingBinding((RelativeLayout) rootView, itemPptManageUploadingIcon,
          itemPptManageUploadingProgress, itemPptManageUploadingStatus,
          itemPptManageUploadingTitle);
    }
    // For example, if only the status text is missing, id holds item_ppt_manage_uploading_status,
    // and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
