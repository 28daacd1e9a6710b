/*
 * Binds layout_time_count_down_layout_small, whose root is a PageTurnViewContainer holding five
 * PageTurnView children under the ids paint_view_A, B, bottom, C and top. inflate creates the tree
 * and hands it to bind, which resolves every child before constructing the binding; any absent id
 * aborts with an exception, so a returned binding never holds null. pageTurnViewContainer and the
 * private rootView refer to the same root object.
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

public final class LayoutTimeCountDownLayoutSmallBinding implements ViewBinding {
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
   * Reached only through bind, after all five lookups have succeeded.
   */
  private LayoutTimeCountDownLayoutSmallBinding(@NonNull PageTurnViewContainer rootView,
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
  public static LayoutTimeCountDownLayoutSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload leaves the root detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTimeCountDownLayoutSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to create layout params; the view is added afterwards
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_time_count_down_layout_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTimeCountDownLayoutSmallBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block acts as an early exit: any break skips the constructor call and falls
    // through to the exception, with id holding the last id tried.
    missingId: {
      // The cast happens first, so a root that is not a PageTurnViewContainer throws
      // ClassCastException before any child is looked up.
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

      return new LayoutTimeCountDownLayoutSmallBinding((PageTurnViewContainer) rootView,
          pageTurnViewContainer, paintViewA, paintViewB, paintViewBottom, paintViewC, paintViewTop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, for example one ending
    // in paint_view_top when the first four lookups succeed and the last one does not.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
