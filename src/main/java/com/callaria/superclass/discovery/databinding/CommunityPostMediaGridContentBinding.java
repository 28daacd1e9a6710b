/*
 * Binds the children of community_post_media_grid_content, which are inflated straight into a
 * parent the caller supplies. The children are a check view, a GIF marker, a thumbnail, an
 * unselected mask and a duration text. The only inflate form requires that parent, attaches the
 * layout to it and runs bind on the parent itself, so getRoot returns the caller's container. bind
 * searches five ids in order and throws on the first one missing.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.CommunityPickerCheckView;

public final class CommunityPostMediaGridContentBinding implements ViewBinding {
  /**
   * This holds the parent the content was inflated into, not a view created by this layout, which
   * is why it is typed only as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CommunityPickerCheckView checkView;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final View unselectedMask;

  @NonNull
  public final TextView videoDuration;

  private CommunityPostMediaGridContentBinding(@NonNull View rootView,
      @NonNull CommunityPickerCheckView checkView, @NonNull ImageView gif,
      @NonNull ImageView mediaThumbnail, @NonNull View unselectedMask,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.gif = gif;
    this.mediaThumbnail = mediaThumbnail;
    this.unselectedMask = unselectedMask;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityPostMediaGridContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // The explicit check turns a null parent into a NullPointerException labelled parent before
    // inflation is attempted.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to root, so no addView call or attach flag
    // is needed.
    inflater.inflate(R.layout.community_post_media_grid_content, root);
    // Binding root rather than the inflate result gives the same view, because the two-argument
    // inflate returns root when it attaches.
    return bind(root);
  }

  @NonNull
  public static CommunityPostMediaGridContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_view;
      CommunityPickerCheckView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.gif;
      ImageView gif = ViewBindings.findChildViewById(rootView, id);
      if (gif == null) {
        break missingId;
      }

      id = R.id.media_thumbnail;
      ImageView mediaThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (mediaThumbnail == null) {
        break missingId;
      }

      id = R.id.unselected_mask;
      View unselectedMask = ViewBindings.findChildViewById(rootView, id);
      if (unselectedMask == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // No cast is done, so the root keeps whatever ViewGroup class the caller passed in.
      return new CommunityPostMediaGridContentBinding(rootView, checkView, gif, mediaThumbnail,
          unselectedMask, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
