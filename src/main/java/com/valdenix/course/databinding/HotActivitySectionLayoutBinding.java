/*
 * Binds the views of hot_activity_section_layout using only platform and ConstraintLayout widgets.
 * inflate attaches the layout to a required parent and binds that parent. bind resolves four
 * children: a LinearLayout container, a ConstraintLayout header, a TextView title and an ImageView
 * icon. It returns an instance only when all four exist; otherwise it throws a
 * NullPointerException with the missing ID's resource name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class HotActivitySectionLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout activityContainer;

  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * This is the view given to bind. After inflate, it is the parent rather than a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView titleIcon;

  private HotActivitySectionLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout activityContainer, @NonNull ConstraintLayout clHeader,
      @NonNull TextView sectionTitle, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.clHeader = clHeader;
    this.sectionTitle = sectionTitle;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HotActivitySectionLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // The IDs are checked in this order. If section_title and title_icon are both missing, only
    // section_title is reported, because the break comes first.
    missingId: {
      id = R.id.activity_container;
      LinearLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.cl_header;
      // Only ConstraintLayout or a subclass is accepted here. A view of another class with this ID
      // throws a ClassCastException rather than being reported as missing.
      ConstraintLayout clHeader = ViewBindings.findChildViewById(rootView, id);
      if (clHeader == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded.
      return new HotActivitySectionLayoutBinding(rootView, activityContainer, clHeader, sectionTitle,
          titleIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static HotActivitySectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching makes the layout's views children of parent, so bind is given parent.
    inflater.inflate(R.layout.hot_activity_section_layout, parent);
    return bind(parent);
  }
}
