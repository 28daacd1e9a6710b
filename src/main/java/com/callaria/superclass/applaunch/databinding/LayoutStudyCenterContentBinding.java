/*
 * Binds a layout whose views are added straight into a caller's parent. That parent becomes the
 * root, and bind finds the guide arrow, the bubble image and the experience text beneath it,
 * throwing on the first one absent.
 */
package com.callaria.superclass.applaunch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.applaunch.R;

/**
 * View binding of layout layout_study_center_content.xml: its views with ids, found by id.
 */
public final class LayoutStudyCenterContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView guideArrowIv;

  @NonNull
  public final ImageView guideBubbleIv;

  @NonNull
  public final TextView guideExperienceTv;

  private LayoutStudyCenterContentBinding(@NonNull View rootView, @NonNull ImageView guideArrowIv, @NonNull ImageView guideBubbleIv, @NonNull TextView guideExperienceTv) {
    this.rootView = rootView;
    this.guideArrowIv = guideArrowIv;
    this.guideBubbleIv = guideBubbleIv;
    this.guideExperienceTv = guideExperienceTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStudyCenterContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not checked at runtime, so a null parent is rejected here before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This inflate form attaches the layout's views directly to parent. That is why parent, not a
    // newly created view, is what bind receives and what getRoot later returns.
    inflater.inflate(R.layout.layout_study_center_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStudyCenterContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_arrow_iv;
      // Lookups stop at the first null, and id then names the missing view for the exception
      // below.
      ImageView guideArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (guideArrowIv == null) {
        break missingId;
      }

      id = R.id.guide_bubble_iv;
      ImageView guideBubbleIv = ViewBindings.findChildViewById(rootView, id);
      if (guideBubbleIv == null) {
        break missingId;
      }

      id = R.id.guide_experience_tv;
      TextView guideExperienceTv = ViewBindings.findChildViewById(rootView, id);
      if (guideExperienceTv == null) {
        break missingId;
      }

      // rootView is kept as a plain View without a cast, so any ViewGroup type can serve as the
      // parent.
      return new LayoutStudyCenterContentBinding(rootView, guideArrowIv, guideBubbleIv, guideExperienceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
