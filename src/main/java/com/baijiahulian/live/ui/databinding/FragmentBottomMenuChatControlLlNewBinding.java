/*
 * Binds the fragment_bottom_menu_chat_control_ll_new layout: a LinearLayout root holding one
 * TextView. bind looks up that text view first and only then casts the root, storing it both as
 * rootView and as fragmentBottomMenuChatControlLlNew. A missing text view ends in a
 * NullPointerException naming its ID.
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

public final class FragmentBottomMenuChatControlLlNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatControlLlNewTextview;

  @NonNull
  public final LinearLayout fragmentBottomMenuChatControlLlNew;

  private FragmentBottomMenuChatControlLlNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatControlLlNewTextview,
      @NonNull LinearLayout fragmentBottomMenuChatControlLlNew) {
    this.rootView = rootView;
    this.chatControlLlNewTextview = chatControlLlNewTextview;
    this.fragmentBottomMenuChatControlLlNew = fragmentBottomMenuChatControlLlNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlNewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlNewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, reaches bind. Any attach is
    // done afterwards by addView.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_chat_control_ll_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlNewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // This lookup runs before the root cast, so a tree missing this view reports the missing ID
      // even when its root is not a LinearLayout.
      id = R.id.chat_control_ll_new_textview;
      TextView chatControlLlNewTextview = ViewBindings.findChildViewById(rootView, id);
      if (chatControlLlNewTextview == null) {
        break missingId;
      }

      // Same object as rootView. It is cast rather than looked up because findChildViewById skips
      // the view it starts from.
      LinearLayout fragmentBottomMenuChatControlLlNew = (LinearLayout) rootView;

      return new FragmentBottomMenuChatControlLlNewBinding((LinearLayout) rootView,
          chatControlLlNewTextview, fragmentBottomMenuChatControlLlNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
