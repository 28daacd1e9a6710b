/*
 * Binds the fragment_draw_board layout: a RelativeLayout root holding three ImageView controls, a
 * toolbar RelativeLayout and a WzzbGraffitiView. inflate creates the tree and passes its root to
 * bind. bind resolves every child by id in a fixed order and stores them in final fields. If any
 * child is absent, bind stops at the first gap and throws rather than returning a partly filled
 * binding.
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
import com.zenberix.livecore.graffiti.WzzbGraffitiView;

public final class FragmentDrawBoardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentDrawBoardEraser;

  @NonNull
  public final ImageView fragmentDrawBoardPen;

  @NonNull
  public final ImageView fragmentDrawBoardPenColor;

  /**
   * Holds the same object as rootView, because bind fills it by casting the root rather than by an
   * id lookup, so it can never be the missing view.
   */
  @NonNull
  public final RelativeLayout fragmentDrawBoardRl;

  @NonNull
  public final RelativeLayout fragmentDrawBoardToolbar;

  @NonNull
  public final WzzbGraffitiView fragmentDrawBoardWzzbgraffitiview;

  private FragmentDrawBoardBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentDrawBoardEraser, @NonNull ImageView fragmentDrawBoardPen,
      @NonNull ImageView fragmentDrawBoardPenColor, @NonNull RelativeLayout fragmentDrawBoardRl,
      @NonNull RelativeLayout fragmentDrawBoardToolbar,
      @NonNull WzzbGraffitiView fragmentDrawBoardWzzbgraffitiview) {
    this.rootView = rootView;
    this.fragmentDrawBoardEraser = fragmentDrawBoardEraser;
    this.fragmentDrawBoardPen = fragmentDrawBoardPen;
    this.fragmentDrawBoardPenColor = fragmentDrawBoardPenColor;
    this.fragmentDrawBoardRl = fragmentDrawBoardRl;
    this.fragmentDrawBoardToolbar = fragmentDrawBoardToolbar;
    this.fragmentDrawBoardWzzbgraffitiview = fragmentDrawBoardWzzbgraffitiview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDrawBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here; parent, when non-null, only gives the root its layout
    // params. With attachToParent true the root is added by addView on the next line, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_draw_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDrawBoardBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Each step stores its id before searching, so after a break the shared id names the child
    // that failed and later children are never looked up. If several are missing, only the first
    // in the order eraser, pen, pen colour, toolbar, graffiti view is reported.
    missingId: {
      id = R.id.fragment_draw_board_eraser;
      ImageView fragmentDrawBoardEraser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardEraser == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_pen;
      ImageView fragmentDrawBoardPen = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardPen == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_pen_color;
      ImageView fragmentDrawBoardPenColor = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardPenColor == null) {
        break missingId;
      }

      // The root needs no lookup, so id keeps its previous value and there is no break here; a
      // root that is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout fragmentDrawBoardRl = (RelativeLayout) rootView;

      id = R.id.fragment_draw_board_toolbar;
      RelativeLayout fragmentDrawBoardToolbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardToolbar == null) {
        break missingId;
      }

      id = R.id.fragment_draw_board_wzzbgraffitiview;
      WzzbGraffitiView fragmentDrawBoardWzzbgraffitiview =
          ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardWzzbgraffitiview == null) {
        break missingId;
      }

      return new FragmentDrawBoardBinding((RelativeLayout) rootView, fragmentDrawBoardEraser,
          fragmentDrawBoardPen, fragmentDrawBoardPenColor, fragmentDrawBoardRl,
          fragmentDrawBoardToolbar, fragmentDrawBoardWzzbgraffitiview);
    }
    // getResourceName turns the int id into a readable package:type/entry name, which is appended
    // to the message of the NullPointerException thrown below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
