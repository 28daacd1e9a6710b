/*
 * Holds typed references to the six views of the edit dialog layout, whose root is a
 * RelativeLayout, so callers reach them as fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up each required child by id and builds the instance only
 * when all six are found. Otherwise bind throws a NullPointerException naming the first missing
 * id. The fields are final and set once in the private constructor, so a binding keeps the views
 * that were present when it was bound.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.EditTextWithDel;

public final class LayoutEditDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView editDialogCancel;

  @NonNull
  public final TextView editDialogContent;

  @NonNull
  public final EditTextWithDel editDialogEdit;

  @NonNull
  public final TextView editDialogError;

  @NonNull
  public final TextView editDialogSure;

  @NonNull
  public final TextView editDialogTitle;

  private LayoutEditDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView editDialogCancel, @NonNull TextView editDialogContent,
      @NonNull EditTextWithDel editDialogEdit, @NonNull TextView editDialogError,
      @NonNull TextView editDialogSure, @NonNull TextView editDialogTitle) {
    this.rootView = rootView;
    this.editDialogCancel = editDialogCancel;
    this.editDialogContent = editDialogContent;
    this.editDialogEdit = editDialogEdit;
    this.editDialogError = editDialogError;
    this.editDialogSure = editDialogSure;
    this.editDialogTitle = editDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left detached and gets no layout params derived
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent while still returning the inflated root rather than parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_edit_dialog, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so when a break leaves this block, id holds the
    // first required id not found; the checks run in this order, e.g. with both
    // edit_dialog_content and edit_dialog_title absent the error names edit_dialog_content.
    missingId: {
      id = R.id.edit_dialog_cancel;
      TextView editDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (editDialogCancel == null) {
        break missingId;
      }

      id = R.id.edit_dialog_content;
      TextView editDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (editDialogContent == null) {
        break missingId;
      }

      id = R.id.edit_dialog_edit;
      EditTextWithDel editDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (editDialogEdit == null) {
        break missingId;
      }

      id = R.id.edit_dialog_error;
      TextView editDialogError = ViewBindings.findChildViewById(rootView, id);
      if (editDialogError == null) {
        break missingId;
      }

      id = R.id.edit_dialog_sure;
      TextView editDialogSure = ViewBindings.findChildViewById(rootView, id);
      if (editDialogSure == null) {
        break missingId;
      }

      id = R.id.edit_dialog_title;
      TextView editDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (editDialogTitle == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other view type fails here
      // with ClassCastException.
      return new LayoutEditDialogBinding((RelativeLayout) rootView, editDialogCancel,
          editDialogContent, editDialogEdit, editDialogError, editDialogSure, editDialogTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the
    // exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
