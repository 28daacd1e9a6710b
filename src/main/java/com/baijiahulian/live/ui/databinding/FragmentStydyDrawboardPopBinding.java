/*
 * Binds the fragment_stydy_drawboard_pop layout to typed fields. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up nine required child views by id and
 * returns an immutable holder for them and the root. Callers may also call bind directly on a tree
 * they inflated themselves. The root must be a RelativeLayout and is exposed twice, through
 * getRoot and through fragmentBottomMenuQuickSendRl. Lookups run in a fixed order and stop at the
 * first absent id, which a NullPointerException then names.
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

public final class FragmentStydyDrawboardPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView: bind casts the root itself into this field rather than looking up a
   * child, so changes to one are changes to the other.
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
   * Private, so instances come only from bind, which has already checked that every view is
   * present; each field is final and set once here.
   */
  private FragmentStydyDrawboardPopBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout fragmentBottomMenuQuickSendRl,
      @NonNull TextView fragmentDrawBoardColor1, @NonNull TextView fragmentDrawBoardColor2,
      @NonNull TextView fragmentDrawBoardColor3, @NonNull TextView fragmentDrawBoardColor4,
      @NonNull ImageView fragmentDrawBoardPenWidth1, @NonNull ImageView fragmentDrawBoardPenWidth2,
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
  public static FragmentStydyDrawboardPopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStydyDrawboardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching; attachment happens through addView only when asked. parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_stydy_drawboard_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStydyDrawboardPopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below with id still set to the
    // missing view. The return inside the block is reached only when all lookups succeed.
    missingId: {
      // Casting first means a root that is not a RelativeLayout fails with ClassCastException
      // before any child is searched.
      RelativeLayout fragmentBottomMenuQuickSendRl = (RelativeLayout) rootView;

      id = R.id.fragment_draw_board_color1;
      // findChildViewById searches below the root, not the root itself, and returns null when
      // nothing with that id exists there.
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

      // Last check. Because lookups are ordered, only the first absent view is reported. For
      // example, with color3 and the triangle both gone, the break at color3 leaves id as
      // fragment_draw_board_color3, and the message names that one alone.
      id = R.id.fragment_draw_board_width;
      LinearLayout fragmentDrawBoardWidth = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDrawBoardWidth == null) {
        break missingId;
      }

      return new FragmentStydyDrawboardPopBinding((RelativeLayout) rootView,
          fragmentBottomMenuQuickSendRl, fragmentDrawBoardColor1, fragmentDrawBoardColor2,
          fragmentDrawBoardColor3, fragmentDrawBoardColor4, fragmentDrawBoardPenWidth1,
          fragmentDrawBoardPenWidth2, fragmentDrawBoardPenWidth3, fragmentDrawBoardTriangle,
          fragmentDrawBoardWidth);
    }
    // Runs only after a break; turns the numeric id back into its full resource name so the
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
