/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, so that parent
 * becomes the binding's root instead of a new view. inflate adds the layout's views to parent,
 * then bind looks up the recycler and the title beneath it. If either lookup fails, bind throws a
 * NullPointerException naming the first missing id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class GoodCourseSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView sectionContainer;

  @NonNull
  public final TextView sectionTitle;

  private GoodCourseSectionLayoutBinding(@NonNull View rootView,
      @NonNull RecyclerView sectionContainer, @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.sectionContainer = sectionContainer;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodCourseSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails before any inflation, with the parameter name as
    // the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.good_course_section_layout, parent);
    // Binds parent rather than a new root, because the inflated views now sit directly inside
    // parent.
    return bind(parent);
  }

  @NonNull
  public static GoodCourseSectionLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view for the error message.
    int id;
    // The recycler is checked first and the title second; if both are missing, only the recycler's
    // id is reported.
    missingId: {
      id = R.id.section_container;
      RecyclerView sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      return new GoodCourseSectionLayoutBinding(rootView, sectionContainer, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
