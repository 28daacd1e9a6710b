/*
 * Binds the course outline layout by inflating its views directly into a caller's parent and then
 * looking up four children under that parent by id. The parent becomes the binding's root. bind
 * checks the ids in a fixed order and either returns an instance with every view set or throws,
 * naming the first id it could not find. Calling bind alone works on any view that already
 * contains these children, with no cast applied to the root.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.widget.InScrollListView;

public final class ViewCourseOutlineLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView classcoursedetailactivityClazzHourDescView;

  @NonNull
  public final InScrollListView classcoursedetailviewListview;

  @NonNull
  public final FrameLayout classcoursedetailviewListviewContainer;

  @NonNull
  public final RecyclerView classcoursedetailviewRecyclerview;

  private ViewCourseOutlineLayoutBinding(@NonNull View rootView,
      @NonNull TextView classcoursedetailactivityClazzHourDescView,
      @NonNull InScrollListView classcoursedetailviewListview,
      @NonNull FrameLayout classcoursedetailviewListviewContainer,
      @NonNull RecyclerView classcoursedetailviewRecyclerview) {
    this.rootView = rootView;
    this.classcoursedetailactivityClazzHourDescView = classcoursedetailactivityClazzHourDescView;
    this.classcoursedetailviewListview = classcoursedetailviewListview;
    this.classcoursedetailviewListviewContainer = classcoursedetailviewListviewContainer;
    this.classcoursedetailviewRecyclerview = classcoursedetailviewRecyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns whatever view bind was given; after inflate that is the parent.
    return rootView;
  }

  @NonNull
  public static ViewCourseOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejected explicitly because the annotation is not checked at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null root attaches the inflated views to parent, so the view
    // it returns is not needed.
    inflater.inflate(R.layout.view_course_outline_layout, parent);
    // Lookups then run against parent, so other views with the same ids already under parent could
    // be found instead of the new ones.
    return bind(parent);
  }

  /**
   * A missing child, or one of the wrong class, fails immediately here instead of at first use of
   * the field.
   */
  @NonNull
  public static ViewCourseOutlineLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    missingId: {
      // Checked first, so its name is reported whenever it is missing, even if later ids are
      // missing too.
      id = R.id.classcoursedetailactivity_clazz_hour_desc_view;
      TextView classcoursedetailactivityClazzHourDescView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityClazzHourDescView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailview_listview;
      InScrollListView classcoursedetailviewListview = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailviewListview == null) {
        break missingId;
      }

      id = R.id.classcoursedetailview_listview_container;
      FrameLayout classcoursedetailviewListviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailviewListviewContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailview_recyclerview;
      RecyclerView classcoursedetailviewRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailviewRecyclerview == null) {
        break missingId;
      }

      return new ViewCourseOutlineLayoutBinding(rootView, classcoursedetailactivityClazzHourDescView,
          classcoursedetailviewListview, classcoursedetailviewListviewContainer,
          classcoursedetailviewRecyclerview);
    }
    // Converts the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
