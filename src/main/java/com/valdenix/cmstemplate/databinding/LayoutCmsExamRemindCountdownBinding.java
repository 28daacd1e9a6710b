/*
 * Maps the layout_cms_exam_remind_countdown layout, a LinearLayout root with one ImageView and
 * three TextViews, onto typed fields. inflate builds the tree and optionally attaches it before
 * passing it to bind. bind looks up all four children by id and constructs the binding only once
 * each is found; otherwise it throws with the missing id's resource name.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;

public final class LayoutCmsExamRemindCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSkip;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvLeftDay;

  @NonNull
  public final TextView tvPreContent;

  private LayoutCmsExamRemindCountdownBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSkip, @NonNull TextView tvDay, @NonNull TextView tvLeftDay,
      @NonNull TextView tvPreContent) {
    this.rootView = rootView;
    this.ivSkip = ivSkip;
    this.tvDay = tvDay;
    this.tvLeftDay = tvLeftDay;
    this.tvPreContent = tvPreContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCmsExamRemindCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, so the root lacks
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCmsExamRemindCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_cms_exam_remind_countdown, parent, false);
    // The flag is honoured by an explicit addView after inflation, so parent must be non-null
    // whenever it is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCmsExamRemindCountdownBinding bind(@NonNull View rootView) {
    // Resolve each required child in order; the first missing one is reported by its id.
    int id;
    // With four lookups, id can end at any of four values: if iv_skip and tv_day exist but
    // tv_left_day does not, tv_left_day is reported and tv_pre_content is never checked.
    missingId: {
      id = R.id.iv_skip;
      ImageView ivSkip = ViewBindings.findChildViewById(rootView, id);
      if (ivSkip == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_left_day;
      TextView tvLeftDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftDay == null) {
        break missingId;
      }

      id = R.id.tv_pre_content;
      TextView tvPreContent = ViewBindings.findChildViewById(rootView, id);
      if (tvPreContent == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new LayoutCmsExamRemindCountdownBinding((LinearLayout) rootView, ivSkip, tvDay,
          tvLeftDay, tvPreContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
