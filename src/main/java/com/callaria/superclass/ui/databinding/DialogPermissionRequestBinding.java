/*
 * Binds dialog_permission_request, a RelativeLayout root holding a text view and a Button. The
 * view tree comes from inflate or from the caller, and bind resolves both children by id before
 * building the object, so its two public fields are never null. A missing child stops binding with
 * a NullPointerException that carries the child's resource name.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class DialogPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView permissionrequestContent;

  @NonNull
  public final Button permissionrequestStartRequest;

  private DialogPermissionRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView permissionrequestContent, @NonNull Button permissionrequestStartRequest) {
    this.rootView = rootView;
    this.permissionrequestContent = permissionrequestContent;
    this.permissionrequestStartRequest = permissionrequestStartRequest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and attachToParent false, so nothing is added to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the inflater returns the new root rather than parent, and
    // bind sees the dialog's own tree.
    View root = inflater.inflate(R.layout.dialog_permission_request, parent, false);
    // If attachToParent is true with a null parent, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPermissionRequestBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.permissionrequest_content;
      // The content view is checked first, so when both children are missing the message names
      // permissionrequest_content.
      TextView permissionrequestContent = ViewBindings.findChildViewById(rootView, id);
      if (permissionrequestContent == null) {
        break missingId;
      }

      id = R.id.permissionrequest_start_request;
      Button permissionrequestStartRequest = ViewBindings.findChildViewById(rootView, id);
      if (permissionrequestStartRequest == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a RelativeLayout.
      return new DialogPermissionRequestBinding((RelativeLayout) rootView,
          permissionrequestContent, permissionrequestStartRequest);
    }
    // Builds the message name from the id still held in id, in the "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
