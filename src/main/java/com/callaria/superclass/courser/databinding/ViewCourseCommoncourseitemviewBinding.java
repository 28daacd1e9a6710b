/*
 * Binds the view_course_commoncourseitemview layout, whose root is a CommonCourseItemView, to
 * seven typed child views: layouts, a text view, two plain divider Views and an image. inflate
 * creates the tree, optionally attaches it to a parent, then calls bind. bind resolves each child
 * by ID and returns a binding only if all are present; otherwise it throws with the first missing
 * resource name.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.common_dialog.CommonCourseItemView;

public final class ViewCourseCommoncourseitemviewBinding implements ViewBinding {
  /**
   * getRoot returns this with its own type, so callers receive the CommonCourseItemView directly
   * without casting.
   */
  @NonNull
  private final CommonCourseItemView rootItemView;

  @NonNull
  public final LinearLayout commoncourseitemviewCourseContainer;

  @NonNull
  public final RelativeLayout commoncourseitemviewFavourableContainer;

  @NonNull
  public final TextView commoncourseitemviewFavourableView;

  /**
   * The two divider fields are typed as plain View because only their presence and the View API
   * are needed; bind accepts any view class for these IDs.
   */
  @NonNull
  public final View commoncourseitemviewLongDivider;

  @NonNull
  public final View commoncourseitemviewShortDivider;

  @NonNull
  public final RelativeLayout imageContainer;

  @NonNull
  public final ImageView imgSelected;

  /**
   * This is reachable only through bind, which has already checked that every argument is
   * non-null.
   */
  private ViewCourseCommoncourseitemviewBinding(@NonNull CommonCourseItemView rootView,
      @NonNull LinearLayout commoncourseitemviewCourseContainer,
      @NonNull RelativeLayout commoncourseitemviewFavourableContainer,
      @NonNull TextView commoncourseitemviewFavourableView, @NonNull View commoncourseitemviewLongDivider,
      @NonNull View commoncourseitemviewShortDivider, @NonNull RelativeLayout imageContainer,
      @NonNull ImageView imgSelected) {
    this.rootItemView = rootView;
    this.commoncourseitemviewCourseContainer = commoncourseitemviewCourseContainer;
    this.commoncourseitemviewFavourableContainer = commoncourseitemviewFavourableContainer;
    this.commoncourseitemviewFavourableView = commoncourseitemviewFavourableView;
    this.commoncourseitemviewLongDivider = commoncourseitemviewLongDivider;
    this.commoncourseitemviewShortDivider = commoncourseitemviewShortDivider;
    this.imageContainer = imageContainer;
    this.imgSelected = imgSelected;
  }

  @Override
  @NonNull
  public CommonCourseItemView getRoot() {
    return rootItemView;
  }

  @NonNull
  public static ViewCourseCommoncourseitemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView. Inflation always passes
   * attachToRoot false so the returned view is the root itself, still given the parent's
   * LayoutParams.
   */
  @NonNull
  public static ViewCourseCommoncourseitemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_course_commoncourseitemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The layout's root must be a CommonCourseItemView, or the cast at construction throws
   * ClassCastException after all child lookups succeed.
   */
  @NonNull
  public static ViewCourseCommoncourseitemviewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is reassigned before each one, so a break leaves it
    // pointing at the first absent child; for instance, a missing image_container reports that
    // name even if img_selected is also absent.
    missingId: {
      id = R.id.commoncourseitemview_course_container;
      LinearLayout commoncourseitemviewCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseitemviewCourseContainer == null) {
        break missingId;
      }

      id = R.id.commoncourseitemview_favourable_container;
      RelativeLayout commoncourseitemviewFavourableContainer = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseitemviewFavourableContainer == null) {
        break missingId;
      }

      id = R.id.commoncourseitemview_favourable_view;
      TextView commoncourseitemviewFavourableView = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseitemviewFavourableView == null) {
        break missingId;
      }

      id = R.id.commoncourseitemview_long_divider;
      View commoncourseitemviewLongDivider = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseitemviewLongDivider == null) {
        break missingId;
      }

      id = R.id.commoncourseitemview_short_divider;
      View commoncourseitemviewShortDivider = ViewBindings.findChildViewById(rootView, id);
      if (commoncourseitemviewShortDivider == null) {
        break missingId;
      }

      id = R.id.image_container;
      RelativeLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.img_selected;
      ImageView imgSelected = ViewBindings.findChildViewById(rootView, id);
      if (imgSelected == null) {
        break missingId;
      }

      return new ViewCourseCommoncourseitemviewBinding((CommonCourseItemView) rootView,
          commoncourseitemviewCourseContainer, commoncourseitemviewFavourableContainer,
          commoncourseitemviewFavourableView, commoncourseitemviewLongDivider,
          commoncourseitemviewShortDivider, imageContainer, imgSelected);
    }
    // The numeric ID is resolved to its resource name for the NullPointerException message. Unlike
    // the success path, this path never casts rootView, so it works for any root type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
