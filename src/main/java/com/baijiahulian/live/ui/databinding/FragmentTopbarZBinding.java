/*
 * Binds the fragment_topbar_z layout, rooted in a RelativeLayout, to twelve required child views
 * of mixed types, including layouts bound as fields of their own. inflate creates the view tree
 * and passes its root to bind. bind looks up each child by id in a fixed order and builds the
 * immutable holder only once all twelve are found. The first missing id ends binding with a
 * NullPointerException carrying that id's resource name. Lookups search the whole tree below the
 * root, so a bound view may sit at any depth under it.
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

public final class FragmentTopbarZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentTopBarAffiche;

  /**
   * Typed as RelativeLayout, so the assignment in bind fails with ClassCastException if the layout
   * gives this id another view type.
   */
  @NonNull
  public final RelativeLayout fragmentTopBarAfficheLayout;

  @NonNull
  public final ImageView fragmentTopBarAfficheNotice;

  @NonNull
  public final ImageView fragmentTopBarBack;

  @NonNull
  public final TextView fragmentTopBarClasstype;

  @NonNull
  public final ImageView fragmentTopBarMenu;

  @NonNull
  public final LinearLayout fragmentTopBarNewLl;

  @NonNull
  public final TextView fragmentTopBarSettings;

  @NonNull
  public final ImageView fragmentTopBarShare;

  @NonNull
  public final TextView fragmentTopBarSummary;

  @NonNull
  public final TextView fragmentTopBarTitle;

  /**
   * Declared as plain View, so any view type with this id satisfies the binding; only its presence
   * is checked.
   */
  @NonNull
  public final View fragmentTopStatusBarLayout;

  /**
   * Private; bind is its only caller and passes views it has already checked for null.
   */
  private FragmentTopbarZBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentTopBarAffiche,
      @NonNull RelativeLayout fragmentTopBarAfficheLayout,
      @NonNull ImageView fragmentTopBarAfficheNotice, @NonNull ImageView fragmentTopBarBack,
      @NonNull TextView fragmentTopBarClasstype, @NonNull ImageView fragmentTopBarMenu,
      @NonNull LinearLayout fragmentTopBarNewLl, @NonNull TextView fragmentTopBarSettings,
      @NonNull ImageView fragmentTopBarShare, @NonNull TextView fragmentTopBarSummary,
      @NonNull TextView fragmentTopBarTitle, @NonNull View fragmentTopStatusBarLayout) {
    this.rootView = rootView;
    this.fragmentTopBarAffiche = fragmentTopBarAffiche;
    this.fragmentTopBarAfficheLayout = fragmentTopBarAfficheLayout;
    this.fragmentTopBarAfficheNotice = fragmentTopBarAfficheNotice;
    this.fragmentTopBarBack = fragmentTopBarBack;
    this.fragmentTopBarClasstype = fragmentTopBarClasstype;
    this.fragmentTopBarMenu = fragmentTopBarMenu;
    this.fragmentTopBarNewLl = fragmentTopBarNewLl;
    this.fragmentTopBarSettings = fragmentTopBarSettings;
    this.fragmentTopBarShare = fragmentTopBarShare;
    this.fragmentTopBarSummary = fragmentTopBarSummary;
    this.fragmentTopBarTitle = fragmentTopBarTitle;
    this.fragmentTopStatusBarLayout = fragmentTopStatusBarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopbarZBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopbarZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes layout params; when attachToParent is true it must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_topbar_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopbarZBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks here to the throw. On success the return inside the block exits
    // first, so the throw is reached only on a missing view.
    missingId: {
      // Lookups follow the constructor's argument order, and the first absent view in this
      // sequence is the one reported.
      id = R.id.fragment_top_bar_affiche;
      ImageView fragmentTopBarAffiche = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarAffiche == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_affiche_layout;
      // The type is inferred from the assignment, so a view with this id that is not a
      // RelativeLayout throws ClassCastException rather than the missing-view error.
      RelativeLayout fragmentTopBarAfficheLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarAfficheLayout == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_affiche_notice;
      ImageView fragmentTopBarAfficheNotice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarAfficheNotice == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_back;
      ImageView fragmentTopBarBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarBack == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_classtype;
      TextView fragmentTopBarClasstype = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarClasstype == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_menu;
      ImageView fragmentTopBarMenu = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarMenu == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_new_ll;
      LinearLayout fragmentTopBarNewLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarNewLl == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_settings;
      TextView fragmentTopBarSettings = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarSettings == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_share;
      ImageView fragmentTopBarShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarShare == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_summary;
      TextView fragmentTopBarSummary = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarSummary == null) {
        break missingId;
      }

      id = R.id.fragment_top_bar_title;
      TextView fragmentTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarTitle == null) {
        break missingId;
      }

      id = R.id.fragment_top_status_bar_layout;
      // Last lookup. For example, if only this view is absent, eleven lookups succeed, id is
      // fragment_top_status_bar_layout at the break, and the message names it.
      View fragmentTopStatusBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopStatusBarLayout == null) {
        break missingId;
      }

      // The root is cast here, so a non-RelativeLayout root fails only after all twelve children
      // were found.
      return new FragmentTopbarZBinding((RelativeLayout) rootView, fragmentTopBarAffiche,
          fragmentTopBarAfficheLayout, fragmentTopBarAfficheNotice, fragmentTopBarBack,
          fragmentTopBarClasstype, fragmentTopBarMenu, fragmentTopBarNewLl, fragmentTopBarSettings,
          fragmentTopBarShare, fragmentTopBarSummary, fragmentTopBarTitle,
          fragmentTopStatusBarLayout);
    }
    // getResourceName turns the numeric id into its package-qualified name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
