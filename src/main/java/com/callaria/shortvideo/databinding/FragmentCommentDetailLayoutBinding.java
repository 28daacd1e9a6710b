/*
 * Binds the comment detail layout: a ConstraintLayout root with a comment input view, count and
 * filter text, a filter icon, a RecyclerView, a SmartRefreshLayout, a UiStateView and a
 * ConstraintLayout Group. bind resolves the eight children by ID in order and returns a binding
 * only when all of them are present. Every field can therefore be used without null checks.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.shortvideo.R;
import com.callaria.shortvideo.comment.ui.CommentChatInputView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentCommentDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommentChatInputView chatInput;

  @NonNull
  public final TextView commentNumberTv;

  /**
   * A ConstraintLayout Group draws nothing itself, and setting its visibility applies to the views
   * it references, so this one field acts on several views at once.
   */
  @NonNull
  public final Group extraContentViewGroup;

  @NonNull
  public final ImageView filterIv;

  @NonNull
  public final TextView filterTv;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final UiStateView stateView;

  private FragmentCommentDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentChatInputView chatInput, @NonNull TextView commentNumberTv,
      @NonNull Group extraContentViewGroup, @NonNull ImageView filterIv, @NonNull TextView filterTv,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.chatInput = chatInput;
    this.commentNumberTv = commentNumberTv;
    this.extraContentViewGroup = extraContentViewGroup;
    this.filterIv = filterIv;
    this.filterTv = filterTv;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the layout file are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommentDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root; attaching happens below, so
    // bind is never handed the parent.
    View root = inflater.inflate(R.layout.fragment_comment_detail_layout, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommentDetailLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.chat_input;
      // Views are matched purely by ID, and the declared variable type decides the cast, so a view
      // of another class under this ID throws ClassCastException instead of reaching the null
      // check.
      CommentChatInputView chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.comment_number_tv;
      TextView commentNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (commentNumberTv == null) {
        break missingId;
      }

      id = R.id.extra_content_view_group;
      Group extraContentViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraContentViewGroup == null) {
        break missingId;
      }

      id = R.id.filter_iv;
      ImageView filterIv = ViewBindings.findChildViewById(rootView, id);
      if (filterIv == null) {
        break missingId;
      }

      id = R.id.filter_tv;
      TextView filterTv = ViewBindings.findChildViewById(rootView, id);
      if (filterTv == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // refresh_layout is checked after recycle_view, so if both are absent the error names
      // recycle_view.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Constructed only after all eight lookups succeed; the root cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentCommentDetailLayoutBinding((ConstraintLayout) rootView, chatInput,
          commentNumberTv, extraContentViewGroup, filterIv, filterTv, recycleView, refreshLayout,
          stateView);
    }
    // Example: a layout lacking only state_view passes seven checks, breaks with id set to
    // R.id.state_view, and throws with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
