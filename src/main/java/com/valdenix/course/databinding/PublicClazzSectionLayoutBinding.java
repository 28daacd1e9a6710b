/*
 * Binds the public clazz section layout: a header row, a title and an image, a RecyclerView, a
 * second container, and two more text views. inflate adds the layout's views into the given parent
 * and binds on that parent, so the parent becomes the root. bind looks up the seven views by ID in
 * name order. It returns a binding only when all are present and otherwise throws, naming the
 * first ID it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class PublicClazzSectionLayoutBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent rather than a view made from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final TextView loadMoreClass;

  @NonNull
  public final TextView loadMoreClassLoading;

  @NonNull
  public final RecyclerView sectionCourseContainer;

  @NonNull
  public final RelativeLayout sectionCourseContainer2;

  @NonNull
  public final ImageView sectionImg;

  @NonNull
  public final TextView sectionTitle;

  private PublicClazzSectionLayoutBinding(@NonNull View rootView, @NonNull LinearLayout llHeader,
      @NonNull TextView loadMoreClass, @NonNull TextView loadMoreClassLoading,
      @NonNull RecyclerView sectionCourseContainer,
      @NonNull RelativeLayout sectionCourseContainer2, @NonNull ImageView sectionImg,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.llHeader = llHeader;
    this.loadMoreClass = loadMoreClass;
    this.loadMoreClassLoading = loadMoreClassLoading;
    this.sectionCourseContainer = sectionCourseContainer;
    this.sectionCourseContainer2 = sectionCourseContainer2;
    this.sectionImg = sectionImg;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicClazzSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without this check, a null parent would reach bind, where the first lookup against null
    // would fail less clearly. Checking first puts the argument's name in the message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result is ignored. The views are now attached under parent, and parent, not the inflated
    // view, is what bind searches and stores as the root.
    inflater.inflate(R.layout.public_clazz_section_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PublicClazzSectionLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the ID of the view that was missing.
    missingId: {
      id = R.id.ll_header;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.load_more_class;
      TextView loadMoreClass = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreClass == null) {
        break missingId;
      }

      id = R.id.load_more_class_loading;
      TextView loadMoreClassLoading = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreClassLoading == null) {
        break missingId;
      }

      // If a view under this ID is not a RecyclerView, the implicit cast in the assignment throws
      // ClassCastException rather than yielding null.
      id = R.id.section_course_container;
      RecyclerView sectionCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionCourseContainer == null) {
        break missingId;
      }

      id = R.id.section_course_container2;
      RelativeLayout sectionCourseContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionCourseContainer2 == null) {
        break missingId;
      }

      id = R.id.section_img;
      ImageView sectionImg = ViewBindings.findChildViewById(rootView, id);
      if (sectionImg == null) {
        break missingId;
      }

      id = R.id.section_title;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Built only after all seven lookups have passed.
      return new PublicClazzSectionLayoutBinding(rootView, llHeader, loadMoreClass,
          loadMoreClassLoading, sectionCourseContainer, sectionCourseContainer2, sectionImg,
          sectionTitle);
    }
    // For example, if only section_title is absent, the six earlier lookups succeed, id is left at
    // R.id.section_title, and the message ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
