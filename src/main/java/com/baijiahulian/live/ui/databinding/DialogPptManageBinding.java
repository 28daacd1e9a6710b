/*
 * Holds typed references to the views of the dialog_ppt_manage resource: a Button, a LinearLayout
 * container and a RecyclerView, under a RelativeLayout root. inflate reads the layout and passes
 * its root to bind, which resolves the three ids in order and throws on the first one missing.
 * Only a complete set reaches the constructor. bind can also wrap a tree inflated elsewhere.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogPptManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button dialogPptManageBtn;

  @NonNull
  public final LinearLayout dialogPptManageEmptyContainer;

  @NonNull
  public final RecyclerView dialogPptManageRv;

  /**
   * Private, so no binding can exist with a null view.
   */
  private DialogPptManageBinding(@NonNull RelativeLayout rootView, @NonNull Button dialogPptManageBtn,
      @NonNull LinearLayout dialogPptManageEmptyContainer,
      @NonNull RecyclerView dialogPptManageRv) {
    this.rootView = rootView;
    this.dialogPptManageBtn = dialogPptManageBtn;
    this.dialogPptManageEmptyContainer = dialogPptManageEmptyContainer;
    this.dialogPptManageRv = dialogPptManageRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPptManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPptManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the root's layout parameters here. addView below attaches the
    // root when attachToParent is true, and a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_ppt_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPptManageBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id first, so on a break this variable identifies the view that was
    // absent.
    missingId: {
      id = R.id.dialog_ppt_manage_btn;
      Button dialogPptManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptManageBtn == null) {
        break missingId;
      }

      id = R.id.dialog_ppt_manage_empty_container;
      LinearLayout dialogPptManageEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptManageEmptyContainer == null) {
        break missingId;
      }

      id = R.id.dialog_ppt_manage_rv;
      RecyclerView dialogPptManageRv = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptManageRv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new DialogPptManageBinding((RelativeLayout) rootView, dialogPptManageBtn,
          dialogPptManageEmptyContainer, dialogPptManageRv);
    }
    // For example, if the button and empty container are found but dialog_ppt_manage_rv is not,
    // that id's full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
