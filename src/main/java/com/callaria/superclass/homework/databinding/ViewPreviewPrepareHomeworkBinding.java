/*
 * Gives typed access to the view_preview_prepare_homework layout: a RelativeLayout root with an
 * ImageView, a LinearLayout and a TextView. inflate builds the tree and delegates to bind. bind
 * finds the three children by ID and passes them to the private constructor, which only stores
 * them. Any failed lookup ends bind with a NullPointerException that names the missing ID, so
 * every public field of a returned binding is non-null.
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

public final class ViewPreviewPrepareHomeworkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPreviewPrepareTemp;

  /**
   * Found through preview_homework_video_lin. A root that has only the preview_video_homework_lin
   * ID required by ViewPreviewPrepareBinding fails this lookup, so the two classes are not
   * interchangeable.
   */
  @NonNull
  public final LinearLayout previewHomeworkVideoLin;

  @NonNull
  public final TextView tvPreviewPrepareTemp;

  private ViewPreviewPrepareHomeworkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivPreviewPrepareTemp, @NonNull LinearLayout previewHomeworkVideoLin,
      @NonNull TextView tvPreviewPrepareTemp) {
    this.rootView = rootView;
    this.ivPreviewPrepareTemp = ivPreviewPrepareTemp;
    this.previewHomeworkVideoLin = previewHomeworkVideoLin;
    this.tvPreviewPrepareTemp = tvPreviewPrepareTemp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPreviewPrepareHomeworkBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the root is inflated without a parent and gets no parent-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPreviewPrepareHomeworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters, with attach false. Attaching happens by hand
    // next and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_preview_prepare_homework, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPreviewPrepareHomeworkBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so the failure path can report the first missing view.
    int id;
    missingId: {
      id = R.id.iv_preview_prepare_temp;
      ImageView ivPreviewPrepareTemp = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewPrepareTemp == null) {
        break missingId;
      }

      id = R.id.preview_homework_video_lin;
      LinearLayout previewHomeworkVideoLin = ViewBindings.findChildViewById(rootView, id);
      if (previewHomeworkVideoLin == null) {
        break missingId;
      }

      id = R.id.tv_preview_prepare_temp;
      TextView tvPreviewPrepareTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewPrepareTemp == null) {
        break missingId;
      }

      // Casting after all lookups means a missing child is reported before a non-RelativeLayout
      // root fails with ClassCastException.
      return new ViewPreviewPrepareHomeworkBinding((RelativeLayout) rootView, ivPreviewPrepareTemp,
          previewHomeworkVideoLin, tvPreviewPrepareTemp);
    }
    // Only the first missing ID is reported. For example, with the image absent, the later lookups
    // never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
