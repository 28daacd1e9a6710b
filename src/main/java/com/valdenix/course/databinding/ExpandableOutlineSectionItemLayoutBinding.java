/*
 * Gives typed access to the expandable_outline_section_item_layout resource, whose
 * LinearLayoutCompat root holds a divider and two text views. Inflating and binding both end in
 * bind. It checks the three ids in order and builds the object only when all are found, otherwise
 * throwing a NullPointerException that names the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ExpandableOutlineSectionItemLayoutBinding implements ViewBinding {
  /**
   * Root of the item layout, exposed through getRoot. The three public fields are its descendants.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUIDividerView divider;

  @NonNull
  public final GTUITextView tvDes;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Private, so instances exist only after bind has confirmed all three views.
   */
  private ExpandableOutlineSectionItemLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUIDividerView divider, @NonNull GTUITextView tvDes,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableOutlineSectionItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableOutlineSectionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params while attachToRoot stays false. Attaching happens only through
    // the addView below, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.expandable_outline_section_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableOutlineSectionItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The search order is divider, tv_des, tv_title. If tv_des is absent, id holds R.id.tv_des
    // when the block is left, and tv_title is not looked up.
    missingId: {
      id = R.id.divider;
      GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_des;
      GTUITextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires the bound view to be a LinearLayoutCompat, or ClassCastException is thrown.
      return new ExpandableOutlineSectionItemLayoutBinding((LinearLayoutCompat) rootView, divider,
          tvDes, tvTitle);
    }
    // Converts the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
