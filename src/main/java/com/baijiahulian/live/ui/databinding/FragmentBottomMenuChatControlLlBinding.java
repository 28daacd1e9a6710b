/*
 * Binds the fragment_bottom_menu_chat_control_ll layout: a LinearLayout root holding an input text
 * view and a shortcut-reply group made of an image, a layout and a text view. inflate builds the
 * tree and passes it to bind, which checks four child IDs in order and then calls the private
 * constructor. If any of them is missing, bind throws a NullPointerException naming that resource.
 * The root is stored twice, once as rootView and once as fragmentBottomMenuChatControlLl.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentBottomMenuChatControlLlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the cast root instead of looking it up.
   */
  @NonNull
  public final LinearLayout fragmentBottomMenuChatControlLl;

  @NonNull
  public final TextView fragmentBottomMenuInputText;

  @NonNull
  public final ImageView shortcutReplyImage;

  @NonNull
  public final LinearLayout shortcutReplyLl;

  @NonNull
  public final TextView shortcutReplyText;

  private FragmentBottomMenuChatControlLlBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentBottomMenuChatControlLl,
      @NonNull TextView fragmentBottomMenuInputText, @NonNull ImageView shortcutReplyImage,
      @NonNull LinearLayout shortcutReplyLl, @NonNull TextView shortcutReplyText) {
    this.rootView = rootView;
    this.fragmentBottomMenuChatControlLl = fragmentBottomMenuChatControlLl;
    this.fragmentBottomMenuInputText = fragmentBottomMenuInputText;
    this.shortcutReplyImage = shortcutReplyImage;
    this.shortcutReplyLl = shortcutReplyLl;
    this.shortcutReplyText = shortcutReplyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attaching is left to the addView below, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_bottom_menu_chat_control_ll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomMenuChatControlLlBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // findChildViewById searches only below rootView and never matches the root itself, so the
      // root is taken directly. If the root is not a LinearLayout, this cast throws before any
      // lookup runs.
      LinearLayout fragmentBottomMenuChatControlLl = (LinearLayout) rootView;

      id = R.id.fragment_bottom_menu_input_text;
      TextView fragmentBottomMenuInputText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuInputText == null) {
        break missingId;
      }

      id = R.id.shortcut_reply_image;
      ImageView shortcutReplyImage = ViewBindings.findChildViewById(rootView, id);
      if (shortcutReplyImage == null) {
        break missingId;
      }

      id = R.id.shortcut_reply_ll;
      LinearLayout shortcutReplyLl = ViewBindings.findChildViewById(rootView, id);
      if (shortcutReplyLl == null) {
        break missingId;
      }

      // As with each lookup, a view with this ID whose type is not TextView throws
      // ClassCastException rather than taking the missing-view path.
      id = R.id.shortcut_reply_text;
      TextView shortcutReplyText = ViewBindings.findChildViewById(rootView, id);
      if (shortcutReplyText == null) {
        break missingId;
      }

      return new FragmentBottomMenuChatControlLlBinding((LinearLayout) rootView,
          fragmentBottomMenuChatControlLl, fragmentBottomMenuInputText, shortcutReplyImage,
          shortcutReplyLl, shortcutReplyText);
    }
    // The message uses the last assigned id. For example, it names shortcut_reply_image when the
    // input text was found but that image was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
