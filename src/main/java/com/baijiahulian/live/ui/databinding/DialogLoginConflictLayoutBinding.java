/*
 * Wraps the login-conflict dialog layout, a RelativeLayout with message, confirm and title
 * TextViews, in an object with typed references to them. Both inflate overloads end in bind, which
 * looks up the three views by id in order. bind builds the binding only when all three are present
 * and otherwise throws a NullPointerException naming the first missing id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogLoginConflictLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView liveLoginConflictDialogMessage;

  /**
   * Typed as TextView, so confirm handling on it uses TextView or View listeners.
   */
  @NonNull
  public final TextView liveLoginConflictDialogOk;

  @NonNull
  public final TextView liveLoginConflictDialogTitle;

  /**
   * Private, so instances come only from bind, after all three lookups returned non-null views.
   */
  private DialogLoginConflictLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView liveLoginConflictDialogMessage, @NonNull TextView liveLoginConflictDialogOk,
      @NonNull TextView liveLoginConflictDialogTitle) {
    this.rootView = rootView;
    this.liveLoginConflictDialogMessage = liveLoginConflictDialogMessage;
    this.liveLoginConflictDialogOk = liveLoginConflictDialogOk;
    this.liveLoginConflictDialogTitle = liveLoginConflictDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginConflictLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginConflictLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately by addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_login_conflict_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginConflictLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set. If message and title are both missing, only
    // live_login_conflict_dialog_message is reported, since it is checked first.
    missingId: {
      id = R.id.live_login_conflict_dialog_message;
      TextView liveLoginConflictDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (liveLoginConflictDialogMessage == null) {
        break missingId;
      }

      id = R.id.live_login_conflict_dialog_ok;
      TextView liveLoginConflictDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (liveLoginConflictDialogOk == null) {
        break missingId;
      }

      id = R.id.live_login_conflict_dialog_title;
      TextView liveLoginConflictDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveLoginConflictDialogTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout; another root type throws
      // ClassCastException at this point.
      return new DialogLoginConflictLayoutBinding((RelativeLayout) rootView,
          liveLoginConflictDialogMessage, liveLoginConflictDialogOk, liveLoginConflictDialogTitle);
    }
    // Converts the failed numeric id into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
