/*
 * Binds the emoji popup layout, a LinearLayout holding one required image view. The inflate
 * overloads create the root and pass it to bind, which wraps it only when that image is found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class PopupwindowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentEmojiPopupwindow;

  private PopupwindowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentEmojiPopupwindow) {
    this.rootView = rootView;
    this.fragmentEmojiPopupwindow = fragmentEmojiPopupwindow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no container layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below by hand; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.popupwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupwindowBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // The only lookup, so any failure reports fragment_emoji_popupwindow by its full resource
      // name.
      id = R.id.fragment_emoji_popupwindow;
      ImageView fragmentEmojiPopupwindow = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmojiPopupwindow == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout.
      return new PopupwindowBinding((LinearLayout) rootView, fragmentEmojiPopupwindow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
