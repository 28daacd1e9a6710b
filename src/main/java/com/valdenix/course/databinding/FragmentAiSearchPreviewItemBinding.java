/*
 * Binds the fragment_ai_search_preview_item layout, a FrameLayout root holding a zoomable
 * ImageViewTouch and a video play image, to typed fields. Both inflate methods finish in bind,
 * which resolves image_view then video_play_button and throws NullPointerException naming the
 * first missing id, so a returned binding always has both views.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.imagezoom.ImageViewTouch;

public final class FragmentAiSearchPreviewItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageViewTouch imageView;

  @NonNull
  public final ImageView videoPlayButton;

  private FragmentAiSearchPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageViewTouch imageView, @NonNull ImageView videoPlayButton) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.videoPlayButton = videoPlayButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiSearchPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiSearchPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only lends layout params and the layout's own root
    // reaches bind; a requested attach happens just below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ai_search_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiSearchPreviewItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the view being resolved, so the throw below names it.
    missingId: {
      id = R.id.image_view;
      ImageViewTouch imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.video_play_button;
      ImageView videoPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayButton == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a root of another type throws ClassCastException after
      // both children were found.
      return new FragmentAiSearchPreviewItemBinding((FrameLayout) rootView, imageView,
          videoPlayButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
