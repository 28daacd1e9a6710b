/*
 * Holds the four views of view_study_status.xml found under a parent. inflate adds the layout's
 * views straight into the parent and then bind searches that parent; bind checks the ids one by
 * one and throws on the first missing view, naming its resource.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;

/** Binding of view_study_status.xml (a merge layout: the root is the parent passed to inflate). */
public final class ViewStudyStatusBinding implements ViewBinding {
  @NonNull
  private final View root;

  /**
   * A ConstraintLayout Group: its visibility applies to all the views it references.
   */
  @NonNull
  public final Group gpLoading;

  @NonNull
  public final Group gpNoNet;

  @NonNull
  public final TextView tvNoNet;

  @NonNull
  public final TextView tvNoNetSure;

  private ViewStudyStatusBinding(@NonNull View root, @NonNull Group gpLoading, @NonNull Group gpNoNet,
      @NonNull TextView tvNoNet, @NonNull TextView tvNoNetSure) {
    this.root = root;
    this.gpLoading = gpLoading;
    this.gpNoNet = gpNoNet;
    this.tvNoNet = tvNoNet;
    this.tvNoNetSure = tvNoNetSure;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewStudyStatusBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Java callers can still pass null despite the annotation; the check fails fast with the
    // parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without an attach flag the views join parent directly, which is why parent becomes the root.
    inflater.inflate(R.layout.view_study_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewStudyStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found.
    missingId: {
      id = R.id.gp_loading;
      Group gpLoading = ViewBindings.findChildViewById(rootView, id);
      if (gpLoading == null) {
        break missingId;
      }
      id = R.id.gp_no_net;
      Group gpNoNet = ViewBindings.findChildViewById(rootView, id);
      if (gpNoNet == null) {
        break missingId;
      }
      id = R.id.tv_no_net;
      TextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }
      id = R.id.tv_no_net_sure;
      TextView tvNoNetSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetSure == null) {
        break missingId;
      }
      return new ViewStudyStatusBinding(rootView, gpLoading, gpNoNet, tvNoNet, tvNoNetSure);
    }
    // E.g. a layout without tv_no_net reaches here with that id, and the message carries its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
