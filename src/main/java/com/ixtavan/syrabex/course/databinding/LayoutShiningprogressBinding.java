/*
 * Binds a shining progress layout: a root view plus a step progress bar, an outer image and a
 * Lottie animation, each found by id under the root. bind() looks the children up in order and
 * throws on the first one absent. inflate() adds the layout to a parent and binds that parent.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.widget.commonview.StepProgressBar;

public final class LayoutShiningprogressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final StepProgressBar progressbarInner;

  @NonNull
  public final ImageView progressbarOuter;

  @NonNull
  public final LottieAnimationView shine;

  private LayoutShiningprogressBinding(@NonNull View rootView,
      @NonNull StepProgressBar progressbarInner, @NonNull ImageView progressbarOuter,
      @NonNull LottieAnimationView shine) {
    this.rootView = rootView;
    this.progressbarInner = progressbarInner;
    this.progressbarOuter = progressbarOuter;
    this.shine = shine;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShiningprogressBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    missingId: {
      id = R.id.progressbarInner;
      StepProgressBar progressbarInner = ViewBindings.findChildViewById(rootView, id);
      if (progressbarInner == null) {
        // Later lookups are skipped, so only the first absent child of the three is reported.
        break missingId;
      }

      id = R.id.progressbarOuter;
      ImageView progressbarOuter = ViewBindings.findChildViewById(rootView, id);
      if (progressbarOuter == null) {
        break missingId;
      }

      id = R.id.shine;
      LottieAnimationView shine = ViewBindings.findChildViewById(rootView, id);
      if (shine == null) {
        break missingId;
      }

      return new LayoutShiningprogressBinding(rootView, progressbarInner, progressbarOuter, shine);
    }
    // Reaching here means a lookup failed and id still holds that child's id, which is resolved to
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutShiningprogressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be absent here, because it both receives the inflated views and becomes
    // the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the inflated views to it.
    inflater.inflate(R.layout.layout_shiningprogress, parent);
    // Binding the parent means getRoot() returns the parent, not the layout's own top view.
    return bind(parent);
  }
}
