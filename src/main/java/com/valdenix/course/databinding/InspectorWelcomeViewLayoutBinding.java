/*
 * Binds inspector_welcome_view_layout, whose views are merged into a parent the caller supplies.
 * It exposes an ImageView, a NestedScrollRecyclerView and a GTUITextView section title. inflate
 * adds the layout's views into the parent and calls bind on that parent, so the binding's root is
 * the parent rather than a layout-owned view. bind resolves the three children in order and throws
 * a NullPointerException naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.list.nested.NestedScrollRecyclerView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#inspector_welcome_view_layout}. This
 * layout will be bound to the object
 * {@link InspectorWelcomeViewLayoutBinding#getRoot()}. This approach is useful when a layout is
 * merged with another root.
 * <pre>
 *   &lt;include layout=&quot;@layout/inspector_welcome_view_layout&quot; /&gt;
 * </pre>
 */
@SuppressWarnings("unchecked")
public final class InspectorWelcomeViewLayoutBinding implements ViewBinding {
  /**
   * Equals the caller's parent when the binding comes from inflate, since inflate binds the
   * parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView hiIcon;

  @NonNull
  public final NestedScrollRecyclerView schoolExploreContainer;

  @NonNull
  public final GTUITextView sectionTitle;

  private InspectorWelcomeViewLayoutBinding(@NonNull View rootView, @NonNull ImageView hiIcon,
      @NonNull NestedScrollRecyclerView schoolExploreContainer,
      @NonNull GTUITextView sectionTitle) {
    this.rootView = rootView;
    this.hiIcon = hiIcon;
    this.schoolExploreContainer = schoolExploreContainer;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectorWelcomeViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected up front because the layout's views are attached directly to parent and there is no
    // other root to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.inspector_welcome_view_layout, parent);
    // bind receives the parent, not the inflater's return value, so ids already present elsewhere
    // in the parent can be matched too.
    return bind(parent);
  }

  @NonNull
  public static InspectorWelcomeViewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Example: if hi_icon is present and school_explore_container is absent, id stays
    // R.id.school_explore_container. section_title is then not looked up, and the message names
    // school_explore_container.
    missingId: {
      id = R.id.hi_icon;
      ImageView hiIcon = ViewBindings.findChildViewById(rootView, id);
      if (hiIcon == null) {
        break missingId;
      }

      id = R.id.school_explore_container;
      NestedScrollRecyclerView schoolExploreContainer = ViewBindings.findChildViewById(rootView, id);
      if (schoolExploreContainer == null) {
        break missingId;
      }

      id = R.id.section_title;
      GTUITextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new InspectorWelcomeViewLayoutBinding(rootView, hiIcon, schoolExploreContainer,
          sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
