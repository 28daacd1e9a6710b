/*
 * Holds typed references to the views of the live_view_special_node_praise layout, whose root is a
 * FrameLayout. The layout has four required children: a RelativeLayout container, a close
 * ImageView, an SVGAImageView for the praise animation and an AppCompatTextView for the message.
 * inflate builds the layout and passes the root to bind. bind finds every child by id and either
 * returns the binding or throws, naming the first id it could not find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveViewSpecialNodePraiseBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to FrameLayout, so a root of any other type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout specialNodeCourseWareRangeContainer;

  @NonNull
  public final ImageView specialNodeImagePraiseClose;

  @NonNull
  public final SVGAImageView specialNodeImageViewSvgaPraise;

  @NonNull
  public final AppCompatTextView specialNodeTextViewMessage;

  private LiveViewSpecialNodePraiseBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout specialNodeCourseWareRangeContainer,
      @NonNull ImageView specialNodeImagePraiseClose,
      @NonNull SVGAImageView specialNodeImageViewSvgaPraise,
      @NonNull AppCompatTextView specialNodeTextViewMessage) {
    this.rootView = rootView;
    this.specialNodeCourseWareRangeContainer = specialNodeCourseWareRangeContainer;
    this.specialNodeImagePraiseClose = specialNodeImagePraiseClose;
    this.specialNodeImageViewSvgaPraise = specialNodeImageViewSvgaPraise;
    this.specialNodeTextViewMessage = specialNodeTextViewMessage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewSpecialNodePraiseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's declared layout params are not applied until the
    // caller attaches the view with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewSpecialNodePraiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached here, so the returned view is the layout root rather than parent; attaching
    // happens only below, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.live_view_special_node_praise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewSpecialNodePraiseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order of the constructor arguments, and id is written before each one. A
    // break therefore leaves id pointing at the first missing view.
    missingId: {
      id = R.id.special_node_course_ware_range_container;
      RelativeLayout specialNodeCourseWareRangeContainer = ViewBindings.findChildViewById(rootView, id);
      if (specialNodeCourseWareRangeContainer == null) {
        break missingId;
      }

      id = R.id.special_node_image_praise_close;
      ImageView specialNodeImagePraiseClose = ViewBindings.findChildViewById(rootView, id);
      if (specialNodeImagePraiseClose == null) {
        break missingId;
      }

      id = R.id.special_node_image_view_svga_praise;
      // If a view with this id exists but is not an SVGAImageView, the assignment throws
      // ClassCastException instead of reaching the missing-id error.
      SVGAImageView specialNodeImageViewSvgaPraise = ViewBindings.findChildViewById(rootView, id);
      if (specialNodeImageViewSvgaPraise == null) {
        break missingId;
      }

      id = R.id.special_node_text_view_message;
      AppCompatTextView specialNodeTextViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (specialNodeTextViewMessage == null) {
        break missingId;
      }

      // Reached only when all four lookups returned a view, so each field of the new binding is
      // non-null.
      return new LiveViewSpecialNodePraiseBinding((FrameLayout) rootView,
          specialNodeCourseWareRangeContainer, specialNodeImagePraiseClose,
          specialNodeImageViewSvgaPraise, specialNodeTextViewMessage);
    }
    // Converts the failing numeric id into its resource name so the exception message names the
    // view in the layout, for example one ending in id/special_node_text_view_message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
