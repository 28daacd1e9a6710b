/*
 * Gives typed access to the view_preview_prepare layout: a RelativeLayout root with an ImageView,
 * a LinearLayout and a TextView. inflate builds the tree and delegates to bind. bind looks the
 * three children up by ID in a fixed order and hands them to the private constructor, which only
 * stores them. When a lookup fails, bind throws a NullPointerException naming that ID instead of
 * returning, so a caller never sees a partly filled binding.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewPreviewPrepareBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPreviewPrepareTemp;

  @NonNull
  public final LinearLayout previewVideoHomeworkLin;

  @NonNull
  public final TextView tvPreviewPrepareTemp;

  private ViewPreviewPrepareBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPreviewPrepareTemp, @NonNull LinearLayout previewVideoHomeworkLin,
      @NonNull TextView tvPreviewPrepareTemp) {
    this.rootView = rootView;
    this.ivPreviewPrepareTemp = ivPreviewPrepareTemp;
    this.previewVideoHomeworkLin = previewVideoHomeworkLin;
    this.tvPreviewPrepareTemp = tvPreviewPrepareTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewPrepareBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: with no parent, the inflated root gets no parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewPrepareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only shapes layout parameters. The manual addView below
    // then requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_preview_prepare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewPrepareBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.iv_preview_prepare_temp;
      ImageView ivPreviewPrepareTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPrepareTemp == null) {
        break missingId;
      }

      // This class requires preview_video_homework_lin, while ViewPreviewPrepareHomeworkBinding
      // looks for preview_homework_video_lin. The two classes share their other two IDs.
      id = R.id.preview_video_homework_lin;
      LinearLayout previewVideoHomeworkLin = ViewBindings.findChildViewById(rootView, id);
      if (previewVideoHomeworkLin == null) {
        break missingId;
      }

      id = R.id.tv_preview_prepare_temp;
      TextView tvPreviewPrepareTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPrepareTemp == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after every lookup succeeds, so a missing child is
      // reported first. A root of another type then fails with ClassCastException.
      return new ViewPreviewPrepareBinding((RelativeLayout) rootView, ivPreviewPrepareTemp,
          previewVideoHomeworkLin, tvPreviewPrepareTemp);
    }
    // id names the lookup that broke out of the block. For example, when the text view is missing,
    // it is tv_preview_prepare_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
