/*
 * Wraps the consult card layout, a ConstraintLayout root with one rounded image child, so callers
 * reach that child through a field instead of a repeated lookup. Either inflate overload builds
 * the view tree from the layout resource and hands it to bind. bind finds the child by ID and
 * builds the holder. bind can also be called directly on a view that was inflated elsewhere.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

public final class ViewSubjectV2ConsultCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView consultIv;

  private ViewSubjectV2ConsultCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView consultIv) {
    this.rootView = rootView;
    this.consultIv = consultIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2ConsultCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2ConsultCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed to inflate is always false, so the root gets layout params from the
    // parent but is not added yet; addView below attaches it only on request. A null parent with
    // attachToParent true fails at that addView.
    View root = inflater.inflate(R.layout.view_subject_v2_consult_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2ConsultCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      id = R.id.consult_iv;
      RoundedImageView consultIv = ViewBindings.findChildViewById(rootView, id);
      if (consultIv == null) {
        break missingId;
      }

      return new ViewSubjectV2ConsultCardBinding((ConstraintLayout) rootView, consultIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
