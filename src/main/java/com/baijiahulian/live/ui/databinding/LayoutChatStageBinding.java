/*
 * Binds the chat stage layout's two RecyclerViews, a ConstraintLayout container, a StageHandView
 * and a ChatInputView to public final fields. inflate places the layout's views inside the given
 * parent and binds that parent as the root. bind resolves the five ids in a fixed order and either
 * returns a binding holding all of them or throws naming the first missing one, so callers never
 * get a partly filled binding.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageHandView;
import com.baijiahulian.live.ui.study.chat.ChatInputView;

public final class LayoutChatStageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * onlineRv and stageRv are both RecyclerView and are told apart only by their ids, online_rv and
   * stage_rv.
   */
  @NonNull
  public final RecyclerView onlineRv;

  @NonNull
  public final ConstraintLayout stageContainerLl;

  @NonNull
  public final StageHandView stageInputHandView;

  @NonNull
  public final ChatInputView stageInputView;

  @NonNull
  public final RecyclerView stageRv;

  private LayoutChatStageBinding(@NonNull View rootView, @NonNull RecyclerView onlineRv,
      @NonNull ConstraintLayout stageContainerLl, @NonNull StageHandView stageInputHandView,
      @NonNull ChatInputView stageInputView, @NonNull RecyclerView stageRv) {
    this.rootView = rootView;
    this.onlineRv = onlineRv;
    this.stageContainerLl = stageContainerLl;
    this.stageInputHandView = stageInputHandView;
    this.stageInputView = stageInputView;
    this.stageRv = stageRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatStageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because it receives the inflated views and is the view that bind
    // searches.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_chat_stage, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChatStageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.online_rv;
      RecyclerView onlineRv = ViewBindings.findChildViewById(rootView, id);
      if (onlineRv == null) {
        break missingId;
      }

      id = R.id.stage_container_ll;
      ConstraintLayout stageContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (stageContainerLl == null) {
        break missingId;
      }

      id = R.id.stage_input_hand_view;
      StageHandView stageInputHandView = ViewBindings.findChildViewById(rootView, id);
      if (stageInputHandView == null) {
        break missingId;
      }

      id = R.id.stage_input_view;
      // A view under stage_input_view that is not a ChatInputView fails this assignment cast with
      // ClassCastException instead of producing the missing-view error.
      ChatInputView stageInputView = ViewBindings.findChildViewById(rootView, id);
      if (stageInputView == null) {
        break missingId;
      }

      id = R.id.stage_rv;
      RecyclerView stageRv = ViewBindings.findChildViewById(rootView, id);
      if (stageRv == null) {
        break missingId;
      }

      return new LayoutChatStageBinding(rootView, onlineRv, stageContainerLl, stageInputHandView,
          stageInputView, stageRv);
    }
    // With only stage_rv absent, the first four lookups succeed and the thrown message names
    // stage_rv, the last id checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
