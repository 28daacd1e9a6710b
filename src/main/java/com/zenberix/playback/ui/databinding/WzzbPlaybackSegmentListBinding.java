/*
 * Binds a LinearLayout inflated from R.layout.wzzb_playback_segment_list to its single ListView,
 * fragmentLivebackCatalogListview. The inflate overloads create the view and pass it to bind, and
 * bind can also be called on an existing view. Either path fails with a NullPointerException
 * naming the id if the ListView is absent.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackSegmentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView fragmentLivebackCatalogListview;

  private WzzbPlaybackSegmentListBinding(@NonNull LinearLayout rootView,
      @NonNull ListView fragmentLivebackCatalogListview) {
    this.rootView = rootView;
    this.fragmentLivebackCatalogListview = fragmentLivebackCatalogListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackSegmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackSegmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than parent, and attaching is
    // done separately. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.wzzb_playback_segment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackSegmentListBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fragment_liveback_catalog_listview;
      ListView fragmentLivebackCatalogListview = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLivebackCatalogListview == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after the lookup, so a root of the wrong type throws
      // ClassCastException rather than the missing-view exception.
      return new WzzbPlaybackSegmentListBinding((LinearLayout) rootView,
          fragmentLivebackCatalogListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
