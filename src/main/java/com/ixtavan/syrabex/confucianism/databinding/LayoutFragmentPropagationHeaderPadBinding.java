/*
 * Holds typed references to the icon and title views of the propagation header pad layout, which
 * inflate adds straight into a caller-given parent. inflate then hands that same parent to bind,
 * so the parent becomes the binding root and its other children are searched too. bind looks up
 * each id in turn and either builds the holder or throws.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutFragmentPropagationHeaderPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView iconVip;

  @NonNull
  public final AppCompatTextView title;

  private LayoutFragmentPropagationHeaderPadBinding(@NonNull View rootView,
      @NonNull AppCompatImageView iconVip, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.iconVip = iconVip;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFragmentPropagationHeaderPadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is refused here with an exception that
    // names the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_fragment_propagation_header_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFragmentPropagationHeaderPadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icon_vip;
      AppCompatImageView iconVip = ViewBindings.findChildViewById(rootView, id);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutFragmentPropagationHeaderPadBinding(rootView, iconVip, title);
    }
    // Here id is the first lookup that failed, for example title when icon_vip was found, and it
    // is shown by a name such as package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
