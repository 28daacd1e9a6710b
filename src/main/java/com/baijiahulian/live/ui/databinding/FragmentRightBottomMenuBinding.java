/*
 * Binds the fragment_right_bottom_menu layout to eight typed child views under a LinearLayout
 * root: five ImageViews, one nested LinearLayout and two TextViews. inflate creates the tree
 * without attaching it during inflation, optionally adds it to the given parent, and then calls
 * bind. bind resolves each child by id in a fixed order, keeping id at the lookup in progress. It
 * either passes all eight views to the private constructor or throws a NullPointerException that
 * names the missing resource.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

/**
 * All fields are final and set only in the constructor, so each binding refers to one fixed set of
 * views from one tree.
 */
public final class FragmentRightBottomMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView fragmentRightBottomAnnouncement;

  /**
   * A LinearLayout found below the root LinearLayout; only its reference is held, not its
   * children.
   */
  @NonNull
  public final LinearLayout fragmentRightBottomDebugLl;

  @NonNull
  public final ImageView fragmentRightBottomHelp;

  @NonNull
  public final TextView fragmentRightBottomMenuHuiyin;

  @NonNull
  public final TextView fragmentRightBottomMenuStream;

  @NonNull
  public final ImageView fragmentRightBottomMore;

  @NonNull
  public final ImageView fragmentRightBottomSetting;

  @NonNull
  public final ImageView fragmentRightBottomZoom;

  /**
   * Private; bind calls it only after every one of the eight lookups returned a view, so no
   * argument is null.
   */
  private FragmentRightBottomMenuBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView fragmentRightBottomAnnouncement,
      @NonNull LinearLayout fragmentRightBottomDebugLl,
      @NonNull ImageView fragmentRightBottomHelp,
      @NonNull TextView fragmentRightBottomMenuHuiyin,
      @NonNull TextView fragmentRightBottomMenuStream,
      @NonNull ImageView fragmentRightBottomMore,
      @NonNull ImageView fragmentRightBottomSetting,
      @NonNull ImageView fragmentRightBottomZoom) {
    this.rootView = rootView;
    this.fragmentRightBottomAnnouncement = fragmentRightBottomAnnouncement;
    this.fragmentRightBottomDebugLl = fragmentRightBottomDebugLl;
    this.fragmentRightBottomHelp = fragmentRightBottomHelp;
    this.fragmentRightBottomMenuHuiyin = fragmentRightBottomMenuHuiyin;
    this.fragmentRightBottomMenuStream = fragmentRightBottomMenuStream;
    this.fragmentRightBottomMore = fragmentRightBottomMore;
    this.fragmentRightBottomSetting = fragmentRightBottomSetting;
    this.fragmentRightBottomZoom = fragmentRightBottomZoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRightBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // parent and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRightBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated LinearLayout itself. With true
    // it would return the parent, and bind would then search under the wrong view and cast the
    // wrong root.
    View root = inflater.inflate(R.layout.fragment_right_bottom_menu, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRightBottomMenuBinding bind(@NonNull View rootView) {
    // Updated before each findChildViewById call so that, after a break, it identifies the view
    // that was not found.
    int id;
    missingId: {
      // Checked in field order: if both the announcement and zoom views are absent, the
      // announcement id is the one reported because its lookup runs first.
      id = R.id.fragment_right_bottom_announcement;
      ImageView fragmentRightBottomAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomAnnouncement == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_debug_ll;
      LinearLayout fragmentRightBottomDebugLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomDebugLl == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_help;
      ImageView fragmentRightBottomHelp = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomHelp == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_menu_huiyin;
      TextView fragmentRightBottomMenuHuiyin = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomMenuHuiyin == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_menu_stream;
      TextView fragmentRightBottomMenuStream = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomMenuStream == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_more;
      ImageView fragmentRightBottomMore = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomMore == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_setting;
      ImageView fragmentRightBottomSetting = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomSetting == null) {
        break missingId;
      }

      id = R.id.fragment_right_bottom_zoom;
      ImageView fragmentRightBottomZoom = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRightBottomZoom == null) {
        break missingId;
      }

      // Reached only with all eight views found; the root must be a LinearLayout or the cast
      // throws.
      return new FragmentRightBottomMenuBinding((LinearLayout) rootView,
          fragmentRightBottomAnnouncement, fragmentRightBottomDebugLl, fragmentRightBottomHelp,
          fragmentRightBottomMenuHuiyin, fragmentRightBottomMenuStream, fragmentRightBottomMore,
          fragmentRightBottomSetting, fragmentRightBottomZoom);
    }
    // getResourceName gives the id's package:type/entry name, which is appended to the message
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
