/*
 * Binds R.layout.view_pdf_download_guide, a RelativeLayout root with one ImageView and two
 * TextViews, to typed fields. inflate creates the tree and passes it to bind. bind finds the three
 * children by id in order and either builds the binding or throws, naming the first id it could
 * not find.
 */
package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;

public final class ViewPdfDownloadGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView icGuidePdfArrow;

  @NonNull
  public final TextView tvGuideHint;

  @NonNull
  public final TextView tvGuideKnow;

  private ViewPdfDownloadGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView icGuidePdfArrow, @NonNull TextView tvGuideHint,
      @NonNull TextView tvGuideKnow) {
    this.rootView = rootView;
    this.icGuidePdfArrow = icGuidePdfArrow;
    this.tvGuideHint = tvGuideHint;
    this.tvGuideKnow = tvGuideKnow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPdfDownloadGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPdfDownloadGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used for layout parameters only; attachment is the separate
    // addView step below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_pdf_download_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPdfDownloadGuideBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id still in "id".
    int id;
    // Order matters only for the error: if ic_guide_pdf_arrow and tv_guide_know are both absent,
    // the message names ic_guide_pdf_arrow.
    missingId: {
      id = R.id.ic_guide_pdf_arrow;
      ImageView icGuidePdfArrow = ViewBindings.findChildViewById(rootView, id);
      if (icGuidePdfArrow == null) {
        break missingId;
      }

      id = R.id.tv_guide_hint;
      TextView tvGuideHint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideHint == null) {
        break missingId;
      }

      id = R.id.tv_guide_know;
      TextView tvGuideKnow = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideKnow == null) {
        break missingId;
      }

      // Reached once all three children are found; the cast needs the root itself to be a
      // RelativeLayout.
      return new ViewPdfDownloadGuideBinding((RelativeLayout) rootView, icGuidePdfArrow,
          tvGuideHint, tvGuideKnow);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
