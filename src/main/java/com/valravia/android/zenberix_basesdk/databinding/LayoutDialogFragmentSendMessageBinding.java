/*
 * Gives typed access to the send-message dialog layout: a ConstraintLayout root holding an edit
 * field, an emoji image, an emoji container and a send area. Both inflate overloads end in bind,
 * which looks up each child by ID and either builds an instance holding those references or throws
 * naming the first ID it could not find. The references are final, so they stay fixed for as long
 * as the binding lives.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutDialogFragmentSendMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout containerEmojiFl;

  @NonNull
  public final AppCompatEditText editEt;

  @NonNull
  public final AppCompatImageView emojiIv;

  @NonNull
  public final ConstraintLayout inputContainerCl;

  @NonNull
  public final FrameLayout sendFl;

  @NonNull
  public final TextView sendTv;

  private LayoutDialogFragmentSendMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout containerEmojiFl, @NonNull AppCompatEditText editEt,
      @NonNull AppCompatImageView emojiIv, @NonNull ConstraintLayout inputContainerCl,
      @NonNull FrameLayout sendFl, @NonNull TextView sendTv) {
    this.rootView = rootView;
    this.containerEmojiFl = containerEmojiFl;
    this.editEt = editEt;
    this.emojiIv = emojiIv;
    this.inputContainerCl = inputContainerCl;
    this.sendFl = sendFl;
    this.sendTv = sendTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFragmentSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the returned view is the
    // layout's own root rather than the parent; the explicit addView below then attaches it. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_dialog_fragment_send_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFragmentSendMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that was
    // missing, so the code after the block can name it; only full success returns from inside.
    missingId: {
      id = R.id.container_emoji_fl;
      FrameLayout containerEmojiFl = ViewBindings.findChildViewById(rootView, id);
      if (containerEmojiFl == null) {
        break missingId;
      }

      id = R.id.edit_et;
      AppCompatEditText editEt = ViewBindings.findChildViewById(rootView, id);
      if (editEt == null) {
        break missingId;
      }

      id = R.id.emoji_iv;
      AppCompatImageView emojiIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiIv == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as the input container, so inputContainerCl and
      // getRoot() are the same object, and the cast throws ClassCastException if bind is given a
      // view that is not a ConstraintLayout.
      ConstraintLayout inputContainerCl = (ConstraintLayout) rootView;

      id = R.id.send_fl;
      FrameLayout sendFl = ViewBindings.findChildViewById(rootView, id);
      if (sendFl == null) {
        break missingId;
      }

      id = R.id.send_tv;
      TextView sendTv = ViewBindings.findChildViewById(rootView, id);
      if (sendTv == null) {
        break missingId;
      }

      return new LayoutDialogFragmentSendMessageBinding((ConstraintLayout) rootView,
          containerEmojiFl, editEt, emojiIv, inputContainerCl, sendFl, sendTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
