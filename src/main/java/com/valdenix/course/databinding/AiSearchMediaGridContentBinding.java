/*
 * Inflates ai_search_media_grid_content directly into a caller-supplied parent, binds five views
 * from it and uses that parent as the binding's root. There is no parentless or detached inflate:
 * the layout's children are always attached to the parent. getRoot returns the parent as a plain
 * View. bind then checks the five ids in order and throws for the first one absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.camera.picker.internal.ui.widget.CheckView;

public final class AiSearchMediaGridContentBinding implements ViewBinding {
  /**
   * Holds the parent the layout was inflated into, not a view from the layout, which is why it is
   * typed as View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckView checkView;

  @NonNull
  public final ImageView gif;

  @NonNull
  public final ImageView mediaThumbnail;

  @NonNull
  public final ImageView unableCover;

  @NonNull
  public final TextView videoDuration;

  private AiSearchMediaGridContentBinding(@NonNull View rootView, @NonNull CheckView checkView,
      @NonNull ImageView gif, @NonNull ImageView mediaThumbnail, @NonNull ImageView unableCover,
      @NonNull TextView videoDuration) {
    this.rootView = rootView;
    this.checkView = checkView;
    this.gif = gif;
    this.mediaThumbnail = mediaThumbnail;
    this.unableCover = unableCover;
    this.videoDuration = videoDuration;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AiSearchMediaGridContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root) {
    // Checked before inflation, so a null parent fails with the message "parent" and nothing is
    // inflated.
    if (root == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root this inflate overload attaches the layout's views to root, so they
    // become root's children and bind below finds them there.
    inflater.inflate(R.layout.ai_search_media_grid_content, root);
    // If this is called twice on the same parent, both sets of children are present and each
    // lookup returns the first match it meets in child order.
    return bind(root);
  }

  @NonNull
  public static AiSearchMediaGridContentBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Order is check_view, gif, media_thumbnail, unable_cover, video_duration; the first null
    // result leaves its id for the message.
    missingId: {
      id = R.id.check_view;
      CheckView checkView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.unable_cover;
      ImageView unableCover = ViewBindings.findChildViewById(rootView, id);
      if (unableCover == null) {
        break missingId;
      }

      id = R.id.video_duration;
      TextView videoDuration = ViewBindings.findChildViewById(rootView, id);
      if (videoDuration == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View that holds these five children can serve as
      // the root.
      return new AiSearchMediaGridContentBinding(rootView, checkView, gif, mediaThumbnail,
          unableCover, videoDuration);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
