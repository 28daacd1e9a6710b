/*
 * Binds the tile template layout, a ConstraintLayout holding a title view, a main tile area, a
 * RecyclerView and a horizontal scrollbar, to typed public fields. Callers either inflate through
 * one of the two inflate methods or pass an existing view to bind. bind resolves the four children
 * in a fixed order and either returns a complete binding or throws with the name of the first
 * absent id, so no field is null once an instance exists.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.cmstemplate.ui.view.CMSItemTitleView;
import com.valdenix.cmstemplate.ui.view.MainTileAreaView;
import com.valdenix.ui.view.HorizontalToolsScrollbar;

public final class LayoutTileTemplateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalToolsScrollbar additionalEntranceScrollbar;

  @NonNull
  public final MainTileAreaView questionTile;

  @NonNull
  public final RecyclerView rvAdditionalEntrance;

  @NonNull
  public final CMSItemTitleView tvTemplateTitle;

  private LayoutTileTemplateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalToolsScrollbar additionalEntranceScrollbar,
      @NonNull MainTileAreaView questionTile, @NonNull RecyclerView rvAdditionalEntrance,
      @NonNull CMSItemTitleView tvTemplateTitle) {
    this.rootView = rootView;
    this.additionalEntranceScrollbar = additionalEntranceScrollbar;
    this.questionTile = questionTile;
    this.rvAdditionalEntrance = rvAdditionalEntrance;
    this.tvTemplateTitle = tvTemplateTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTileTemplateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.additional_entrance_scrollbar;
      // Each lookup is checked before the next starts; with the scrollbar and tile present but the
      // RecyclerView absent, id stops at R.id.rv_additional_entrance and only that name is
      // reported.
      HorizontalToolsScrollbar additionalEntranceScrollbar = ViewBindings.findChildViewById(rootView, id);
      if (additionalEntranceScrollbar == null) {
        break missingId;
      }

      id = R.id.question_tile;
      // A child with the right id but a class other than MainTileAreaView throws
      // ClassCastException at this assignment.
      MainTileAreaView questionTile = ViewBindings.findChildViewById(rootView, id);
      if (questionTile == null) {
        break missingId;
      }

      id = R.id.rv_additional_entrance;
      RecyclerView rvAdditionalEntrance = ViewBindings.findChildViewById(rootView, id);
      if (rvAdditionalEntrance == null) {
        break missingId;
      }

      id = R.id.tv_template_title;
      CMSItemTitleView tvTemplateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTemplateTitle == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; another root class throws ClassCastException
      // here.
      return new LayoutTileTemplateBinding((ConstraintLayout) rootView,
          additionalEntranceScrollbar, questionTile, rvAdditionalEntrance, tvTemplateTitle);
    }
    // Resolves the id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTileTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTileTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here makes the inflater return the template root rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.layout_tile_template, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
