/*
 * Binds the item_vote_layout views into a caller-supplied parent, which becomes the binding root.
 * inflate adds the layout's views to the parent and binds the parent, and bind looks up the
 * background container, the list and the title in that order, throwing with the name of the first
 * id it cannot find.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * 投票布局
 * */
public final class ItemVoteLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or any view given directly to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout bgView;

  /**
   * A RecyclerView shows nothing until a caller gives it a layout manager and an adapter.
   */
  @NonNull
  public final RecyclerView voteRv;

  @NonNull
  public final GTUITextView voteTitle;

  private ItemVoteLayoutBinding(@NonNull View rootView, @NonNull LinearLayout bgView,
      @NonNull RecyclerView voteRv, @NonNull GTUITextView voteTitle) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.voteRv = voteRv;
    this.voteTitle = voteTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Has no unattached form; the parent both receives the inflated views and serves as the root.
   */
  @NonNull
  public static ItemVoteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because the layout has nowhere to be inflated into without
    // it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater attaches the inflated views to parent.
    inflater.inflate(R.layout.item_vote_layout, parent);
    // Binds the parent, not the inflate result, so the lookups cover everything under parent.
    return bind(parent);
  }

  @NonNull
  public static ItemVoteLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The id is set before each search, so a break carries the failing one. For example, with
    // bg_view and vote_rv present but vote_title absent, id ends as R.id.vote_title.
    missingId: {
      id = R.id.bg_view;
      LinearLayout bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.vote_rv;
      RecyclerView voteRv = ViewBindings.findChildViewById(rootView, id);
      if (voteRv == null) {
        break missingId;
      }

      id = R.id.vote_title;
      GTUITextView voteTitle = ViewBindings.findChildViewById(rootView, id);
      if (voteTitle == null) {
        break missingId;
      }

      // Built only after all three views were found. The root is kept as a plain View, so any
      // parent type works.
      return new ItemVoteLayoutBinding(rootView, bgView, voteRv, voteTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
