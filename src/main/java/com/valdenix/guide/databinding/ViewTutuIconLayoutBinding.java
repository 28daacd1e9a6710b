/*
 * Binds the view_tutu_icon_layout resource to typed fields. The inflate methods build the view
 * tree and hand its root to bind. bind resolves seven children by id, stopping at the first
 * missing one, and reuses the root as rlContainer. Success gives an immutable holder of eight
 * non-null public views. Failure throws an exception naming the unresolved id.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.valdenix.guide.ui.view.LearnPlanViewNew;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewTutuIconLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LearnPlanViewNew learnPlanNew;

  /**
   * Same object as the root: bind fills it by casting rootView rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final SVGAImageView svgIcon;

  @NonNull
  public final SVGAImageView svgView;

  @NonNull
  public final ImageView svgViewWelcomeAnimFinishFrame;

  @NonNull
  public final ImageView tutuBgView;

  @NonNull
  public final ImageView tutuForceView;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so every instance comes from bind with all views already checked for null.
   */
  private ViewTutuIconLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LearnPlanViewNew learnPlanNew, @NonNull RelativeLayout rlContainer,
      @NonNull SVGAImageView svgIcon, @NonNull SVGAImageView svgView,
      @NonNull ImageView svgViewWelcomeAnimFinishFrame, @NonNull ImageView tutuBgView,
      @NonNull ImageView tutuForceView, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.learnPlanNew = learnPlanNew;
    this.rlContainer = rlContainer;
    this.svgIcon = svgIcon;
    this.svgView = svgView;
    this.svgViewWelcomeAnimFinishFrame = svgViewWelcomeAnimFinishFrame;
    this.tutuBgView = tutuBgView;
    this.tutuForceView = tutuForceView;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTutuIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTutuIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, which bind needs. The parent
    // only provides layout params, and attaching is done separately with addView.
    View root = inflater.inflate(R.layout.view_tutu_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTutuIconLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break anywhere in this block skips the constructor call and reaches the throw below, with
    // id still set to the lookup that returned null. For example, if learn_plan_new and svg_icon
    // resolve but svg_view does not, id is R.id.svg_view and the message names svg_view.
    missingId: {
      id = R.id.learn_plan_new;
      LearnPlanViewNew learnPlanNew = ViewBindings.findChildViewById(rootView, id);
      if (learnPlanNew == null) {
        break missingId;
      }

      // No lookup for the root itself. The cast throws ClassCastException if the layout root is
      // not a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.svg_icon;
      SVGAImageView svgIcon = ViewBindings.findChildViewById(rootView, id);
      if (svgIcon == null) {
        break missingId;
      }

      id = R.id.svg_view;
      SVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
      if (svgView == null) {
        break missingId;
      }

      id = R.id.svg_view_welcome_anim_finish_frame;
      ImageView svgViewWelcomeAnimFinishFrame = ViewBindings.findChildViewById(rootView, id);
      if (svgViewWelcomeAnimFinishFrame == null) {
        break missingId;
      }

      id = R.id.tutu_bg_view;
      ImageView tutuBgView = ViewBindings.findChildViewById(rootView, id);
      if (tutuBgView == null) {
        break missingId;
      }

      id = R.id.tutu_force_view;
      ImageView tutuForceView = ViewBindings.findChildViewById(rootView, id);
      if (tutuForceView == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ViewTutuIconLayoutBinding((RelativeLayout) rootView, learnPlanNew, rlContainer,
          svgIcon, svgView, svgViewWelcomeAnimFinishFrame, tutuBgView, tutuForceView, tvTip);
    }
    // getResourceName maps the failing id to its package:type/entry name, so the message
    // identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
