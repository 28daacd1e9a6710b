/*
 * Binds the tutor-mode pin top page layout, exposing two NestedScrollViews and two TextViews.
 * inflate attaches the layout to a required parent and then binds that parent. bind looks up the
 * four children in the order slContent, slKeyPoints, tvContent, tvKeyPoints and throws on the
 * first one missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TutorModePinTopPageViewBinding implements ViewBinding {
  /**
   * After inflate, this is the parent group, so getRoot hands back the caller's container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final NestedScrollView slContent;

  @NonNull
  public final NestedScrollView slKeyPoints;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvKeyPoints;

  private TutorModePinTopPageViewBinding(@NonNull View rootView,
      @NonNull NestedScrollView slContent, @NonNull NestedScrollView slKeyPoints,
      @NonNull TextView tvContent, @NonNull TextView tvKeyPoints) {
    this.rootView = rootView;
    this.slContent = slContent;
    this.slKeyPoints = slKeyPoints;
    this.tvContent = tvContent;
    this.tvKeyPoints = tvKeyPoints;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModePinTopPageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at run time, so a null parent is rejected here before
    // any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutor_mode_pin_top_page_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorModePinTopPageViewBinding bind(@NonNull View rootView) {
    int id;
    // Because the search stops at the first failure, a layout missing both sl_key_points and
    // tv_content reports only sl_key_points.
    missingId: {
      id = R.id.sl_content;
      NestedScrollView slContent = ViewBindings.findChildViewById(rootView, id);
      if (slContent == null) {
        break missingId;
      }

      id = R.id.sl_key_points;
      NestedScrollView slKeyPoints = ViewBindings.findChildViewById(rootView, id);
      if (slKeyPoints == null) {
        break missingId;
      }

      id = R.id.tv_content;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, so these views may sit at any depth below the root.
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_key_points;
      TextView tvKeyPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyPoints == null) {
        break missingId;
      }

      return new TutorModePinTopPageViewBinding(rootView, slContent, slKeyPoints, tvContent,
          tvKeyPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
