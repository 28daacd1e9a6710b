/*
 * Binds the extra-menu dialog layout to typed public fields. The layout is a ConstraintLayout
 * holding share, feedback and cast-screen icons with their labels, a ChainSpreadLayout container,
 * a plain View and a ListView. Both inflate overloads funnel into bind, which looks up nine
 * children in a fixed order and constructs the binding only when all of them are found. The first
 * missing child stops the search and is reported by resource name in a NullPointerException.
 * Callers therefore get either a complete binding or an exception, never a partly filled one.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.extramenu.widget.ChainSpreadLayout;

public final class DialogExtraMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView extraMenusCastScreenMenu;

  @NonNull
  public final TextView extraMenusCastScreenMenuTv;

  @NonNull
  public final AppCompatImageView extraMenusFeedback;

  @NonNull
  public final TextView extraMenusFeedbackTv;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View extraMenusPxView;

  @NonNull
  public final AppCompatImageView extraMenusShare;

  @NonNull
  public final TextView extraMenusShareTv;

  /**
   * findChildViewById returns the type of the variable it is assigned to, so a view of another
   * class under this id fails with ClassCastException at the assignment in bind rather than
   * returning null.
   */
  @NonNull
  public final ChainSpreadLayout extraMenusTopItemsContainer;

  @NonNull
  public final ListView extraMenusView;

  /**
   * Private, so instances come only from bind, which reaches this call only after all nine lookups
   * returned non-null views.
   */
  private DialogExtraMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView extraMenusCastScreenMenu,
      @NonNull TextView extraMenusCastScreenMenuTv, @NonNull AppCompatImageView extraMenusFeedback,
      @NonNull TextView extraMenusFeedbackTv, @NonNull View extraMenusPxView,
      @NonNull AppCompatImageView extraMenusShare, @NonNull TextView extraMenusShareTv,
      @NonNull ChainSpreadLayout extraMenusTopItemsContainer, @NonNull ListView extraMenusView) {
    this.rootView = rootView;
    this.extraMenusCastScreenMenu = extraMenusCastScreenMenu;
    this.extraMenusCastScreenMenuTv = extraMenusCastScreenMenuTv;
    this.extraMenusFeedback = extraMenusFeedback;
    this.extraMenusFeedbackTv = extraMenusFeedbackTv;
    this.extraMenusPxView = extraMenusPxView;
    this.extraMenusShare = extraMenusShare;
    this.extraMenusShareTv = extraMenusShareTv;
    this.extraMenusTopItemsContainer = extraMenusTopItemsContainer;
    this.extraMenusView = extraMenusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExtraMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExtraMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a parent only supplies layout params. Adding to the
    // parent is done separately below, and it needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_extra_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExtraMenuBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with id still set,
    // while a full pass exits through the return at its end. The order of checks decides which id
    // is reported: if both extra_menus_feedback and extra_menus_share are missing, only
    // extra_menus_feedback is named because it is checked first.
    missingId: {
      id = R.id.extra_menus_cast_screen_menu;
      AppCompatImageView extraMenusCastScreenMenu = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusCastScreenMenu == null) {
        break missingId;
      }

      id = R.id.extra_menus_cast_screen_menu_tv;
      TextView extraMenusCastScreenMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusCastScreenMenuTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_feedback;
      AppCompatImageView extraMenusFeedback = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusFeedback == null) {
        break missingId;
      }

      id = R.id.extra_menus_feedback_tv;
      TextView extraMenusFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusFeedbackTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_px_view;
      View extraMenusPxView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusPxView == null) {
        break missingId;
      }

      id = R.id.extra_menus_share;
      AppCompatImageView extraMenusShare = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusShare == null) {
        break missingId;
      }

      id = R.id.extra_menus_share_tv;
      TextView extraMenusShareTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusShareTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_top_items_container;
      ChainSpreadLayout extraMenusTopItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusTopItemsContainer == null) {
        break missingId;
      }

      id = R.id.extra_menus_view;
      ListView extraMenusView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusView == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a different root type throws
      // ClassCastException here, after all lookups have passed.
      return new DialogExtraMenuBinding((ConstraintLayout) rootView, extraMenusCastScreenMenu,
          extraMenusCastScreenMenuTv, extraMenusFeedback, extraMenusFeedbackTv, extraMenusPxView,
          extraMenusShare, extraMenusShareTv, extraMenusTopItemsContainer, extraMenusView);
    }
    // getResourceName turns the numeric id that failed into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
