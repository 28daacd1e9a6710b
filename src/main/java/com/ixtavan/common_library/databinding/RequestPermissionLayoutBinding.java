/*
 * Gives typed access to the permission-request layout: its ConstraintLayout root plus three
 * FontTextViews. inflate builds the tree detached, appends it to the parent only when asked, and
 * passes the root to bind. bind uses the root itself as requestLayoutRoot, so only the three text
 * views are searched for. The first one missing ends the lookup with a NullPointerException that
 * names its id.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;
import com.ixtavan.common_library.widget.FontTextView;

public final class RequestPermissionLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout requestLayoutRoot;

  @NonNull
  public final FontTextView requestPermissionContent;

  @NonNull
  public final FontTextView requestPermissionTitle;

  @NonNull
  public final FontTextView surePermissionBtn;

  private RequestPermissionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout requestLayoutRoot,
      @NonNull FontTextView requestPermissionContent,
      @NonNull FontTextView requestPermissionTitle,
      @NonNull FontTextView surePermissionBtn) {
    this.rootView = rootView;
    this.requestLayoutRoot = requestLayoutRoot;
    this.requestPermissionContent = requestPermissionContent;
    this.requestPermissionTitle = requestPermissionTitle;
    this.surePermissionBtn = surePermissionBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestPermissionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns this layout's root, not the parent; with attachToParent true the
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.request_permission_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestPermissionLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name
    int id;
    missingId: {
      // requestLayoutRoot is the root view itself rather than a looked-up child, so it needs no
      // null check, and this field and getRoot() refer to the same object.
      ConstraintLayout requestLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.requestPermissionContent;
      FontTextView requestPermissionContent = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionContent == null) {
        break missingId;
      }

      id = R.id.requestPermissionTitle;
      FontTextView requestPermissionTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestPermissionTitle == null) {
        break missingId;
      }

      id = R.id.surePermissionBtn;
      FontTextView surePermissionBtn = ViewBindings.findChildViewById(rootView, id);
      if (surePermissionBtn == null) {
        break missingId;
      }

      // The same root goes in twice, once as the binding root and once as requestLayoutRoot, and
      // must be a ConstraintLayout for the cast to succeed.
      return new RequestPermissionLayoutBinding((ConstraintLayout) rootView, requestLayoutRoot,
          requestPermissionContent, requestPermissionTitle, surePermissionBtn);
    }
    // getResourceName turns the numeric id into its resource name for the message; this line runs
    // only after a break, so id always holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
