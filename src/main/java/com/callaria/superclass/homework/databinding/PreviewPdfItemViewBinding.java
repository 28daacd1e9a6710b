/*
 * Wraps the PDF preview item: a FrameLayout root that also serves as the page container, with an
 * ImageView inside it. inflate builds the layout and hands its root to bind. bind finds the image
 * view by id and reuses the root as the container, so getRoot and pdfPageContainer return the same
 * instance.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class PreviewPdfItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView pdfImageView;

  /**
   * Same instance as root, as bind assigns the root itself to this field.
   */
  @NonNull
  public final FrameLayout pdfPageContainer;

  private PreviewPdfItemViewBinding(@NonNull FrameLayout root, @NonNull ImageView pdfImageView,
      @NonNull FrameLayout pdfPageContainer) {
    this.root = root;
    this.pdfImageView = pdfImageView;
    this.pdfPageContainer = pdfPageContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static PreviewPdfItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewPdfItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the FrameLayout item root, and attaching happens below only when asked. A true
    // flag requires a non-null parent.
    View root = inflater.inflate(R.layout.preview_pdf_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewPdfItemViewBinding bind(@NonNull View rootView) {
    String missingId;
    int id;

    id = R.id.pdf_imageView;
    // The image lookup comes before the casts, so a missing pdf_imageView is reported even when
    // the root is not a FrameLayout.
    ImageView pdfImageView = ViewBindings.findChildViewById(rootView, id);
    if (pdfImageView == null) {
      missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root view itself is the page container.
    FrameLayout pdfPageContainer = (FrameLayout) rootView;

    // rootView is passed as both the root and the container, so the two FrameLayout fields hold
    // one object.
    return new PreviewPdfItemViewBinding((FrameLayout) rootView, pdfImageView, pdfPageContainer);
  }
}
