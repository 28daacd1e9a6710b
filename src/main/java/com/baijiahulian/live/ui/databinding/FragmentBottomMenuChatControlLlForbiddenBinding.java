/*
 * Binds the fragment_bottom_menu_chat_control_ll_forbidden layout: a LinearLayout root with one
 * TextView inside it. inflate creates the tree and calls bind, which takes the root by cast, looks
 * up the single child and constructs the binding. If the text view is absent, bind throws a
 * NullPointerException naming that ID.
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

public final class FragmentBottomMenuChatControlLlForbiddenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, exposed publicly.
   */
  @NonNull
  public final LinearLayout fragmentBottomMenuChatControlLlForbidden;

  @NonNull
  public final TextView fragmentBottomMenuChatControlTvForbidden;

  private FragmentBottomMenuChatControlLlForbiddenBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentBottomMenuChatControlLlForbidden,
      @NonNull TextView fragmentBottomMenuChatControlTvForbidden) {
    this.rootView = rootView;
    this.fragmentBottomMenuChatControlLlForbidden = fragmentBottomMenuChatControlLlForbidden;
    this.fragmentBottomMenuChatControlTvForbidden = fragmentBottomMenuChatControlTvForbidden;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlForbiddenBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlForbiddenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is this layout's own root, which bind needs
    // for its cast and lookup.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_chat_control_ll_forbidden, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlForbiddenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Taken by cast because findChildViewById does not match the view it starts from. The cast
      // throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout fragmentBottomMenuChatControlLlForbidden = (LinearLayout) rootView;

      id = R.id.fragment_bottom_menu_chat_control_tv_forbidden;
      TextView fragmentBottomMenuChatControlTvForbidden = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuChatControlTvForbidden == null) {
        break missingId;
      }

      return new FragmentBottomMenuChatControlLlForbiddenBinding((LinearLayout) rootView,
          fragmentBottomMenuChatControlLlForbidden, fragmentBottomMenuChatControlTvForbidden);
    }
    // Only one ID can reach this point, the forbidden text view, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
