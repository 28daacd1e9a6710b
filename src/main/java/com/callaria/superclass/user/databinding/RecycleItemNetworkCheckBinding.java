/*
 * Binds the recycle_item_network_check layout, a FrameLayout root holding one required TextView.
 * inflate creates the views and passes the root to bind, which finds the text view by ID and
 * throws if it is absent.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.user.R;

public final class RecycleItemNetworkCheckBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView checkTextTv;

  private RecycleItemNetworkCheckBinding(@NonNull FrameLayout rootView,
      @NonNull TextView checkTextTv) {
    this.rootView = rootView;
    this.checkTextTv = checkTextTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemNetworkCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemNetworkCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_item_network_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleItemNetworkCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no descendant has check_text_tv, the break leaves id set to it, and its resource name
      // is looked up for the exception message.
      id = R.id.check_text_tv;
      TextView checkTextTv = ViewBindings.findChildViewById(rootView, id);
      if (checkTextTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException.
      return new RecycleItemNetworkCheckBinding((FrameLayout) rootView, checkTextTv);
    }
    // getResourceName turns the numeric ID into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
