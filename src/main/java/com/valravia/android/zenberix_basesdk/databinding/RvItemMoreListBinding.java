/*
 * Holds typed references to the views of one list row: a ConstraintLayout root with an anchor
 * view, an image, a text label, a switch and a guideline. Callers either use inflate, which
 * creates the layout, may add it to a parent and then binds it, or pass an already inflated root
 * to bind. bind looks up the five children by ID in a fixed order. It throws NullPointerException
 * naming the first ID it cannot find, so a returned binding always holds every view.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class RvItemMoreListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final AppCompatImageView listMenuNewIv;

  @NonNull
  public final AppCompatTextView listMenuTv;

  @NonNull
  public final SwitchCompat switchMenu;

  @NonNull
  public final Guideline titleVerticalGuide;

  /**
   * Private, so instances come only from bind, which passes views it has already checked are
   * non-null.
   */
  private RvItemMoreListBinding(@NonNull ConstraintLayout rootView, @NonNull View anchorView,
      @NonNull AppCompatImageView listMenuNewIv, @NonNull AppCompatTextView listMenuTv,
      @NonNull SwitchCompat switchMenu, @NonNull Guideline titleVerticalGuide) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.listMenuNewIv = listMenuNewIv;
    this.listMenuTv = listMenuTv;
    this.switchMenu = switchMenu;
    this.titleVerticalGuide = titleVerticalGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvItemMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvItemMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so a non-null parent supplies
    // layout params without the root being added to it. Adding to the parent happens below, and
    // only when asked.
    View root = inflater.inflate(R.layout.rv_item_more_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvItemMoreListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so breaking out of this block leaves id holding the first view
    // that was not found.
    missingId: {
      id = R.id.anchor_view;
      View anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.list_menu_new_iv;
      AppCompatImageView listMenuNewIv = ViewBindings.findChildViewById(rootView, id);
      if (listMenuNewIv == null) {
        break missingId;
      }

      id = R.id.list_menu_tv;
      AppCompatTextView listMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (listMenuTv == null) {
        break missingId;
      }

      id = R.id.switch_menu;
      SwitchCompat switchMenu = ViewBindings.findChildViewById(rootView, id);
      if (switchMenu == null) {
        break missingId;
      }

      id = R.id.title_vertical_guide;
      Guideline titleVerticalGuide = ViewBindings.findChildViewById(rootView, id);
      if (titleVerticalGuide == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; a root of any other type fails this cast with
      // ClassCastException.
      return new RvItemMoreListBinding((ConstraintLayout) rootView, anchorView, listMenuNewIv,
          listMenuTv, switchMenu, titleVerticalGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
