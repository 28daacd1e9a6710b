/*
 * Binds the dialog_bottom_single_select_layout layout, a LinearLayout root with a RadioGroup and a
 * title TextView, to typed fields. inflate creates the root unattached, adds it to the parent when
 * asked and passes it to bind; bind can also be called directly on a view that is already
 * inflated. bind requires both children, checks the RadioGroup before the title, and throws with
 * the resource name of the first one missing.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class DialogBottomSingleSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RadioGroup itself is bound; views inside it are not fields of this binding.
   */
  @NonNull
  public final RadioGroup selectOptionsContent;

  @NonNull
  public final TextView singleSelectDialogTitle;

  private DialogBottomSingleSelectLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup selectOptionsContent, @NonNull TextView singleSelectDialogTitle) {
    this.rootView = rootView;
    this.selectOptionsContent = selectOptionsContent;
    this.singleSelectDialogTitle = singleSelectDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSingleSelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.select_options_content;
      RadioGroup selectOptionsContent = ViewBindings.findChildViewById(rootView, id);
      if (selectOptionsContent == null) {
        break missingId;
      }

      id = R.id.single_select_dialog_title;
      TextView singleSelectDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (singleSelectDialogTitle == null) {
        break missingId;
      }

      // The LinearLayout cast happens here, after both lookups, so a wrong root type shows up only
      // when both children exist.
      return new DialogBottomSingleSelectLayoutBinding((LinearLayout) rootView, selectOptionsContent, singleSelectDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogBottomSingleSelectLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSingleSelectLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets LayoutInflater size the root for parent. If
    // attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_single_select_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
