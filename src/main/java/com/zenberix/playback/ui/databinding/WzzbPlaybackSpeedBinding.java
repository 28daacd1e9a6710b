/*
 * Binds a RelativeLayout inflated from R.layout.wzzb_playback_speed to the ListView
 * layoutLivebackListDialogLv. Both inflate overloads end in bind, which looks the ListView up
 * under the root and throws a NullPointerException naming the id if it is absent.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackSpeedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView layoutLivebackListDialogLv;

  private WzzbPlaybackSpeedBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView layoutLivebackListDialogLv) {
    this.rootView = rootView;
    this.layoutLivebackListDialogLv = layoutLivebackListDialogLv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root comes back detached and without layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wzzb_playback_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackSpeedBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_liveback_list_dialog_lv;
      ListView layoutLivebackListDialogLv = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackListDialogLv == null) {
        break missingId;
      }

      // This cast is unchecked, so the root must be a RelativeLayout or this throws
      // ClassCastException after the ListView was found.
      return new WzzbPlaybackSpeedBinding((RelativeLayout) rootView, layoutLivebackListDialogLv);
    }
    // Reached only via break missingId. The label and this String share a name, which Java allows
    // because labels are kept apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
