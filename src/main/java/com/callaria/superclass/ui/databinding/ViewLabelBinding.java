/*
 * Binds a label layout whose root is a LabelView containing one text view. Both inflating and
 * passing a root lead into bind. bind reuses the root for the container field and looks up only
 * the text view.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.label.LabelView;

public final class ViewLabelBinding implements ViewBinding {
  @NonNull
  private final LabelView rootView;

  /**
   * Always the same object as rootView, set by casting the root in bind.
   */
  @NonNull
  public final LabelView rlContainer;

  @NonNull
  public final TextView tvTag;

  private ViewLabelBinding(@NonNull LabelView rootView, @NonNull LabelView rlContainer,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.rlContainer = rlContainer;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public LabelView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // even if the text view is present.
      LabelView rlContainer = (LabelView) rootView;

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      return new ViewLabelBinding((LabelView) rootView, rlContainer, tvTag);
    }
    // Only tv_tag can be missing here because it is the sole lookup, so id always holds it at this
    // point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
