/*
 * Binds the fragment_draw_board_pop layout: a RelativeLayout root with four colour TextViews,
 * three pen-width ImageViews, a triangle ImageView and a LinearLayout for widths. inflate builds
 * the tree and hands its root to bind. bind resolves the nine children one by one in declaration
 * order and, if all are found, stores them with the root in final fields. A missing child ends the
 * lookup at once, and bind throws with that child's resource name, so a returned binding always
 * has every field set.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentDrawBoardPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not to a child, so this field and rootView are the same
   * object.
   */
  @NonNull
  public final RelativeLayout fragmentBottomMenuQuickSendRl;

  @NonNull
  public final TextView fragmentDrawBoardColor1;

  @NonNull
  public final TextView fragmentDrawBoardColor2;

  @NonNull
  public final TextView fragmentDrawBoardColor3;

  @NonNull
  public final TextView fragmentDrawBoardColor4;

  @NonNull
  public final ImageView fragmentDrawBoardPenWidth1;

  @NonNull
  public final ImageView fragmentDrawBoardPenWidth2;

  @NonNull
  public final ImageView fragmentDrawBoardPenWidth3;

  @NonNull
  public final ImageView fragmentDrawBoardTriangle;

  @NonNull
  public final LinearLayout fragmentDrawBoardWidth;

  /**
   * Private, so instances come only through bind, which never passes a null child.
   */
  private FragmentDrawBoardPopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentBottomMenuQuickSendRl,
      @NonNull TextView fragmentDrawBoardColor1, @NonNull TextView fragmentDrawBoardColor2,
      @NonNull TextView fragmentDrawBoardColor3, @NonNull TextView fragmentDrawBoardColor4,
      @NonNull ImageView fragmentDrawBoardPenWidth1,
      @NonNull ImageView fragmentDrawBoardPenWidth2,
      @NonNull ImageView fragmentDrawBoardPenWidth3, @NonNull ImageView fragmentDrawBoardTriangle,
      @NonNull LinearLayout fragmentDrawBoardWidth) {
    this.rootView = rootView;
    this.fragmentBottomMenuQuickSendRl = fragmentBottomMenuQuickSendRl;
    this.fragmentDrawBoardColor1 = fragmentDrawBoardColor1;
    this.fragmentDrawBoardColor2 = fragmentDrawBoardColor2;
    this.fragmentDrawBoardColor3 = fragmentDrawBoardColor3;
    this.fragmentDrawBoardColor4 = fragmentDrawBoardColor4;
    this.fragmentDrawBoardPenWidth1 = fragmentDrawBoardPenWidth1;
    this.fragmentDrawBoardPenWidth2 = fragmentDrawBoardPenWidth2;
    this.fragmentDrawBoardPenWidth3 = fragmentDrawBoardPenWidth3;
    this.fragmentDrawBoardTriangle = fragmentDrawBoardTriangle;
    this.fragmentDrawBoardWidth = fragmentDrawBoardWidth;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawBoardPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawBoardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, so parent, when non-null, only supplies
    // layout params. Attaching happens through addView on the next line, which therefore needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_draw_board_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawBoardPopBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Any break skips the return at the end of the block and falls through to the throw below,
    // carrying the id of the lookup that just failed.
    missingId: {
      // Taken from the root by a cast before any lookup, so it never leads to the missing-id path;
      // a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout fragmentBottomMenuQuickSendRl = (RelativeLayout) rootView;

      id = R.id.fragment_draw_board_color1;
      TextView fragmentDrawBoardColor1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardColor1 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_color2;
      TextView fragmentDrawBoardColor2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardColor2 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_color3;
      TextView fragmentDrawBoardColor3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardColor3 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_color4;
      TextView fragmentDrawBoardColor4 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardColor4 == null) {
        break missingId;
      }

      // Example: if pen_width_1 and pen_width_3 were both absent, bind breaks here with id set to
      // pen_width_1, the message names only that id, and pen_width_2 and pen_width_3 are never
      // searched.
      id = R.id.fragment_draw_board_pen_width_1;
      ImageView fragmentDrawBoardPenWidth1 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardPenWidth1 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_pen_width_2;
      ImageView fragmentDrawBoardPenWidth2 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardPenWidth2 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_pen_width_3;
      ImageView fragmentDrawBoardPenWidth3 = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardPenWidth3 == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_triangle;
      ImageView fragmentDrawBoardTriangle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardTriangle == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_width;
      LinearLayout fragmentDrawBoardWidth = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardWidth == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; both casts see the same object.
      return new FragmentDrawBoardPopBinding((RelativeLayout) rootView,
          fragmentBottomMenuQuickSendRl, fragmentDrawBoardColor1, fragmentDrawBoardColor2,
          fragmentDrawBoardColor3, fragmentDrawBoardColor4, fragmentDrawBoardPenWidth1,
          fragmentDrawBoardPenWidth2, fragmentDrawBoardPenWidth3, fragmentDrawBoardTriangle,
          fragmentDrawBoardWidth);
    }
    // getResourceName converts the failing int id into its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
