/*
 * Binds a LinearLayout root that holds one TextView, found by ID, and exposes both to callers.
 * Instances come from inflate, which builds the layout and hands it to bind, or from bind on an
 * existing tree. If the TextView is absent, bind throws NullPointerException naming its ID instead
 * of returning.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DlgLpDebugStreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDlgDebugStream;

  private DlgLpDebugStreamBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDlgDebugStream) {
    this.rootView = rootView;
    this.tvDlgDebugStream = tvDlgDebugStream;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgLpDebugStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DlgLpDebugStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to build the root's layout params, and attaching happens below. A
    // true flag with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dlg_lp_debug_stream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgLpDebugStreamBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_dlg_debug_stream;
      TextView tvDlgDebugStream = ViewBindings.findChildViewById(rootView, id);
      if (tvDlgDebugStream == null) {
        break missingId;
      }

      // Even after the lookup succeeds, this cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new DlgLpDebugStreamBinding((LinearLayout) rootView, tvDlgDebugStream);
    }
    // The message names the one ID looked up, ending in id/tv_dlg_debug_stream.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
