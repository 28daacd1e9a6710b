/*
 * Binds the expanded input layout, whose FrameLayout root also serves as the bottom-sheet
 * container, to typed fields for its edit field, send, zoom-out and camera icons and a text-count
 * label. Both inflate methods funnel into bind, which looks up five child views in turn and throws
 * a NullPointerException naming the first id it cannot find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewChatTextInputZoomInLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText chatEdit;

  @NonNull
  public final ImageView chatSend;

  @NonNull
  public final ImageView chatZoomOut;

  /**
   * Holds the same object as rootView, so getRoot and this field return one view.
   */
  @NonNull
  public final FrameLayout designBottomSheet;

  @NonNull
  public final ImageView ivChatCamera;

  @NonNull
  public final TextView tvTextCount;

  private ViewChatTextInputZoomInLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EditText chatEdit, @NonNull ImageView chatSend, @NonNull ImageView chatZoomOut,
      @NonNull FrameLayout designBottomSheet, @NonNull ImageView ivChatCamera,
      @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.chatEdit = chatEdit;
    this.chatSend = chatSend;
    this.chatZoomOut = chatZoomOut;
    this.designBottomSheet = designBottomSheet;
    this.ivChatCamera = ivChatCamera;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTextInputZoomInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTextInputZoomInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; attaching is done by hand below so that bind receives
    // the inflated root, not the parent.
    View root = inflater.inflate(R.layout.view_chat_text_input_zoom_in_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTextInputZoomInLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.chat_edit;
      EditText chatEdit = ViewBindings.findChildViewById(rootView, id);
      if (chatEdit == null) {
        break missingId;
      }

      id = R.id.chat_send;
      ImageView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.chat_zoom_out;
      ImageView chatZoomOut = ViewBindings.findChildViewById(rootView, id);
      if (chatZoomOut == null) {
        break missingId;
      }

      // The root itself is the bottom sheet, so no lookup is made: findChildViewById searches only
      // below rootView and would never match it. id is not updated for this step, so a wrong root
      // type fails here with ClassCastException, not with the missing-view message.
      FrameLayout designBottomSheet = (FrameLayout) rootView;

      id = R.id.iv_chat_camera;
      ImageView ivChatCamera = ViewBindings.findChildViewById(rootView, id);
      if (ivChatCamera == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // This second cast cannot fail once the one above has passed.
      return new ViewChatTextInputZoomInLayoutBinding((FrameLayout) rootView, chatEdit, chatSend,
          chatZoomOut, designBottomSheet, ivChatCamera, tvTextCount);
    }
    // id names the first missing view in lookup order, for example chat_send when chat_edit was
    // found but chat_send was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
