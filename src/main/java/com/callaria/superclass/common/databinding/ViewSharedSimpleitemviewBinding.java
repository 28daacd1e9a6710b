/*
 * Binds a SimpleItemView root to four required children: two plain divider views, an icon and a
 * left-hand text. Either inflate overload builds the tree and hands it to bind, which finds each
 * child by id in a fixed order. The first missing child ends the search and throws a
 * NullPointerException naming it. The resulting object exposes the children as final public fields
 * and returns the custom root from getRoot.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.view.SimpleItemView;

public final class ViewSharedSimpleitemviewBinding implements ViewBinding {
  @NonNull
  private final SimpleItemView rootView;

  /**
   * Typed only as View, so no widget-specific calls are available on it without a cast.
   */
  @NonNull
  public final View simpleitemviewDivider;

  @NonNull
  public final ImageView simpleitemviewIcon;

  @NonNull
  public final TextView simpleitemviewLeftText;

  /**
   * Like simpleitemviewDivider, this is a plain View, and both must exist in the layout for bind
   * to succeed.
   */
  @NonNull
  public final View simpleitemviewLineDividerFull;

  private ViewSharedSimpleitemviewBinding(@NonNull SimpleItemView rootView,
      @NonNull View simpleitemviewDivider, @NonNull ImageView simpleitemviewIcon,
      @NonNull TextView simpleitemviewLeftText, @NonNull View simpleitemviewLineDividerFull) {
    this.rootView = rootView;
    this.simpleitemviewDivider = simpleitemviewDivider;
    this.simpleitemviewIcon = simpleitemviewIcon;
    this.simpleitemviewLeftText = simpleitemviewLeftText;
    this.simpleitemviewLineDividerFull = simpleitemviewLineDividerFull;
  }

  @Override
  @NonNull
  public SimpleItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedSimpleitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedSimpleitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view as the layout root.
    // If attachToParent is true with a null parent, the addView call below fails.
    View root = inflater.inflate(R.layout.view_shared_simpleitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedSimpleitemviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run divider, icon, left text, then full divider. id is rewritten before each one, so
    // after a break it names the first child not found, even if later ones are missing too.
    missingId: {
      id = R.id.simpleitemview_divider;
      View simpleitemviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (simpleitemviewDivider == null) {
        break missingId;
      }

      id = R.id.simpleitemview_icon;
      ImageView simpleitemviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (simpleitemviewIcon == null) {
        break missingId;
      }

      id = R.id.simpleitemview_left_text;
      TextView simpleitemviewLeftText = ViewBindings.findChildViewById(rootView, id);
      if (simpleitemviewLeftText == null) {
        break missingId;
      }

      id = R.id.simpleitemview_line_divider_full;
      View simpleitemviewLineDividerFull = ViewBindings.findChildViewById(rootView, id);
      if (simpleitemviewLineDividerFull == null) {
        break missingId;
      }

      // The root must be a SimpleItemView; otherwise the cast throws ClassCastException.
      return new ViewSharedSimpleitemviewBinding((SimpleItemView) rootView,
          simpleitemviewDivider, simpleitemviewIcon, simpleitemviewLeftText,
          simpleitemviewLineDividerFull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
