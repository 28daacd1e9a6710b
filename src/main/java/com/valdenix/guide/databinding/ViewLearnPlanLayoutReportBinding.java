/*
 * Holds direct references to the nine required views of the view_learn_plan_layout_report layout
 * under a LinearLayout root. inflate builds the tree from the layout resource and may add it to a
 * parent, then bind looks up each id in a fixed order and hands the results to the private
 * constructor. A missing id stops bind at that point and raises a NullPointerException naming the
 * id, so no binding exists with a null field.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewLearnPlanLayoutReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SVGAImageView confirmAnimation;

  /**
   * Declared as AppCompatTextView, so the confirm_button view in this layout must be that class or
   * a subclass, or bind throws ClassCastException when looking it up.
   */
  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final AppCompatImageView confirmButtonTag;

  @NonNull
  public final GTUINavView navView;

  /**
   * A plain View, so any view class under status_bar_view satisfies the lookup.
   */
  @NonNull
  public final View statusBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTopTip;

  @NonNull
  public final LinearLayout vBottom;

  @NonNull
  public final LinearLayout webContainer;

  private ViewLearnPlanLayoutReportBinding(@NonNull LinearLayout rootView,
      @NonNull SVGAImageView confirmAnimation, @NonNull AppCompatTextView confirmButton,
      @NonNull AppCompatImageView confirmButtonTag, @NonNull GTUINavView navView,
      @NonNull View statusBarView, @NonNull TextView tvCancel, @NonNull TextView tvTopTip,
      @NonNull LinearLayout vBottom, @NonNull LinearLayout webContainer) {
    this.rootView = rootView;
    this.confirmAnimation = confirmAnimation;
    this.confirmButton = confirmButton;
    this.confirmButtonTag = confirmButtonTag;
    this.navView = navView;
    this.statusBarView = statusBarView;
    this.tvCancel = tvCancel;
    this.tvTopTip = tvTopTip;
    this.vBottom = vBottom;
    this.webContainer = webContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLearnPlanLayoutReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLearnPlanLayoutReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; the view is attached afterwards and only
    // when attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_learn_plan_layout_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLearnPlanLayoutReportBinding bind(@NonNull View rootView) {
    // Each step records the id it looks up, so a missing view can be named in the error.
    int id;
    // Each failed check breaks to the throw after this block while id still holds the failing
    // lookup, so a layout without tv_top_tip yields a message naming that id after the first six
    // lookups succeeded.
    missingId: {
      id = R.id.confirm_animation;
      SVGAImageView confirmAnimation = ViewBindings.findChildViewById(rootView, id);
      if (confirmAnimation == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      AppCompatTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.confirm_button_tag;
      AppCompatImageView confirmButtonTag = ViewBindings.findChildViewById(rootView, id);
      if (confirmButtonTag == null) {
        break missingId;
      }

      id = R.id.nav_view;
      GTUINavView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_top_tip;
      TextView tvTopTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTip == null) {
        break missingId;
      }

      id = R.id.v_bottom;
      LinearLayout vBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBottom == null) {
        break missingId;
      }

      id = R.id.web_container;
      LinearLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view; the cast also requires the top view to be
      // a LinearLayout.
      return new ViewLearnPlanLayoutReportBinding((LinearLayout) rootView, confirmAnimation,
          confirmButton, confirmButtonTag, navView, statusBarView, tvCancel, tvTopTip, vBottom,
          webContainer);
    }
    // Turns the id number back into its resource name for the message; the lookup order above
    // decides which id is named when several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
