/*
 * Binds a layout made of two sections, each wrapped in its own binding, so callers reach the top
 * and bottom controls through nested binding objects. inflate attaches the layout into the given
 * parent and binds from that parent. bind finds each section's container view and hands it to that
 * section's own bind before building this object.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;

public final class VideoComponentControlFullScreenBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoComponentControlBottomBinding bottom;

  @NonNull
  public final VideoComponentControlTopBinding top;

  private VideoComponentControlFullScreenBinding(@NonNull View rootView,
      @NonNull VideoComponentControlBottomBinding bottom,
      @NonNull VideoComponentControlTopBinding top) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.top = top;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentControlFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent early, since the annotation is not enforced and bind must search the
    // parent that the views were attached to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.video_component_control_full_screen, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoComponentControlFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The bottom section is resolved and bound before top is looked up, so when both are missing
      // the error names bottom.
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }
      // The found container, not rootView, is passed to the section's own bind.
      VideoComponentControlBottomBinding bindingBottom = VideoComponentControlBottomBinding.bind(bottom);

      id = R.id.top;
      View top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }
      VideoComponentControlTopBinding bindingTop = VideoComponentControlTopBinding.bind(top);

      return new VideoComponentControlFullScreenBinding(rootView, bindingBottom, bindingTop);
    }
    // Reached only by a break; id then holds the section id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
