/*
 * Wraps layout_cms_information_label, a FrameLayout root with a single AppCompatTextView, in a
 * typed binding. inflate creates the tree and passes it to bind, which fetches the one child by id
 * and throws with its resource name if it is absent.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutCmsInformationLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView labelTv;

  private LayoutCmsInformationLabelBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView labelTv) {
    this.rootView = rootView;
    this.labelTv = labelTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsInformationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params, and the caller attaches it
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsInformationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cms_information_label, parent, false);
    // Attachment is done by hand because the inflater was told not to attach, so parent must be
    // non-null when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsInformationLabelBinding bind(@NonNull View rootView) {
    // Resolve the required child; if it is missing, it is reported by its id.
    int id;
    missingId: {
      id = R.id.label_tv;
      AppCompatTextView labelTv = ViewBindings.findChildViewById(rootView, id);
      if (labelTv == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed.
      return new LayoutCmsInformationLabelBinding((FrameLayout) rootView, labelTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
