/*
 * Binds the chat input layout's forbid icon and input text view to public fields. inflate adds the
 * layout into a required parent and binds that parent. bind looks up input_chat_forbid_iv, then
 * input_chat_input_tv, and returns a binding only when both exist.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutChatInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView inputChatForbidIv;

  @NonNull
  public final TextView inputChatInputTv;

  private LayoutChatInputBinding(@NonNull View rootView,
      @NonNull AppCompatImageView inputChatForbidIv, @NonNull TextView inputChatInputTv) {
    this.rootView = rootView;
    this.inputChatForbidIv = inputChatForbidIv;
    this.inputChatInputTv = inputChatInputTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent this inflate overload attaches the views, so the parent, not a newly
    // created view, becomes the root.
    inflater.inflate(R.layout.layout_chat_input, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChatInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      id = R.id.input_chat_forbid_iv;
      AppCompatImageView inputChatForbidIv = ViewBindings.findChildViewById(rootView, id);
      if (inputChatForbidIv == null) {
        break missingId;
      }

      id = R.id.input_chat_input_tv;
      TextView inputChatInputTv = ViewBindings.findChildViewById(rootView, id);
      if (inputChatInputTv == null) {
        break missingId;
      }

      return new LayoutChatInputBinding(rootView, inputChatForbidIv, inputChatInputTv);
    }
    // If only input_chat_input_tv is absent, the first lookup passes and id is left as that view's
    // id. getResourceName then yields its full name, in the form package:id/input_chat_input_tv,
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
