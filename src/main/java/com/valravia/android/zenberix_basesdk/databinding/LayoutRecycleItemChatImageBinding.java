/*
 * Wraps the chat image row: a LinearLayoutCompat root with a name TextView and a FlowImageLayout.
 * The inflate overloads build the layout and hand its root to bind, which finds both children by
 * ID, name first, and throws with the ID of the first one missing.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.widget.FlowImageLayout;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutRecycleItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView chatImageNameTv;

  @NonNull
  public final FlowImageLayout imageLayout;

  private LayoutRecycleItemChatImageBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView chatImageNameTv, @NonNull FlowImageLayout imageLayout) {
    this.rootView = rootView;
    this.chatImageNameTv = chatImageNameTv;
    this.imageLayout = imageLayout;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecycleItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecycleItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false yields the row root itself, which bind requires; attaching it afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_recycle_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecycleItemChatImageBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched so the failure path can report it. For instance, a missing
    // image_layout leaves id set to that ID after the name view was found.
    missingId: {
      id = R.id.chat_image_name_tv;
      TextView chatImageNameTv = ViewBindings.findChildViewById(rootView, id);
      if (chatImageNameTv == null) {
        break missingId;
      }

      id = R.id.image_layout;
      FlowImageLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; a root other than LinearLayoutCompat throws
      // ClassCastException.
      return new LayoutRecycleItemChatImageBinding((LinearLayoutCompat) rootView, chatImageNameTv,
          imageLayout);
    }
    // getResourceName turns the numeric ID into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
