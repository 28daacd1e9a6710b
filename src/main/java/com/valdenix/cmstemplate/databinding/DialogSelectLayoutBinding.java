/*
 * Binds the select dialog layout, a LinearLayout root containing a content ConstraintLayout, a
 * title, a close icon, a TabListView and a plain View called viewGrey. bind resolves these five
 * children by ID one after another and stops at the first absent one. It then throws a
 * NullPointerException whose message carries that ID's resource name. inflate only creates the
 * tree and passes it to bind.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.view.tab.TabListView;

public final class DialogSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TabListView tabListView;

  /**
   * Typed as a plain View, so only generic View operations are available through this field
   * without a cast.
   */
  @NonNull
  public final View viewGrey;

  private DialogSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentParent, @NonNull TextView dialogName,
      @NonNull ImageView ivClose, @NonNull TabListView tabListView, @NonNull View viewGrey) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.dialogName = dialogName;
    this.ivClose = ivClose;
    this.tabListView = tabListView;
    this.viewGrey = viewGrey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater only borrows parent's layout params. The
    // explicit addView below then does the attaching, which keeps the returned root equal to the
    // inflated layout rather than to parent.
    View root = inflater.inflate(R.layout.dialog_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.dialog_name;
      TextView dialogName = ViewBindings.findChildViewById(rootView, id);
      if (dialogName == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tab_list_view;
      TabListView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.view_grey;
      View viewGrey = ViewBindings.findChildViewById(rootView, id);
      if (viewGrey == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null. The cast to LinearLayout throws
      // ClassCastException if the layout's root is some other type.
      return new DialogSelectLayoutBinding((LinearLayout) rootView, contentParent, dialogName,
          ivClose, tabListView, viewGrey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
