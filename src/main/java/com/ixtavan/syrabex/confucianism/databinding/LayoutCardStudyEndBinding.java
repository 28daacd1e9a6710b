/*
 * Binds the study-end card, whose only required view is the image view btn. inflate places the
 * layout's views inside the given parent and binds that parent. bind throws a NullPointerException
 * carrying btn's resource name when no descendant has that ID.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardStudyEndBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView btn;

  private LayoutCardStudyEndBinding(@NonNull View rootView, @NonNull ImageView btn) {
    this.rootView = rootView;
    this.btn = btn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardStudyEndBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_study_end, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardStudyEndBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn;
      // Only descendants of rootView are searched, so this lookup depends on the layout's views
      // already having been added under the parent by inflate.
      ImageView btn = ViewBindings.findChildViewById(rootView, R.id.btn);
      if (btn == null) {
        break missingId;
      }

      return new LayoutCardStudyEndBinding(rootView, btn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
