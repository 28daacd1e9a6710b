/*
 * Wraps the item_online_user_loadmore layout and exposes its progress bar as a typed field, for a
 * row shown while more online users load. Inflate and bind work like the other row holders: look
 * up the single child, then build the holder.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemOnlineUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itemOnlineUserProgress;

  private ItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemOnlineUserProgress) {
    this.rootView = rootView;
    this.itemOnlineUserProgress = itemOnlineUserProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the row's layout params come only from its own layout
    // file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The manual addView below then runs only on request
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_online_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, breaking out of this block always means the progress bar was not
    // found.
    missingId: {
      id = R.id.item_online_user_progress;
      ProgressBar itemOnlineUserProgress = ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserProgress == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. Any other root type throws here instead of
      // reporting a missing view.
      return new ItemOnlineUserLoadmoreBinding((LinearLayout) rootView, itemOnlineUserProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
