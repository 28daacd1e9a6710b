/*
 * Binds the activity_exam_area layout, a ConstraintLayout root with a red line view, two tip
 * texts, a back icon, a top background image, a NestedScrollView held as recycler and a
 * LinearLayout container. inflate produces or attaches the root, then bind resolves the seven
 * children in a fixed order, and the first absent one aborts the binding with an exception naming
 * its resource ID.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ActivityExamAreaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods for this line.
   */
  @NonNull
  public final View areaRedLine;

  @NonNull
  public final TextView areaSubTip;

  @NonNull
  public final TextView areaTip;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout examAreaContainer;

  @NonNull
  public final NestedScrollView recycler;

  @NonNull
  public final ImageView topBg;

  private ActivityExamAreaBinding(@NonNull ConstraintLayout rootView, @NonNull View areaRedLine,
      @NonNull TextView areaSubTip, @NonNull TextView areaTip, @NonNull ImageView back,
      @NonNull LinearLayout examAreaContainer, @NonNull NestedScrollView recycler,
      @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.areaRedLine = areaRedLine;
    this.areaSubTip = areaSubTip;
    this.areaTip = areaTip;
    this.back = back;
    this.examAreaContainer = examAreaContainer;
    this.recycler = recycler;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExamAreaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExamAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout parameters at this point; attachment is
    // decided by attachToParent right after.
    View root = inflater.inflate(R.layout.activity_exam_area, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExamAreaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, so if several views are missing, the exception names the
    // earliest one in this sequence, such as area_red_line before top_bg.
    missingId: {
      id = R.id.area_red_line;
      View areaRedLine = ViewBindings.findChildViewById(rootView, id);
      if (areaRedLine == null) {
        break missingId;
      }

      id = R.id.area_subTip;
      TextView areaSubTip = ViewBindings.findChildViewById(rootView, id);
      if (areaSubTip == null) {
        break missingId;
      }

      id = R.id.area_tip;
      TextView areaTip = ViewBindings.findChildViewById(rootView, id);
      if (areaTip == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.exam_area_container;
      LinearLayout examAreaContainer = ViewBindings.findChildViewById(rootView, id);
      if (examAreaContainer == null) {
        break missingId;
      }

      id = R.id.recycler;
      NestedScrollView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // Reached only once all seven views were found; the root cast requires a ConstraintLayout.
      return new ActivityExamAreaBinding((ConstraintLayout) rootView, areaRedLine, areaSubTip,
          areaTip, back, examAreaContainer, recycler, topBg);
    }
    // The resource name, not the raw integer ID, is put into the message so the missing view can
    // be identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
