/*
 * Wraps the rank list fragment layout, whose root is a FrameLayout, and exposes a RelativeLayout,
 * a FrameLayout and a ListView as typed fields. inflate creates the layout's own root, optionally
 * adds it to a parent, and binds that root. bind checks all three ids and then casts the root to
 * FrameLayout.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveFragmentRankListBinding implements ViewBinding {
  /**
   * Typed as FrameLayout, so bind's cast requires the root of the tree to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout boardRankListNone;

  @NonNull
  public final FrameLayout fragmentCurrentSelf;

  @NonNull
  public final ListView listViewRankList;

  private LiveFragmentRankListBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout boardRankListNone, @NonNull FrameLayout fragmentCurrentSelf,
      @NonNull ListView listViewRankList) {
    this.rootView = rootView;
    this.boardRankListNone = boardRankListNone;
    this.fragmentCurrentSelf = fragmentCurrentSelf;
    this.listViewRankList = listViewRankList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFragmentRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root comes back detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFragmentRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attach set to false, so it can supply layout parameters but the view
    // is not added yet. bind therefore always receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.live_fragment_rank_list, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFragmentRankListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.board_rank_list_none;
      RelativeLayout boardRankListNone = ViewBindings.findChildViewById(rootView, id);
      if (boardRankListNone == null) {
        break missingId;
      }

      id = R.id.fragment_current_self;
      FrameLayout fragmentCurrentSelf = ViewBindings.findChildViewById(rootView, id);
      if (fragmentCurrentSelf == null) {
        break missingId;
      }

      id = R.id.list_view_rank_list;
      ListView listViewRankList = ViewBindings.findChildViewById(rootView, id);
      if (listViewRankList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, even after all three
      // lookups have succeeded.
      return new LiveFragmentRankListBinding((FrameLayout) rootView, boardRankListNone,
          fragmentCurrentSelf, listViewRankList);
    }
    // Example: if list_view_rank_list is missing, the first two lookups pass and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
