/*
 * Binds the adapter_image layout, a FrameLayout root around one required SquareImageView. inflate
 * builds the tree and delegates to bind. bind looks up the single child and either returns a
 * binding holding it or throws a NullPointerException naming iv_image.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.image.view.SquareImageView;

public final class AdapterImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SquareImageView ivImage;

  /**
   * Private, so instances exist only after bind has found a non-null ivImage.
   */
  private AdapterImageBinding(@NonNull FrameLayout rootView, @NonNull SquareImageView ivImage) {
    this.rootView = rootView;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets this root. When attachToParent is true, the root is added
    // by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterImageBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, which reports the last looked-up id.
    int id;
    missingId: {
      id = R.id.iv_image;
      // Only views below rootView are searched, so iv_image must be a child of the FrameLayout,
      // not the root itself.
      SquareImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new AdapterImageBinding((FrameLayout) rootView, ivImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
