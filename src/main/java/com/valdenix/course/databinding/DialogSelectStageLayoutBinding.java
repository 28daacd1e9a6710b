/*
 * Gives typed access to the views of the dialog_select_stage_layout resource, whose root is a
 * LinearLayout. Callers inflate through one of the two inflate methods, or bind an existing view.
 * Each path ends in bind, which fetches seven required children by id, including a
 * StageTabListView and an AppCompatTextView. It returns the object only when all seven exist and
 * otherwise fails with a NullPointerException naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.view.tab.StageTabListView;

public final class DialogSelectStageLayoutBinding implements ViewBinding {
  /**
   * Root of the layout, typed as LinearLayout so getRoot can return that type without a cast at
   * call sites.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final TextView dialogDes;

  @NonNull
  public final TextView dialogName;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final StageTabListView tabListView;

  @NonNull
  public final AppCompatTextView tvAddress;

  @NonNull
  public final View viewGrey;

  /**
   * Private, so each instance is produced by bind with every view already checked for null.
   */
  private DialogSelectStageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentParent, @NonNull TextView dialogDes,
      @NonNull TextView dialogName, @NonNull ImageView ivClose, @NonNull StageTabListView tabListView,
      @NonNull AppCompatTextView tvAddress, @NonNull View viewGrey) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.dialogDes = dialogDes;
    this.dialogName = dialogName;
    this.ivClose = ivClose;
    this.tabListView = tabListView;
    this.tvAddress = tvAddress;
    this.viewGrey = viewGrey;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectStageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectStageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent only for layout params and is never attached by the
    // inflater itself. addView below does that on request, and it throws if attachToParent is true
    // while parent is null.
    View root = inflater.inflate(R.layout.dialog_select_stage_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectStageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // Each step sets id before searching, so on a break the error path knows which view was
    // absent. For example, if tab_list_view is missing, the first four lookups succeed, id equals
    // R.id.tab_list_view, and tv_address and view_grey are skipped.
    missingId: {
      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.dialog_des;
      TextView dialogDes = ViewBindings.findChildViewById(rootView, id);
      if (dialogDes == null) {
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
      StageTabListView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.tv_address;
      AppCompatTextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.view_grey;
      View viewGrey = ViewBindings.findChildViewById(rootView, id);
      if (viewGrey == null) {
        break missingId;
      }

      // Throws ClassCastException when the bound root is not a LinearLayout.
      return new DialogSelectStageLayoutBinding((LinearLayout) rootView, contentParent, dialogDes,
          dialogName, ivClose, tabListView, tvAddress, viewGrey);
    }
    // Reached only by a break. The numeric id is mapped to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
