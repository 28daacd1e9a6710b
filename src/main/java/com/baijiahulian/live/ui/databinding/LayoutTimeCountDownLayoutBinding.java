/*
 * Holds typed references to a PageTurnViewContainer root and its five PageTurnView children from
 * layout_time_count_down_layout. Both inflate overloads end in bind, which casts the root, looks
 * up each child by id in a fixed order, and builds the binding only when every child is found. The
 * root is stored twice, as rootView and as pageTurnViewContainer, so getRoot and that field return
 * the same object.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.PageTurnView;
import com.baijiahulian.live.ui.newlive.widget.PageTurnViewContainer;

public final class LayoutTimeCountDownLayoutBinding implements ViewBinding {
  @NonNull
  private final PageTurnViewContainer rootView;

  @NonNull
  public final PageTurnViewContainer pageTurnViewContainer;

  @NonNull
  public final PageTurnView paintViewA;

  @NonNull
  public final PageTurnView paintViewB;

  @NonNull
  public final PageTurnView paintViewBottom;

  @NonNull
  public final PageTurnView paintViewC;

  @NonNull
  public final PageTurnView paintViewTop;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private LayoutTimeCountDownLayoutBinding(@NonNull PageTurnViewContainer rootView,
      @NonNull PageTurnViewContainer pageTurnViewContainer, @NonNull PageTurnView paintViewA,
      @NonNull PageTurnView paintViewB, @NonNull PageTurnView paintViewBottom,
      @NonNull PageTurnView paintViewC, @NonNull PageTurnView paintViewTop) {
    this.rootView = rootView;
    this.pageTurnViewContainer = pageTurnViewContainer;
    this.paintViewA = paintViewA;
    this.paintViewB = paintViewB;
    this.paintViewBottom = paintViewBottom;
    this.paintViewC = paintViewC;
    this.paintViewTop = paintViewTop;
  }

  @Override
  @NonNull
  public PageTurnViewContainer getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTimeCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeCountDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets the parent supply layout params while the add is
    // deferred; attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_time_count_down_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeCountDownLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // naming the first absent view in the order A, B, bottom, C, top.
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than with the missing-id message.
      PageTurnViewContainer pageTurnViewContainer = (PageTurnViewContainer) rootView;

      id = R.id.paint_view_A;
      PageTurnView paintViewA = ViewBindings.findChildViewById(rootView, id);
      if (paintViewA == null) {
        break missingId;
      }

      id = R.id.paint_view_B;
      PageTurnView paintViewB = ViewBindings.findChildViewById(rootView, id);
      if (paintViewB == null) {
        break missingId;
      }

      id = R.id.paint_view_bottom;
      PageTurnView paintViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (paintViewBottom == null) {
        break missingId;
      }

      id = R.id.paint_view_C;
      PageTurnView paintViewC = ViewBindings.findChildViewById(rootView, id);
      if (paintViewC == null) {
        break missingId;
      }

      id = R.id.paint_view_top;
      PageTurnView paintViewTop = ViewBindings.findChildViewById(rootView, id);
      if (paintViewTop == null) {
        break missingId;
      }

      return new LayoutTimeCountDownLayoutBinding((PageTurnViewContainer) rootView,
          pageTurnViewContainer, paintViewA, paintViewB, paintViewBottom, paintViewC, paintViewTop);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, if only
    // paint_view_C is absent, A, B and bottom succeed and the message names paint_view_C.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
