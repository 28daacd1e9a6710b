/*
 * Binds the item_cms_mock_exam layout to typed references: a MockExamBottomEnrollView and two
 * TextViews. The layout's children are inflated straight into a caller's container rather than
 * under a root of their own. That container is therefore the binding's root, and bind searches it
 * for each child by id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.mockexam.MockExamBottomEnrollView;

public final class ItemCmsMockExamBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MockExamBottomEnrollView mockEnroll;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ItemCmsMockExamBinding(@NonNull View rootView,
      @NonNull MockExamBottomEnrollView mockEnroll, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mockEnroll = mockEnroll;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCmsMockExamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the children have no other place to live, and the check fails
    // fast with the parameter name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's children are appended to it,
    // and calling this twice on one parent adds a second set.
    inflater.inflate(R.layout.item_cms_mock_exam, parent);
    // parent, not a separately inflated view, becomes the root the binding reports.
    return bind(parent);
  }

  @NonNull
  public static ItemCmsMockExamBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.mock_enroll;
      MockExamBottomEnrollView mockEnroll = ViewBindings.findChildViewById(rootView, id);
      if (mockEnroll == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCmsMockExamBinding(rootView, mockEnroll, tvSubtitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
