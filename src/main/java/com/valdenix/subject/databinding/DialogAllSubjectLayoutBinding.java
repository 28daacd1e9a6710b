/*
 * View binding for the all-subjects dialog layout with a LinearLayout root. inflate builds the
 * layout and passes it to bind, which finds each required child by ID and exposes it as a public
 * final field; a missing child stops binding with an exception naming that ID.
 */
package com.valdenix.subject.databinding;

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

import com.valdenix.subject.R;
import com.callaria.superclass.ui.view.tab.TabListView;

public final class DialogAllSubjectLayoutBinding implements ViewBinding {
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

  /**
   * A custom TabListView from the shared UI library, bound like any other view.
   */
  @NonNull
  public final TabListView tabListView;

  /**
   * A plain View, typed as View because the layout element has no more specific class.
   */
  @NonNull
  public final View viewGrey;

  private DialogAllSubjectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout contentParent, @NonNull TextView dialogDes,
      @NonNull TextView dialogName, @NonNull ImageView ivClose, @NonNull TabListView tabListView,
      @NonNull View viewGrey) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.dialogDes = dialogDes;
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
  public static DialogAllSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAllSubjectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to resolve layout parameters, and attachment is done separately
    // below.
    View root = inflater.inflate(R.layout.dialog_all_subject_layout, parent, false);
    if (attachToParent) {
      // This needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAllSubjectLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of the labelled block leaves it holding the
    // first ID that was not found.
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
      TabListView tabListView = ViewBindings.findChildViewById(rootView, id);
      if (tabListView == null) {
        break missingId;
      }

      id = R.id.view_grey;
      View viewGrey = ViewBindings.findChildViewById(rootView, id);
      if (viewGrey == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new DialogAllSubjectLayoutBinding((LinearLayout) rootView, contentParent, dialogDes,
          dialogName, ivClose, tabListView, viewGrey);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name, not the numeric ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
