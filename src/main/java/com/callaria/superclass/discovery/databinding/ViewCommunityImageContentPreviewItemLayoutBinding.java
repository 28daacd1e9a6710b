/*
 * Binds a layout with a FrameLayout root holding a single CommunityImageContentViewV2 under the id
 * content. inflate builds the view tree and passes its root to bind, which either wraps the root
 * and that one child or throws naming the id.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityImageContentViewV2;

public final class ViewCommunityImageContentPreviewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CommunityImageContentViewV2 content;

  private ViewCommunityImageContentPreviewItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull CommunityImageContentViewV2 content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityImageContentPreviewItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Produces a detached item; the caller attaches getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityImageContentPreviewItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_community_image_content_preview_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityImageContentPreviewItemLayoutBinding bind(@NonNull View rootView) {
    // Records the id being searched so the code after the block can report it; with a single
    // child, that id is always content.
    int id;
    missingId: {
      id = R.id.content;
      CommunityImageContentViewV2 content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Casts the root to FrameLayout, so passing a root of another type throws
      // ClassCastException.
      return new ViewCommunityImageContentPreviewItemLayoutBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
