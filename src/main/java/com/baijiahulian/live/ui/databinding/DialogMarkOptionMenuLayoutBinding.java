/*
 * Holds typed references to the views of the dialog_mark_option_menu_layout resource: three
 * RelativeLayout rows and three ImageViews. Either inflate overload reads the layout and passes
 * its root to bind. bind looks up each child id in a fixed order and builds the holder only after
 * all of them are found, and it can also be used on a tree inflated elsewhere. All fields are
 * final and set once, so a binding always reflects the tree it was built from.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogMarkOptionMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout liveMarkOptionCustomRv;

  @NonNull
  public final ImageView liveMarkOptionImportantIv;

  @NonNull
  public final RelativeLayout liveMarkOptionImportantRv;

  @NonNull
  public final ImageView liveMarkOptionUnCustomIv;

  @NonNull
  public final ImageView liveMarkOptionUnUnderstandIv;

  @NonNull
  public final RelativeLayout liveMarkOptionUnUnderstandRv;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private DialogMarkOptionMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout liveMarkOptionCustomRv, @NonNull ImageView liveMarkOptionImportantIv,
      @NonNull RelativeLayout liveMarkOptionImportantRv, @NonNull ImageView liveMarkOptionUnCustomIv,
      @NonNull ImageView liveMarkOptionUnUnderstandIv,
      @NonNull RelativeLayout liveMarkOptionUnUnderstandRv) {
    this.rootView = rootView;
    this.liveMarkOptionCustomRv = liveMarkOptionCustomRv;
    this.liveMarkOptionImportantIv = liveMarkOptionImportantIv;
    this.liveMarkOptionImportantRv = liveMarkOptionImportantRv;
    this.liveMarkOptionUnCustomIv = liveMarkOptionUnCustomIv;
    this.liveMarkOptionUnUnderstandIv = liveMarkOptionUnUnderstandIv;
    this.liveMarkOptionUnUnderstandRv = liveMarkOptionUnUnderstandRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarkOptionMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarkOptionMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout parameters for the root, while false leaves
    // attaching to the addView call below. With attachToParent true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.dialog_mark_option_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarkOptionMenuLayoutBinding bind(@NonNull View rootView) {
    // Each step sets id before its lookup, so after a break id names the first view that was not
    // found.
    int id;
    // Any break from this labelled block skips the constructor and reaches the single throw below.
    missingId: {
      id = R.id.live_mark_option_custom_rv;
      RelativeLayout liveMarkOptionCustomRv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionCustomRv == null) {
        break missingId;
      }

      id = R.id.live_mark_option_important_iv;
      ImageView liveMarkOptionImportantIv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionImportantIv == null) {
        break missingId;
      }

      id = R.id.live_mark_option_important_rv;
      RelativeLayout liveMarkOptionImportantRv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionImportantRv == null) {
        break missingId;
      }

      id = R.id.live_mark_option_un_custom_iv;
      ImageView liveMarkOptionUnCustomIv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionUnCustomIv == null) {
        break missingId;
      }

      id = R.id.live_mark_option_un_understand_iv;
      ImageView liveMarkOptionUnUnderstandIv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionUnUnderstandIv == null) {
        break missingId;
      }

      id = R.id.live_mark_option_un_understand_rv;
      RelativeLayout liveMarkOptionUnUnderstandRv = ViewBindings.findChildViewById(rootView, id);
      if (liveMarkOptionUnUnderstandRv == null) {
        break missingId;
      }

      // This cast assumes the layout's root is a RelativeLayout; any other root type fails here
      // with ClassCastException.
      return new DialogMarkOptionMenuLayoutBinding((RelativeLayout) rootView,
          liveMarkOptionCustomRv, liveMarkOptionImportantIv, liveMarkOptionImportantRv,
          liveMarkOptionUnCustomIv, liveMarkOptionUnUnderstandIv, liveMarkOptionUnUnderstandRv);
    }
    // For example, if the custom row is found but live_mark_option_important_iv is not, id still
    // holds that id and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
