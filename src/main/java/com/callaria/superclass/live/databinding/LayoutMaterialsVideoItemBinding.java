/*
 * Binds a materials video item, whose root must be a MaterialsVideoItemView holding a playback
 * card and a title TextView. inflate builds the tree, optionally adds it to a parent, and passes
 * the root to bind. bind wraps the card in its own ViewMaterialsVideoPlaybackCardBinding and
 * throws a NullPointerException naming the first id it cannot find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.material.list.MaterialsVideoItemView;

public final class LayoutMaterialsVideoItemBinding implements ViewBinding {
  @NonNull
  private final MaterialsVideoItemView rootView;

  /**
   * A nested binding for the view found under playback_course_pre, rather than that view itself.
   */
  @NonNull
  public final ViewMaterialsVideoPlaybackCardBinding playbackCoursePre;

  @NonNull
  public final TextView playbackTitle;

  private LayoutMaterialsVideoItemBinding(@NonNull MaterialsVideoItemView rootView,
      @NonNull ViewMaterialsVideoPlaybackCardBinding playbackCoursePre,
      @NonNull TextView playbackTitle) {
    this.rootView = rootView;
    this.playbackCoursePre = playbackCoursePre;
    this.playbackTitle = playbackTitle;
  }

  @Override
  @NonNull
  public MaterialsVideoItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMaterialsVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMaterialsVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, parent must be non-null or
    // the addView call below throws.
    View root = inflater.inflate(R.layout.layout_materials_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMaterialsVideoItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.playback_course_pre;
      View playbackCoursePre = ViewBindings.findChildViewById(rootView, id);
      if (playbackCoursePre == null) {
        break missingId;
      }
      // The nested bind runs before the title lookup, so a child missing inside the card is
      // reported by that binding before playback_title is ever checked.
      ViewMaterialsVideoPlaybackCardBinding binding_playbackCoursePre = ViewMaterialsVideoPlaybackCardBinding.bind(playbackCoursePre);

      id = R.id.playback_title;
      TextView playbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playbackTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a root whose class is not
      // MaterialsVideoItemView.
      return new LayoutMaterialsVideoItemBinding((MaterialsVideoItemView) rootView,
          binding_playbackCoursePre, playbackTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
