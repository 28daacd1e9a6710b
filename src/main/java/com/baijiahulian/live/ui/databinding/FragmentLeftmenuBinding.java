/*
 * Binds the fragment_leftmenu layout: a LinearLayout root with two ImageViews and two TextViews.
 * inflate builds the tree and passes the root to bind. bind resolves the four children in order
 * and either returns a binding holding them or throws with the first id it could not find.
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

public final class FragmentLeftmenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentLeftMenuClearScreen;

  @NonNull
  public final TextView fragmentLeftMenuHuiyin;

  @NonNull
  public final ImageView fragmentLeftMenuSendMessage;

  @NonNull
  public final TextView fragmentLeftMenuStream;

  /**
   * Private, so the only way to get an instance is bind, which reaches this constructor only after
   * all four lookups return non-null views.
   */
  private FragmentLeftmenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentLeftMenuClearScreen, @NonNull TextView fragmentLeftMenuHuiyin,
      @NonNull ImageView fragmentLeftMenuSendMessage, @NonNull TextView fragmentLeftMenuStream) {
    this.rootView = rootView;
    this.fragmentLeftMenuClearScreen = fragmentLeftMenuClearScreen;
    this.fragmentLeftMenuHuiyin = fragmentLeftMenuHuiyin;
    this.fragmentLeftMenuSendMessage = fragmentLeftMenuSendMessage;
    this.fragmentLeftMenuStream = fragmentLeftMenuStream;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeftmenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeftmenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater leaves the view detached and uses parent, when non-null, only for
    // layout params. A true attachToParent makes the next line call addView, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.fragment_leftmenu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeftmenuBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Lookups go clear screen, huiyin, send message, stream. If huiyin and stream were both
    // absent, the break leaves id at fragment_left_menu_huiyin, and stream is never searched.
    missingId: {
      id = R.id.fragment_left_menu_clear_screen;
      ImageView fragmentLeftMenuClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLeftMenuClearScreen == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_huiyin;
      TextView fragmentLeftMenuHuiyin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLeftMenuHuiyin == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_send_message;
      ImageView fragmentLeftMenuSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLeftMenuSendMessage == null) {
        break missingId;
      }

      id = R.id.fragment_left_menu_stream;
      TextView fragmentLeftMenuStream = ViewBindings.findChildViewById(rootView, id);
      if (fragmentLeftMenuStream == null) {
        break missingId;
      }

      return new FragmentLeftmenuBinding((LinearLayout) rootView, fragmentLeftMenuClearScreen,
          fragmentLeftMenuHuiyin, fragmentLeftMenuSendMessage, fragmentLeftMenuStream);
    }
    // getResourceName maps the failing id to its package:type/entry name, which ends the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
