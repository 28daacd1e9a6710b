/*
 * Binds q_webview_layout, exposing a LoadingView and the FrameLayout loadingLayout beside the
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind requires loading
 * first and loadingLayout second, and it throws on the first one it does not find.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.base.loading.LoadingView;
import com.ixtavan.syrabex.course.R;

public final class QWebviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loading;

  /**
   * Assigned from a generic lookup, so a view with this id that is not a FrameLayout fails with
   * ClassCastException inside bind.
   */
  @NonNull
  public final FrameLayout loadingLayout;

  private QWebviewLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingView loading,
      @NonNull FrameLayout loadingLayout) {
    this.rootView = rootView;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QWebviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater never attaches; parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.q_webview_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QWebviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // Both views were found; a root that is not a ConstraintLayout makes this cast throw.
      return new QWebviewLayoutBinding((ConstraintLayout) rootView, loading, loadingLayout);
    }
    // If loading is missing, id is never moved on to loadingLayout, so the message names loading
    // even when both are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
