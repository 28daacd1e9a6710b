/*
 * Holds typed references to three TextViews in the dialog_ppt resource, whose root is a ScrollView
 * returned by getRoot. inflate passes the inflated root to bind. bind looks up the cancel,
 * fullscreen and manage views in that order and builds the holder only if all three exist;
 * otherwise it throws, naming the first absent id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogPptBinding implements ViewBinding {
  /**
   * Typed as ScrollView so callers of getRoot need no cast.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogPptCancel;

  @NonNull
  public final TextView dialogPptFullscreen;

  @NonNull
  public final TextView dialogPptManage;

  private DialogPptBinding(@NonNull ScrollView rootView, @NonNull TextView dialogPptCancel,
      @NonNull TextView dialogPptFullscreen, @NonNull TextView dialogPptManage) {
    this.rootView = rootView;
    this.dialogPptCancel = dialogPptCancel;
    this.dialogPptFullscreen = dialogPptFullscreen;
    this.dialogPptManage = dialogPptManage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately keeps attaching apart from inflation. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPptBinding bind(@NonNull View rootView) {
    // Set before each lookup, this is the id the error path reports.
    int id;
    missingId: {
      id = R.id.dialog_ppt_cancel;
      TextView dialogPptCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptCancel == null) {
        break missingId;
      }

      id = R.id.dialog_ppt_fullscreen;
      TextView dialogPptFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptFullscreen == null) {
        break missingId;
      }

      id = R.id.dialog_ppt_manage;
      TextView dialogPptManage = ViewBindings.findChildViewById(rootView, id);
      if (dialogPptManage == null) {
        break missingId;
      }

      // Requires the layout root to be a ScrollView; any other type fails with ClassCastException.
      return new DialogPptBinding((ScrollView) rootView, dialogPptCancel, dialogPptFullscreen,
          dialogPptManage);
    }
    // For example, if dialog_ppt_cancel is found and dialog_ppt_fullscreen is not, the message
    // names dialog_ppt_fullscreen and the manage view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
