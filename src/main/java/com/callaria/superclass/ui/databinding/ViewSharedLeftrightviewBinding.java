/*
 * Binds a row layout made of a RelativeLayout root with left and right texts, an icon inside its
 * own RelativeLayout container, and a divider. The inflate overloads create the tree and pass it
 * to bind, which resolves five child ids in turn. It either returns a binding holding all of them
 * or throws naming the first id that is absent. A root inflated by other code can be passed to
 * bind directly, provided it is a RelativeLayout.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ViewSharedLeftrightviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View leftrightviewDivider;

  @NonNull
  public final ImageView leftrightviewIcon;

  /**
   * A separate RelativeLayout found under the root by id, not the root itself, even though both
   * have the same type.
   */
  @NonNull
  public final RelativeLayout leftrightviewIconContianer;

  @NonNull
  public final TextView leftrightviewLeftText;

  @NonNull
  public final TextView leftrightviewRightText;

  private ViewSharedLeftrightviewBinding(@NonNull RelativeLayout rootView,
      @NonNull View leftrightviewDivider, @NonNull ImageView leftrightviewIcon,
      @NonNull RelativeLayout leftrightviewIconContianer,
      @NonNull TextView leftrightviewLeftText, @NonNull TextView leftrightviewRightText) {
    this.rootView = rootView;
    this.leftrightviewDivider = leftrightviewDivider;
    this.leftrightviewIcon = leftrightviewIcon;
    this.leftrightviewIconContianer = leftrightviewIconContianer;
    this.leftrightviewLeftText = leftrightviewLeftText;
    this.leftrightviewRightText = leftrightviewRightText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedLeftrightviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no parent layout params; the caller adds getRoot() to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedLeftrightviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the row's own root; attaching, if asked
    // for, happens in the next step.
    View root = inflater.inflate(R.layout.view_shared_leftrightview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, as addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedLeftrightviewBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run divider, icon, icon container, left text, right text; the first null stops the
      // search, so if the icon and both texts are missing the message names only
      // leftrightview_icon.
      id = R.id.leftrightview_divider;
      View leftrightviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (leftrightviewDivider == null) {
        break missingId;
      }

      id = R.id.leftrightview_icon;
      ImageView leftrightviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftrightviewIcon == null) {
        break missingId;
      }

      id = R.id.leftrightview_icon_contianer;
      // Found by its own id like every other child, so the icon and its container are bound
      // independently even if one sits inside the other.
      RelativeLayout leftrightviewIconContianer = ViewBindings.findChildViewById(rootView, id);
      if (leftrightviewIconContianer == null) {
        break missingId;
      }

      id = R.id.leftrightview_left_text;
      TextView leftrightviewLeftText = ViewBindings.findChildViewById(rootView, id);
      if (leftrightviewLeftText == null) {
        break missingId;
      }

      id = R.id.leftrightview_right_text;
      TextView leftrightviewRightText = ViewBindings.findChildViewById(rootView, id);
      if (leftrightviewRightText == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, after all lookups succeed; a root of another type
      // fails with ClassCastException instead of the missing-view message.
      return new ViewSharedLeftrightviewBinding((RelativeLayout) rootView, leftrightviewDivider,
          leftrightviewIcon, leftrightviewIconContianer, leftrightviewLeftText,
          leftrightviewRightText);
    }
    // id holds the id that broke out of the block; getResourceName turns it into a readable name
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
