/*
 * Binds the layout_address_item layout, a FrameLayout root that includes layout_address_content
 * under the id layout_address_content_view. bind finds that included view, hands it to
 * LayoutAddressContentBinding.bind and stores the resulting nested holder. Callers therefore reach
 * the inner views through layoutAddressContentView.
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

public final class LayoutAddressItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LayoutAddressContentBinding layoutAddressContentView;

  private LayoutAddressItemBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutAddressContentBinding layoutAddressContentView) {
    this.rootView = rootView;
    this.layoutAddressContentView = layoutAddressContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_address_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddressItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Breaks out with the id of the included view if it is missing.
      id = R.id.layout_address_content_view;
      // Found as a plain View, because its typed children are checked by
      // LayoutAddressContentBinding.bind, not here.
      View layoutAddressContentView = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddressContentView == null) {
        break missingId;
      }
      // A missing child inside the included layout throws from this nested call with the inner id,
      // for example address_item_user_name, without passing through the missingId block.
      LayoutAddressContentBinding binding_layoutAddressContentView = LayoutAddressContentBinding.bind(layoutAddressContentView);


      // The cast requires rootView to be a FrameLayout.
      return new LayoutAddressItemBinding((FrameLayout) rootView, binding_layoutAddressContentView
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
