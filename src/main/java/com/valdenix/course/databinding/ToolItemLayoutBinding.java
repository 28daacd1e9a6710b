/*
 * Binds the tool item layout to typed fields. inflate adds the layout's children to a required
 * parent and then binds that parent. bind looks up each child by id and either returns the binding
 * or throws with the name of the first id not found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ToolItemLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView tvTitle;

  private ToolItemLayoutBinding(@NonNull View rootView, @NonNull ImageView bgIv,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children directly to parent, so the parent itself
    // becomes the binding's root.
    inflater.inflate(R.layout.tool_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ToolItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last lookup tried; if bg_iv is found but tv_title is not, the break
    // carries tv_title's id to the message.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ToolItemLayoutBinding(rootView, bgIv, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
