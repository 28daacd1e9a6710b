/*
 * Gives typed access to the dialog_remote_player layout: a ScrollView root and five TextViews. The
 * views are reached through inflate, which hands the new tree to bind, or through bind alone for a
 * tree built elsewhere. bind fails fast with a NullPointerException naming the first absent ID, so
 * a returned object always holds all five views.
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

public final class DialogRemotePlayerBinding implements ViewBinding {

  /**
   * Layout root handed back by getRoot. The layout's outer element has to be a ScrollView for the
   * cast in bind to succeed.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dialogRemoteCancel;

  @NonNull
  public final TextView dialogRemoteCloseSpeaking;

  @NonNull
  public final TextView dialogRemoteFullscreen;

  @NonNull
  public final TextView dialogRemoteTurnoff;

  @NonNull
  public final TextView dialogRemoteUserName;

  /**
   * Only bind calls this, and only after every argument has been found in the tree.
   */
  private DialogRemotePlayerBinding(@NonNull ScrollView rootView,
      @NonNull TextView dialogRemoteCancel, @NonNull TextView dialogRemoteCloseSpeaking,
      @NonNull TextView dialogRemoteFullscreen, @NonNull TextView dialogRemoteTurnoff,
      @NonNull TextView dialogRemoteUserName) {
    this.rootView = rootView;
    this.dialogRemoteCancel = dialogRemoteCancel;
    this.dialogRemoteCloseSpeaking = dialogRemoteCloseSpeaking;
    this.dialogRemoteFullscreen = dialogRemoteFullscreen;
    this.dialogRemoteTurnoff = dialogRemoteTurnoff;
    this.dialogRemoteUserName = dialogRemoteUserName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemotePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemotePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but with attach false keeps root as the layout's own top view for
    // bind. The optional addView then attaches it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_remote_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemotePlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Breaking out of this block with id set to the current lookup is how a missing view is
    // reported. Falling through to the end of the block never happens, because the last statement
    // inside it returns.
    missingId: {
      // The five lookups run in declaration order. If both dialog_remote_cancel and
      // dialog_remote_user_name are absent, only dialog_remote_cancel is named.
      id = R.id.dialog_remote_cancel;
      TextView dialogRemoteCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoteCancel == null) {
        break missingId;
      }

      id = R.id.dialog_remote_close_speaking;
      TextView dialogRemoteCloseSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoteCloseSpeaking == null) {
        break missingId;
      }

      id = R.id.dialog_remote_fullscreen;
      TextView dialogRemoteFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoteFullscreen == null) {
        break missingId;
      }

      id = R.id.dialog_remote_turnoff;
      TextView dialogRemoteTurnoff = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoteTurnoff == null) {
        break missingId;
      }

      id = R.id.dialog_remote_user_name;
      TextView dialogRemoteUserName = ViewBindings.findChildViewById(rootView, id);
      if (dialogRemoteUserName == null) {
        break missingId;
      }

      // All five views exist at this point. A non-ScrollView root would still fail at this cast.
      return new DialogRemotePlayerBinding((ScrollView) rootView, dialogRemoteCancel,
          dialogRemoteCloseSpeaking, dialogRemoteFullscreen, dialogRemoteTurnoff,
          dialogRemoteUserName);
    }
    // Resolves the failing numeric ID to its name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
