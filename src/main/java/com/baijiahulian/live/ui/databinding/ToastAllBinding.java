/*
 * Binds the toast_all layout, a RelativeLayout root with one TextView, and exposes the text view
 * as a final field. inflate creates the tree unattached, adds it to a parent on request, and calls
 * bind. bind finds the TextView by id before it constructs the holder.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ToastAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView toastTextview;

  private ToastAllBinding(@NonNull RelativeLayout rootView, @NonNull TextView toastTextview) {
    this.rootView = rootView;
    this.toastTextview = toastTextview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the return value as the layout's RelativeLayout root rather than parent. With
    // attachToParent true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.toast_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastAllBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      // If toast_textview is absent, control leaves the block and the exception message carries
      // its resource name. bind never returns a holder with a null text view.
      id = R.id.toast_textview;
      TextView toastTextview = ViewBindings.findChildViewById(rootView, id);
      if (toastTextview == null) {
        break missingId;
      }

      return new ToastAllBinding((RelativeLayout) rootView, toastTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
