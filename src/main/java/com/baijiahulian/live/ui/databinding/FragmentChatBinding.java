/*
 * Gives typed access to the TextView and RecyclerView inside the fragment_chat layout, whose root
 * is a FrameLayout. inflate inflates the layout, attaches it to a parent if asked, and passes the
 * root to bind. bind confirms that both children exist, in a fixed order, before it builds the
 * binding, and it throws if either is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView fragmentChatEmptyNotice;

  @NonNull
  public final RecyclerView fragmentChatRecycler;

  private FragmentChatBinding(@NonNull FrameLayout rootView,
      @NonNull TextView fragmentChatEmptyNotice, @NonNull RecyclerView fragmentChatRecycler) {
    this.rootView = rootView;
    this.fragmentChatEmptyNotice = fragmentChatEmptyNotice;
    this.fragmentChatRecycler = fragmentChatRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent forced to false lets the parent supply layout params without
    // attaching the root. The manual addView below needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.fragment_chat_empty_notice;
      // findChildViewById searches below the root. If the notice is absent, id still holds
      // fragment_chat_empty_notice, and the recycler is never looked up.
      TextView fragmentChatEmptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyNotice == null) {
        break missingId;
      }

      id = R.id.fragment_chat_recycler;
      RecyclerView fragmentChatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatRecycler == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, even though both
      // children were found.
      return new FragmentChatBinding((FrameLayout) rootView, fragmentChatEmptyNotice,
          fragmentChatRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so a layout that lacks a required child fails as soon as
    // it is bound rather than on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
