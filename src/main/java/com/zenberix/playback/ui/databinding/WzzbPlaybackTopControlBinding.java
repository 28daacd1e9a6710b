/*
 * Binds a ConstraintLayout inflated from R.layout.wzzb_playback_top_control to three ImageViews
 * and three TextViews. The inflate overloads build the view and pass it to bind, which can also
 * wrap a view built elsewhere. bind resolves the six ids one after another and stops at the first
 * that is absent. An instance therefore exists only when all six views were found, and its public
 * fields are final and set once in the private constructor.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class WzzbPlaybackTopControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView layoutLivebackControlCancel;

  @NonNull
  public final ImageView livebackMenu;

  @NonNull
  public final ImageView livebackOnlySeeTeacher;

  @NonNull
  public final TextView livebackSummary;

  @NonNull
  public final TextView livebackTitle;

  @NonNull
  public final TextView livebackTvCatalog;

  /**
   * Arguments arrive in the order bind found them, which is also the order of the fields. Swapping
   * two of the same type, such as livebackSummary and livebackTitle, would still compile.
   */
  private WzzbPlaybackTopControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView layoutLivebackControlCancel, @NonNull ImageView livebackMenu,
      @NonNull ImageView livebackOnlySeeTeacher, @NonNull TextView livebackSummary,
      @NonNull TextView livebackTitle, @NonNull TextView livebackTvCatalog) {
    this.rootView = rootView;
    this.layoutLivebackControlCancel = layoutLivebackControlCancel;
    this.livebackMenu = livebackMenu;
    this.livebackOnlySeeTeacher = livebackOnlySeeTeacher;
    this.livebackSummary = livebackSummary;
    this.livebackTitle = livebackTitle;
    this.livebackTvCatalog = livebackTvCatalog;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackTopControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackTopControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root. When attachToParent is true the root
    // is then added to parent by hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.wzzb_playback_top_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackTopControlBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order. If liveback_menu is absent, the four ids after it are
      // never searched and the exception names liveback_menu.
      id = R.id.layout_liveback_control_cancel;
      ImageView layoutLivebackControlCancel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackControlCancel == null) {
        break missingId;
      }

      id = R.id.liveback_menu;
      ImageView livebackMenu = ViewBindings.findChildViewById(rootView, id);
      if (livebackMenu == null) {
        break missingId;
      }

      id = R.id.liveback_only_see_teacher;
      ImageView livebackOnlySeeTeacher = ViewBindings.findChildViewById(rootView, id);
      if (livebackOnlySeeTeacher == null) {
        break missingId;
      }

      id = R.id.liveback_summary;
      TextView livebackSummary = ViewBindings.findChildViewById(rootView, id);
      if (livebackSummary == null) {
        break missingId;
      }

      id = R.id.liveback_title;
      TextView livebackTitle = ViewBindings.findChildViewById(rootView, id);
      if (livebackTitle == null) {
        break missingId;
      }

      id = R.id.liveback_tv_catalog;
      TextView livebackTvCatalog = ViewBindings.findChildViewById(rootView, id);
      if (livebackTvCatalog == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a root of another type passes every lookup and
      // then throws ClassCastException.
      return new WzzbPlaybackTopControlBinding((ConstraintLayout) rootView,
          layoutLivebackControlCancel, livebackMenu, livebackOnlySeeTeacher, livebackSummary,
          livebackTitle, livebackTvCatalog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
