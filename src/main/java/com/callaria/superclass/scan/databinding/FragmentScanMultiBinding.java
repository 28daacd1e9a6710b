/*
 * Gives typed access to the nine views of the fragment_scan_multi layout. These include the camera
 * SurfaceView, the ScanResultView that draws detected codes, the hint and button text views, and
 * an inner ConstraintLayout layer. The inflate overloads create the layout and pass its root to
 * bind, which checks each view by ID in a fixed order and throws on the first one missing. The
 * instance holds only these references, and getRoot returns the outer ConstraintLayout.
 */
package com.callaria.superclass.scan.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.scan.R;
import com.callaria.superclass.scan.ui.view.ScanResultView;

public final class FragmentScanMultiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bookBindingTips;

  @NonNull
  public final ConstraintLayout clInsertLayer;

  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView noNetworkTip;

  @NonNull
  public final TextView operationInsBtn;

  @NonNull
  public final ImageView scanBack;

  /**
   * Typed as the project's ScanResultView, so the view declared at scan_result must be that class.
   */
  @NonNull
  public final ScanResultView scanResult;

  @NonNull
  public final ImageView scanStrip;

  @NonNull
  public final SurfaceView scanSurface;

  private FragmentScanMultiBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bookBindingTips, @NonNull ConstraintLayout clInsertLayer,
      @NonNull Guideline line, @NonNull TextView noNetworkTip, @NonNull TextView operationInsBtn,
      @NonNull ImageView scanBack, @NonNull ScanResultView scanResult, @NonNull ImageView scanStrip,
      @NonNull SurfaceView scanSurface) {
    this.rootView = rootView;
    this.bookBindingTips = bookBindingTips;
    this.clInsertLayer = clInsertLayer;
    this.line = line;
    this.noNetworkTip = noNetworkTip;
    this.operationInsBtn = operationInsBtn;
    this.scanBack = scanBack;
    this.scanResult = scanResult;
    this.scanStrip = scanStrip;
    this.scanSurface = scanSurface;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScanMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so no container layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so inflate returns the layout root
    // instead of parent; the root is added to parent next if requested.
    View root = inflater.inflate(R.layout.fragment_scan_multi, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before every lookup, so a break leaves it holding the failing view's ID.
    // The order here decides which view is reported when several are absent; for example, a
    // missing book_binding_tips is reported ahead of a missing scan_surface.
    missingId: {
      id = R.id.book_binding_tips;
      TextView bookBindingTips = ViewBindings.findChildViewById(rootView, id);
      if (bookBindingTips == null) {
        break missingId;
      }

      id = R.id.cl_insert_layer;
      ConstraintLayout clInsertLayer = ViewBindings.findChildViewById(rootView, id);
      if (clInsertLayer == null) {
        break missingId;
      }

      id = R.id.line;
      Guideline line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.no_network_tip;
      TextView noNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkTip == null) {
        break missingId;
      }

      id = R.id.operation_ins_btn;
      TextView operationInsBtn = ViewBindings.findChildViewById(rootView, id);
      if (operationInsBtn == null) {
        break missingId;
      }

      id = R.id.scan_back;
      ImageView scanBack = ViewBindings.findChildViewById(rootView, id);
      if (scanBack == null) {
        break missingId;
      }

      id = R.id.scan_result;
      ScanResultView scanResult = ViewBindings.findChildViewById(rootView, id);
      if (scanResult == null) {
        break missingId;
      }

      id = R.id.scan_strip;
      ImageView scanStrip = ViewBindings.findChildViewById(rootView, id);
      if (scanStrip == null) {
        break missingId;
      }

      id = R.id.scan_surface;
      SurfaceView scanSurface = ViewBindings.findChildViewById(rootView, id);
      if (scanSurface == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; the cast requires the root view to be a
      // ConstraintLayout.
      return new FragmentScanMultiBinding((ConstraintLayout) rootView, bookBindingTips,
          clInsertLayer, line, noNetworkTip, operationInsBtn, scanBack, scanResult, scanStrip,
          scanSurface);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
