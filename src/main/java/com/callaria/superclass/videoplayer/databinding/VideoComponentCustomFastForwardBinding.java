/*
 * Binds a layout with two parallel sets of views, one for the back direction and one for the
 * forward direction. Each set is made of a background view, a ConstraintLayout Group, an icon and
 * an AppCompatTextView. inflate adds the layout's children into the given parent and binds from
 * that parent, so the parent is the root. bind checks all eight ids, back set first and forward
 * set second, and builds the binding only if none is missing. Because both sets use the same
 * widget classes, a caller must pick the field for the right direction; the types alone do not
 * tell them apart.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.videoplayer.R;
import com.callaria.superclass.widget.VideoPlayerFastBackgroundView;
import com.callaria.superclass.widget.VideoPlayerFastForwardIcon;

public final class VideoComponentCustomFastForwardBinding implements ViewBinding {
  /**
   * Equals the parent given to inflate, or the view given to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final VideoPlayerFastBackgroundView fastBackBgView;

  @NonNull
  public final Group fastBackGroup;

  @NonNull
  public final VideoPlayerFastForwardIcon fastBackIcon;

  @NonNull
  public final AppCompatTextView fastBackTv;

  @NonNull
  public final VideoPlayerFastBackgroundView fastForwardBgView;

  @NonNull
  public final Group fastForwardGroup;

  @NonNull
  public final VideoPlayerFastForwardIcon fastForwardIcon;

  @NonNull
  public final AppCompatTextView fastForwardTv;

  private VideoComponentCustomFastForwardBinding(@NonNull View rootView,
      @NonNull VideoPlayerFastBackgroundView fastBackBgView, @NonNull Group fastBackGroup,
      @NonNull VideoPlayerFastForwardIcon fastBackIcon, @NonNull AppCompatTextView fastBackTv,
      @NonNull VideoPlayerFastBackgroundView fastForwardBgView, @NonNull Group fastForwardGroup,
      @NonNull VideoPlayerFastForwardIcon fastForwardIcon, @NonNull AppCompatTextView fastForwardTv) {
    this.rootView = rootView;
    this.fastBackBgView = fastBackBgView;
    this.fastBackGroup = fastBackGroup;
    this.fastBackIcon = fastBackIcon;
    this.fastBackTv = fastBackTv;
    this.fastForwardBgView = fastForwardBgView;
    this.fastForwardGroup = fastForwardGroup;
    this.fastForwardIcon = fastForwardIcon;
    this.fastForwardTv = fastForwardTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoComponentCustomFastForwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused here because the layout is attached into it and then searched
    // there; the @NonNull annotation alone would not stop it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches into parent and returns parent, so the return value is dropped and parent is what
    // bind searches.
    inflater.inflate(R.layout.video_component_custom_fast_forward, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoComponentCustomFastForwardBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; on a break it is the id that had no matching view.
    int id;
    missingId: {
      // The order of the lookups decides which id is reported when several are missing: the first
      // in this sequence wins. For example, with fast_back_tv and fast_forward_tv both absent, the
      // first three lookups succeed, the fourth breaks, and the message names fast_back_tv.
      id = R.id.fast_back_bg_view;
      VideoPlayerFastBackgroundView fastBackBgView = ViewBindings.findChildViewById(rootView, id);
      if (fastBackBgView == null) {
        break missingId;
      }

      id = R.id.fast_back_group;
      // Group is a ConstraintLayout helper, looked up by id like any other child view.
      Group fastBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (fastBackGroup == null) {
        break missingId;
      }

      id = R.id.fast_back_icon;
      VideoPlayerFastForwardIcon fastBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastBackIcon == null) {
        break missingId;
      }

      id = R.id.fast_back_tv;
      AppCompatTextView fastBackTv = ViewBindings.findChildViewById(rootView, id);
      if (fastBackTv == null) {
        break missingId;
      }

      id = R.id.fast_forward_bg_view;
      VideoPlayerFastBackgroundView fastForwardBgView = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardBgView == null) {
        break missingId;
      }

      id = R.id.fast_forward_group;
      Group fastForwardGroup = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardGroup == null) {
        break missingId;
      }

      id = R.id.fast_forward_icon;
      VideoPlayerFastForwardIcon fastForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardIcon == null) {
        break missingId;
      }

      id = R.id.fast_forward_tv;
      AppCompatTextView fastForwardTv = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardTv == null) {
        break missingId;
      }

      return new VideoComponentCustomFastForwardBinding(rootView, fastBackBgView, fastBackGroup,
          fastBackIcon, fastBackTv, fastForwardBgView, fastForwardGroup, fastForwardIcon,
          fastForwardTv);
    }
    // getResourceName yields the full name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
