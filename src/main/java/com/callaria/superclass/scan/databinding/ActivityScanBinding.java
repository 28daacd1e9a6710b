/*
 * Gives typed access to the views of the activity_scan layout. Both inflate overloads build the
 * tree from that layout and pass its root to bind. Bind finds the guideline, the no-network tip,
 * the remote container and the two image views by ID, and fails if any of them is absent. The
 * instance only holds those references, and getRoot returns the ConstraintLayout root.
 */
package com.callaria.superclass.scan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.scan.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView noNetworkTip;

  @NonNull
  public final FrameLayout remoteContainer;

  @NonNull
  public final ImageView scanBack;

  @NonNull
  public final ImageView scanStrip;

  private ActivityScanBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline line,
      @NonNull TextView noNetworkTip, @NonNull FrameLayout remoteContainer,
      @NonNull ImageView scanBack, @NonNull ImageView scanStrip) {
    this.rootView = rootView;
    this.line = line;
    this.noNetworkTip = noNetworkTip;
    this.remoteContainer = remoteContainer;
    this.scanBack = scanBack;
    this.scanStrip = scanStrip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params and the
    // call returns the layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    if (attachToParent) {
      // Callers passing true must also pass a non-null parent, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before checking, so breaking out of this block leaves the ID
    // of the first missing view for the error message.
    missingId: {
      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.no_network_tip;
      TextView noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      id = R.id.remote_container;
      FrameLayout remoteContainer = ViewBindings.findChildViewById(rootView, id);
      if (remoteContainer == null) {
        break missingId;
      }

      id = R.id.scan_back;
      ImageView scanBack = ViewBindings.findChildViewById(rootView, id);
      if (scanBack == null) {
        break missingId;
      }

      id = R.id.scan_strip;
      ImageView scanStrip = ViewBindings.findChildViewById(rootView, id);
      if (scanStrip == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new ActivityScanBinding((ConstraintLayout) rootView, line, noNetworkTip,
          remoteContainer, scanBack, scanStrip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
