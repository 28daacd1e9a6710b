/*
 * Binds a search bar layout holding a GTUIFakeSearchBarView, three icon views, a LinearLayout and
 * two GTUITextViews. Its only inflate attaches the layout into a required parent and then binds
 * against that parent. getRoot therefore returns the parent passed in rather than a view created
 * from the layout. bind looks up seven children in a fixed order and throws on the first absent
 * one, so no partly filled binding is ever built.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.searchbar.GTUIFakeSearchBarView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class LayoutLabelSearchBarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView consultIcon;

  @NonNull
  public final GTUIFakeSearchBarView gtuiSearchBar;

  @NonNull
  public final AppCompatImageView ivTeenager;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final AppCompatImageView subjectIcon;

  @NonNull
  public final GTUITextView tvChild;

  @NonNull
  public final GTUITextView tvLabel;

  private LayoutLabelSearchBarBinding(@NonNull View rootView, @NonNull ImageView consultIcon,
      @NonNull GTUIFakeSearchBarView gtuiSearchBar, @NonNull AppCompatImageView ivTeenager,
      @NonNull LinearLayout llLabel, @NonNull AppCompatImageView subjectIcon,
      @NonNull GTUITextView tvChild, @NonNull GTUITextView tvLabel) {
    this.rootView = rootView;
    this.consultIcon = consultIcon;
    this.gtuiSearchBar = gtuiSearchBar;
    this.ivTeenager = ivTeenager;
    this.llLabel = llLabel;
    this.subjectIcon = subjectIcon;
    this.tvChild = tvChild;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front because the views are always added to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent and returns parent, so bind searches parent's subtree.
    inflater.inflate(R.layout.layout_label_search_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutLabelSearchBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the view that was not found;
    // e.g. a layout lacking tv_child but having all six earlier ids fails with tv_child in the
    // message.
    missingId: {
      id = R.id.consult_icon;
      ImageView consultIcon = ViewBindings.findChildViewById(rootView, id);
      if (consultIcon == null) {
        break missingId;
      }

      id = R.id.gtui_search_bar;
      GTUIFakeSearchBarView gtuiSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (gtuiSearchBar == null) {
        break missingId;
      }

      id = R.id.iv_teenager;
      AppCompatImageView ivTeenager = ViewBindings.findChildViewById(rootView, id);
      if (ivTeenager == null) {
        break missingId;
      }

      id = R.id.ll_label;
      LinearLayout llLabel = ViewBindings.findChildViewById(rootView, id);
      if (llLabel == null) {
        break missingId;
      }

      id = R.id.subject_icon;
      AppCompatImageView subjectIcon = ViewBindings.findChildViewById(rootView, id);
      if (subjectIcon == null) {
        break missingId;
      }

      id = R.id.tv_child;
      GTUITextView tvChild = ViewBindings.findChildViewById(rootView, id);
      if (tvChild == null) {
        break missingId;
      }

      id = R.id.tv_label;
      GTUITextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only once all seven lookups succeeded; rootView is stored without a cast because
      // it is the caller's parent, which may be any view type.
      return new LayoutLabelSearchBarBinding(rootView, consultIcon, gtuiSearchBar, ivTeenager,
          llLabel, subjectIcon, tvChild, tvLabel);
    }
    // Converts the failing numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
