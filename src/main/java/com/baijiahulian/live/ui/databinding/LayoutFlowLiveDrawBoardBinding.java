/*
 * Binds the draw board layout: a draggable toolbar, seven tool image buttons and a ratio view.
 * inflate puts the layout's views into the caller's parent and binds against it, so the parent is
 * the root. bind can also be given any view that already holds these children. Every lookup is
 * required, and any absent id raises a NullPointerException naming it, so a returned binding has
 * no null fields.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.drawboard.DraggerbleLinearLayout;

public final class LayoutFlowLiveDrawBoardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Must be a DraggerbleLinearLayout in the layout; another view type under this id fails the
   * typed lookup with ClassCastException.
   */
  @NonNull
  public final DraggerbleLinearLayout flowLiveDrawBoardToolbar;

  @NonNull
  public final ImageView ivEraseAll;

  @NonNull
  public final ImageView ivEraser;

  @NonNull
  public final ImageView ivLightPen;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final ImageView ivPen;

  @NonNull
  public final ImageView ivShape;

  @NonNull
  public final ImageView ivSmartShape;

  /**
   * Declared as a plain View, so any view type under ratio_view satisfies the lookup.
   */
  @NonNull
  public final View ratioView;

  private LayoutFlowLiveDrawBoardBinding(@NonNull View rootView,
      @NonNull DraggerbleLinearLayout flowLiveDrawBoardToolbar, @NonNull ImageView ivEraseAll,
      @NonNull ImageView ivEraser, @NonNull ImageView ivLightPen, @NonNull ImageView ivLine,
      @NonNull ImageView ivPen, @NonNull ImageView ivShape, @NonNull ImageView ivSmartShape,
      @NonNull View ratioView) {
    this.rootView = rootView;
    this.flowLiveDrawBoardToolbar = flowLiveDrawBoardToolbar;
    this.ivEraseAll = ivEraseAll;
    this.ivEraser = ivEraser;
    this.ivLightPen = ivLightPen;
    this.ivLine = ivLine;
    this.ivPen = ivPen;
    this.ivShape = ivShape;
    this.ivSmartShape = ivSmartShape;
    this.ratioView = ratioView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowLiveDrawBoardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the attaching inflate below needs a parent to add
    // into.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_flow_live_draw_board, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowLiveDrawBoardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Leaving this block by a break skips the return. Control can only reach the throw that way,
    // because the block's last statement returns.
    missingId: {
      id = R.id.flow_live_draw_board_toolbar;
      DraggerbleLinearLayout flowLiveDrawBoardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardToolbar == null) {
        break missingId;
      }

      id = R.id.iv_erase_all;
      ImageView ivEraseAll = ViewBindings.findChildViewById(rootView, id);
      if (ivEraseAll == null) {
        break missingId;
      }

      id = R.id.iv_eraser;
      ImageView ivEraser = ViewBindings.findChildViewById(rootView, id);
      if (ivEraser == null) {
        break missingId;
      }

      id = R.id.iv_light_pen;
      ImageView ivLightPen = ViewBindings.findChildViewById(rootView, id);
      if (ivLightPen == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      id = R.id.iv_pen;
      ImageView ivPen = ViewBindings.findChildViewById(rootView, id);
      if (ivPen == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      ImageView ivShape = ViewBindings.findChildViewById(rootView, id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.iv_smart_shape;
      ImageView ivSmartShape = ViewBindings.findChildViewById(rootView, id);
      if (ivSmartShape == null) {
        break missingId;
      }

      // This is the last of nine lookups. If only ratio_view is missing, the eight earlier views
      // are found and discarded, and the exception names ratio_view.
      id = R.id.ratio_view;
      View ratioView = ViewBindings.findChildViewById(rootView, id);
      if (ratioView == null) {
        break missingId;
      }

      return new LayoutFlowLiveDrawBoardBinding(rootView, flowLiveDrawBoardToolbar, ivEraseAll,
          ivEraser, ivLightPen, ivLine, ivPen, ivShape, ivSmartShape, ratioView);
    }
    // id holds whichever lookup failed, since each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
