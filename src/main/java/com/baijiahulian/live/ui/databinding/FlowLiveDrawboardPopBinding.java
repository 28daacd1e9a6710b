/*
 * Binds a popup layout whose RelativeLayout root holds eight color TextViews, shape and line
 * ImageViews, and the LinearLayouts around them. inflate builds the layout and hands it to bind;
 * callers may also call bind on an existing tree. bind looks up each child by ID in a fixed order,
 * stops at the first one missing and throws a NullPointerException that names it, so every field
 * is non-null on any instance. The root is exposed twice, once through getRoot and once through
 * fragmentBottomMenuQuickSendRl, and both refer to the same object.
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

public final class FlowLiveDrawboardPopBinding implements ViewBinding {
  /**
   * Holds the root passed to bind; fragmentBottomMenuQuickSendRl refers to this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The eight color TextViews are references only. Nothing here tracks which color is selected.
   */
  @NonNull
  public final TextView flowLiveDrawBoardColorBlack;

  @NonNull
  public final TextView flowLiveDrawBoardColorBlue;

  @NonNull
  public final TextView flowLiveDrawBoardColorGreen;

  @NonNull
  public final TextView flowLiveDrawBoardColorOrange;

  @NonNull
  public final TextView flowLiveDrawBoardColorPink;

  @NonNull
  public final TextView flowLiveDrawBoardColorPurple;

  @NonNull
  public final TextView flowLiveDrawBoardColorRed;

  @NonNull
  public final TextView flowLiveDrawBoardColorYellow;

  /**
   * This is not a child: bind assigns the root view itself here, so changing its visibility or
   * layout params affects the whole popup.
   */
  @NonNull
  public final RelativeLayout fragmentBottomMenuQuickSendRl;

  @NonNull
  public final ImageView fragmentDrawBoardTriangle;

  @NonNull
  public final LinearLayout fragmentDrawBoardWidth;

  @NonNull
  public final ImageView line;

  @NonNull
  public final ImageView lineArrow;

  @NonNull
  public final LinearLayout lineContainer;

  @NonNull
  public final ImageView lineDash;

  @NonNull
  public final LinearLayout shapeContainer;

  @NonNull
  public final ImageView shapeOval;

  @NonNull
  public final ImageView shapeRectangle;

  @NonNull
  public final ImageView shapeTriangle;

  /**
   * Private, so only bind calls it. bind passes the root twice, as rootView and as
   * fragmentBottomMenuQuickSendRl.
   */
  private FlowLiveDrawboardPopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView flowLiveDrawBoardColorBlack, @NonNull TextView flowLiveDrawBoardColorBlue,
      @NonNull TextView flowLiveDrawBoardColorGreen, @NonNull TextView flowLiveDrawBoardColorOrange,
      @NonNull TextView flowLiveDrawBoardColorPink, @NonNull TextView flowLiveDrawBoardColorPurple,
      @NonNull TextView flowLiveDrawBoardColorRed, @NonNull TextView flowLiveDrawBoardColorYellow,
      @NonNull RelativeLayout fragmentBottomMenuQuickSendRl,
      @NonNull ImageView fragmentDrawBoardTriangle, @NonNull LinearLayout fragmentDrawBoardWidth,
      @NonNull ImageView line, @NonNull ImageView lineArrow, @NonNull LinearLayout lineContainer,
      @NonNull ImageView lineDash, @NonNull LinearLayout shapeContainer,
      @NonNull ImageView shapeOval, @NonNull ImageView shapeRectangle,
      @NonNull ImageView shapeTriangle) {
    this.rootView = rootView;
    this.flowLiveDrawBoardColorBlack = flowLiveDrawBoardColorBlack;
    this.flowLiveDrawBoardColorBlue = flowLiveDrawBoardColorBlue;
    this.flowLiveDrawBoardColorGreen = flowLiveDrawBoardColorGreen;
    this.flowLiveDrawBoardColorOrange = flowLiveDrawBoardColorOrange;
    this.flowLiveDrawBoardColorPink = flowLiveDrawBoardColorPink;
    this.flowLiveDrawBoardColorPurple = flowLiveDrawBoardColorPurple;
    this.flowLiveDrawBoardColorRed = flowLiveDrawBoardColorRed;
    this.flowLiveDrawBoardColorYellow = flowLiveDrawBoardColorYellow;
    this.fragmentBottomMenuQuickSendRl = fragmentBottomMenuQuickSendRl;
    this.fragmentDrawBoardTriangle = fragmentDrawBoardTriangle;
    this.fragmentDrawBoardWidth = fragmentDrawBoardWidth;
    this.line = line;
    this.lineArrow = lineArrow;
    this.lineContainer = lineContainer;
    this.lineDash = lineDash;
    this.shapeContainer = shapeContainer;
    this.shapeOval = shapeOval;
    this.shapeRectangle = shapeRectangle;
    this.shapeTriangle = shapeTriangle;
  }

  /**
   * Returns the RelativeLayout root, the same object as fragmentBottomMenuQuickSendRl.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attachment, so the caller adds the returned root to a container itself.
   */
  @NonNull
  public static FlowLiveDrawboardPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowLiveDrawboardPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root; attaching is done in the next
    // step.
    View root = inflater.inflate(R.layout.flow_live_drawboard_pop, parent, false);
    // With a true flag and a null parent, addView throws NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the 18 children that have their own IDs and reuses the root for the nineteenth field.
   * The first absent ID ends the search.
   */
  @NonNull
  public static FlowLiveDrawboardPopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a break, id keeps the last ID tried, so lookup order decides which ID is reported when
    // several are missing.
    missingId: {
      id = R.id.flow_live_draw_board_color_black;
      // The result of findChildViewById is cast to TextView on assignment, so a view of another
      // type under this ID throws ClassCastException rather than breaking out.
      TextView flowLiveDrawBoardColorBlack = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorBlack == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_blue;
      TextView flowLiveDrawBoardColorBlue = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorBlue == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_green;
      TextView flowLiveDrawBoardColorGreen = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorGreen == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_orange;
      TextView flowLiveDrawBoardColorOrange = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorOrange == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_pink;
      TextView flowLiveDrawBoardColorPink = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorPink == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_purple;
      TextView flowLiveDrawBoardColorPurple = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorPurple == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_red;
      TextView flowLiveDrawBoardColorRed = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorRed == null) {
        break missingId;
      }

      id = R.id.flow_live_draw_board_color_yellow;
      TextView flowLiveDrawBoardColorYellow = ViewBindings.findChildViewById(rootView, id);
      if (flowLiveDrawBoardColorYellow == null) {
        break missingId;
      }

      // The root is taken as-is, with no lookup and no null check. findChildViewById searches only
      // the root's children and their descendants, so it would not return the root. The cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout fragmentBottomMenuQuickSendRl = (RelativeLayout) rootView;

      // id is still the yellow color ID at this point, so this reassignment is what keeps a
      // failure on the next lookup from naming the wrong view.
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

      id = R.id.line;
      ImageView line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line_arrow;
      ImageView lineArrow = ViewBindings.findChildViewById(rootView, id);
      if (lineArrow == null) {
        break missingId;
      }

      id = R.id.line_container;
      LinearLayout lineContainer = ViewBindings.findChildViewById(rootView, id);
      if (lineContainer == null) {
        break missingId;
      }

      id = R.id.line_dash;
      ImageView lineDash = ViewBindings.findChildViewById(rootView, id);
      if (lineDash == null) {
        break missingId;
      }

      id = R.id.shape_container;
      LinearLayout shapeContainer = ViewBindings.findChildViewById(rootView, id);
      if (shapeContainer == null) {
        break missingId;
      }

      id = R.id.shape_oval;
      ImageView shapeOval = ViewBindings.findChildViewById(rootView, id);
      if (shapeOval == null) {
        break missingId;
      }

      id = R.id.shape_rectangle;
      ImageView shapeRectangle = ViewBindings.findChildViewById(rootView, id);
      if (shapeRectangle == null) {
        break missingId;
      }

      id = R.id.shape_triangle;
      ImageView shapeTriangle = ViewBindings.findChildViewById(rootView, id);
      if (shapeTriangle == null) {
        break missingId;
      }

      // The first argument and fragmentBottomMenuQuickSendRl are the same root view, cast twice.
      return new FlowLiveDrawboardPopBinding((RelativeLayout) rootView, flowLiveDrawBoardColorBlack,
          flowLiveDrawBoardColorBlue, flowLiveDrawBoardColorGreen, flowLiveDrawBoardColorOrange,
          flowLiveDrawBoardColorPink, flowLiveDrawBoardColorPurple, flowLiveDrawBoardColorRed,
          flowLiveDrawBoardColorYellow, fragmentBottomMenuQuickSendRl, fragmentDrawBoardTriangle,
          fragmentDrawBoardWidth, line, lineArrow, lineContainer, lineDash, shapeContainer,
          shapeOval, shapeRectangle, shapeTriangle);
    }
    // Example: if all color lookups pass but line_arrow is absent, the break leaves id equal to
    // R.id.line_arrow and the message ends in id/line_arrow. An ID unknown to the resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps a partly filled binding from ever reaching callers
    // of bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
