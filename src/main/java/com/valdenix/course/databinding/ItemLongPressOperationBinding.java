/*
 * Binds item_long_press_operation, a LinearLayout root holding an ImageView icon and a
 * GTUITextView option label. Both inflate overloads inflate detached, optionally add the root to a
 * parent, and pass that root to bind. bind searches the root's children for the two ids in order
 * and builds the binding, or throws a NullPointerException naming the first id that is absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#item_long_press_operation}. This
 * binding will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class ItemLongPressOperationBinding implements ViewBinding {
  /**
   * The inflated layout root, which getRoot returns typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final GTUITextView tvOption;

  private ItemLongPressOperationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull GTUITextView tvOption) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLongPressOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLongPressOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; the parent, if any, only
    // lends layout parameters.
    View root = inflater.inflate(R.layout.item_long_press_operation, parent, false);
    if (attachToParent) {
      // Only valid when parent is non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLongPressOperationBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // If iv_icon is missing, id stays R.id.iv_icon and tv_option is not checked.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_option;
      // A view with this id of another class makes this assignment throw ClassCastException rather
      // than reach the missing-view message.
      GTUITextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The LinearLayout cast makes that root class a precondition of bind.
      return new ItemLongPressOperationBinding((LinearLayout) rootView, ivIcon, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
