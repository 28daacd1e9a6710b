/*
 * Binds the red envelope container layout, which is inflated into the caller's parent so the
 * parent becomes the root. inflate requires a non-null parent, attaches the layout, and passes the
 * parent to bind. bind finds the close TextView and the FrameLayout business container, throwing a
 * NullPointerException naming the first missing ID.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutRedEnvelopeContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout businessContainer;

  private LayoutRedEnvelopeContainerBinding(@NonNull View rootView, @NonNull TextView btnClose,
      @NonNull FrameLayout businessContainer) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.businessContainer = businessContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRedEnvelopeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. The returned view is ignored
    // because binding uses the parent.
    inflater.inflate(R.layout.layout_red_envelope_container, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutRedEnvelopeContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set. For example, if btn_close is found but
    // business_container is not, the exception names business_container.
    missingId: {
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.business_container;
      FrameLayout businessContainer = ViewBindings.findChildViewById(rootView, id);
      if (businessContainer == null) {
        break missingId;
      }

      // The root stored here is the caller's parent, so getRoot returns that container rather than
      // a newly inflated view.
      return new LayoutRedEnvelopeContainerBinding(rootView, btnClose, businessContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
