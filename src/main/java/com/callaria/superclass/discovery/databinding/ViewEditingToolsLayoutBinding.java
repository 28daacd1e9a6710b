/*
 * Binds a single editing-tool item: a ConstraintLayout root holding an icon image and a
 * GTUITextView label. inflate creates the tree and passes its root to bind, which finds the icon
 * and then the label and returns a binding with both, or throws naming whichever id it could not
 * find first.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewEditingToolsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgToolIcon;

  @NonNull
  public final GTUITextView txtTool;

  private ViewEditingToolsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgToolIcon, @NonNull GTUITextView txtTool) {
    this.rootView = rootView;
    this.imgToolIcon = imgToolIcon;
    this.txtTool = txtTool;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditingToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditingToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Builds the view without attaching it so bind always receives the item's own root rather than
    // the parent; the optional addView below attaches it afterwards.
    View root = inflater.inflate(R.layout.view_editing_tools_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEditingToolsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The icon is looked up first, so if both children are absent the message names imgToolIcon.
      id = R.id.imgToolIcon;
      ImageView imgToolIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgToolIcon == null) {
        break missingId;
      }

      id = R.id.txt_tool;
      GTUITextView txtTool = ViewBindings.findChildViewById(rootView, id);
      if (txtTool == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes bind reject any other root type with ClassCastException.
      return new ViewEditingToolsLayoutBinding((ConstraintLayout) rootView, imgToolIcon, txtTool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
