/*
 * Wraps the tag item layout: inflate builds it from the layout resource and optionally adds it to
 * a parent, then bind looks up the detail text, divider and title by id and returns them with the
 * root in one holder whose fields never change.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.tagView.TagItemView;

public final class ViewClasscourseTagitemviewBinding implements ViewBinding {
  @NonNull
  private final TagItemView rootView;

  @NonNull
  public final TextView tagDetail;

  @NonNull
  public final View tagDivider;

  @NonNull
  public final TextView tagTitle;

  private ViewClasscourseTagitemviewBinding(@NonNull TagItemView rootView,
      @NonNull TextView tagDetail, @NonNull View tagDivider, @NonNull TextView tagTitle) {
    this.rootView = rootView;
    this.tagDetail = tagDetail;
    this.tagDivider = tagDivider;
    this.tagTitle = tagTitle;
  }

  @Override
  @NonNull
  public TagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClasscourseTagitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClasscourseTagitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never passed to the inflater, since it would then return the parent rather than
    // the layout root; the parent still supplies layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_classcourse_tagitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewClasscourseTagitemviewBinding bind(@NonNull View rootView) {
    // id holds the first missing view's id for the error message.
    int id;
    // Each id is set before its lookup, so a break leaves id naming the first view not found, such
    // as tag_divider when only it is absent.
    missingId: {
      id = R.id.tag_detail;
      TextView tagDetail = ViewBindings.findChildViewById(rootView, id);
      if (tagDetail == null) {
        break missingId;
      }

      id = R.id.tag_divider;
      View tagDivider = ViewBindings.findChildViewById(rootView, id);
      if (tagDivider == null) {
        break missingId;
      }

      id = R.id.tag_title;
      TextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a TagItemView.
      return new ViewClasscourseTagitemviewBinding((TagItemView) rootView, tagDetail, tagDivider,
          tagTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
