/*
 * Binds the class bell layout: a ConstraintLayout root, also exposed as liveUpDownBellCl, holding
 * an SVGA animation view and two text views. Both inflate overloads hand the new root to bind,
 * which checks the three children in a fixed order and creates an instance only when all are
 * present. The fields are final and public, so callers read the views directly after one bind
 * call.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveUpDownBellLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout liveUpDownBellCl;

  /**
   * Its type comes from the SVGA player library, so the layout must declare that widget class for
   * the lookup's cast to hold.
   */
  @NonNull
  public final SVGAImageView liveViewBackgroundClassBell;

  @NonNull
  public final TextView liveViewBackgroundClassBellMiddleText;

  @NonNull
  public final TextView liveViewBackgroundClassBellText;

  private LiveUpDownBellLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveUpDownBellCl,
      @NonNull SVGAImageView liveViewBackgroundClassBell,
      @NonNull TextView liveViewBackgroundClassBellMiddleText,
      @NonNull TextView liveViewBackgroundClassBellText) {
    this.rootView = rootView;
    this.liveUpDownBellCl = liveUpDownBellCl;
    this.liveViewBackgroundClassBell = liveViewBackgroundClassBell;
    this.liveViewBackgroundClassBellMiddleText = liveViewBackgroundClassBellMiddleText;
    this.liveViewBackgroundClassBellText = liveViewBackgroundClassBellText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveUpDownBellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout params are not generated from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveUpDownBellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater; the flag below drives addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.live_up_down_bell_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveUpDownBellLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as liveUpDownBellCl.
    ConstraintLayout liveUpDownBellCl = (ConstraintLayout) rootView;

    int id;
    missingId: {
      // Checked first: if the animation view and a text view are both absent, the error names
      // live_view_background_class_bell.
      id = R.id.live_view_background_class_bell;
      SVGAImageView liveViewBackgroundClassBell = ViewBindings.findChildViewById(rootView, id);
      if (liveViewBackgroundClassBell == null) {
        break missingId;
      }

      id = R.id.live_view_background_class_bell_middle_text;
      TextView liveViewBackgroundClassBellMiddleText = ViewBindings.findChildViewById(rootView, id);
      if (liveViewBackgroundClassBellMiddleText == null) {
        break missingId;
      }

      id = R.id.live_view_background_class_bell_text;
      TextView liveViewBackgroundClassBellText = ViewBindings.findChildViewById(rootView, id);
      if (liveViewBackgroundClassBellText == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as liveUpDownBellCl, so both refer to
      // the same ConstraintLayout.
      return new LiveUpDownBellLayoutBinding((ConstraintLayout) rootView, liveUpDownBellCl,
          liveViewBackgroundClassBell, liveViewBackgroundClassBellMiddleText,
          liveViewBackgroundClassBellText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
