/*
 * Binds the view_shared_item_view tree, whose RelativeLayout root holds an icon image and a title
 * text. inflate builds the tree and hands its root to bind, which finds both children by ID before
 * constructing the binding. bind can also wrap a tree inflated elsewhere.
 */
package com.callaria.superclass.share.databinding;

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

import com.callaria.superclass.share.R;

public final class ViewSharedItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView sharedItemIconImageview;

  @NonNull
  public final TextView sharedItemTitleText;

  private ViewSharedItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView sharedItemIconImageview, @NonNull TextView sharedItemTitleText) {
    this.rootView = rootView;
    this.sharedItemIconImageview = sharedItemIconImageview;
    this.sharedItemTitleText = sharedItemTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSharedItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below so that bind gets root. parent only informs layout
    // parameters, and true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_shared_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block so its ID can be reported.
    int id;
    // id is set before each lookup, so on a break it names the missing child; with the icon
    // absent, the text is never looked up and shared_item_icon_imageview is reported.
    missingId: {
      id = R.id.shared_item_icon_imageview;
      ImageView sharedItemIconImageview = ViewBindings.findChildViewById(rootView, id);
      if (sharedItemIconImageview == null) {
        break missingId;
      }

      id = R.id.shared_item_title_text;
      TextView sharedItemTitleText = ViewBindings.findChildViewById(rootView, id);
      if (sharedItemTitleText == null) {
        break missingId;
      }

      return new ViewSharedItemViewBinding((RelativeLayout) rootView, sharedItemIconImageview,
          sharedItemTitleText);
    }
    // getResourceName turns the numeric ID into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
