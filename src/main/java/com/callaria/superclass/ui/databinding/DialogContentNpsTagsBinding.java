/*
 * Binds the dialog_content_nps_tags layout, a LinearLayout root holding a TextView, an EditText
 * and a RecyclerView, to public fields. inflate produces the root without attaching it, adds it to
 * the parent on request and passes it to bind. bind searches for btn_nps, et_nps and rl_nps_tag in
 * that order. It stops at the first one absent and throws with its resource name, so any binding
 * it returns has all three views.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class DialogContentNpsTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNps;

  @NonNull
  public final EditText etNps;

  /**
   * This binding sets no adapter or layout manager on the RecyclerView.
   */
  @NonNull
  public final RecyclerView rlNpsTag;

  private DialogContentNpsTagsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNps,
      @NonNull EditText etNps, @NonNull RecyclerView rlNpsTag) {
    this.rootView = rootView;
    this.btnNps = btnNps;
    this.etNps = etNps;
    this.rlNpsTag = rlNpsTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentNpsTagsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // For example, when et_nps is missing, btn_nps has already been found, the break fires at
    // et_nps, and rl_nps_tag is never searched.
    missingId: {
      id = R.id.btn_nps;
      TextView btnNps = ViewBindings.findChildViewById(rootView, id);
      if (btnNps == null) {
        break missingId;
      }

      id = R.id.et_nps;
      EditText etNps = ViewBindings.findChildViewById(rootView, id);
      if (etNps == null) {
        break missingId;
      }

      id = R.id.rl_nps_tag;
      RecyclerView rlNpsTag = ViewBindings.findChildViewById(rootView, id);
      if (rlNpsTag == null) {
        break missingId;
      }

      return new DialogContentNpsTagsBinding((LinearLayout) rootView, btnNps, etNps, rlNpsTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogContentNpsTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogContentNpsTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater create layout params for the root that
    // suit parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_content_nps_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
