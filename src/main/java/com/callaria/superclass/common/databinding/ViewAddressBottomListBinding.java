/*
 * Binds a layout that is inflated straight into a caller-supplied parent. That layout holds a
 * ChineseAcronymIndexBar and a RecyclerView. Unlike the other bindings, there is only one inflate
 * overload, it requires a parent, and the binding's root is that parent rather than a new view.
 * bind still checks both children and throws if either is missing.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.view.ChineseAcronymIndexBar;

public final class ViewAddressBottomListBinding implements ViewBinding {
  /**
   * Typed as plain View because bind receives the parent passed to inflate, so no specific layout
   * class is assumed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChineseAcronymIndexBar chineseAcronymIndexBar;

  @NonNull
  public final RecyclerView recyclerview;

  private ViewAddressBottomListBinding(@NonNull View rootView,
      @NonNull ChineseAcronymIndexBar chineseAcronymIndexBar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.chineseAcronymIndexBar = chineseAcronymIndexBar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddressBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with message "parent" before inflating, since the layout is always added into
    // parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. parent, not a new root, is
    // then handed to bind.
    inflater.inflate(R.layout.view_address_bottom_list, parent);
    // getRoot() of the result is therefore the caller's parent, and the two children are searched
    // for beneath it.
    return bind(parent);
  }

  @NonNull
  public static ViewAddressBottomListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chinese_acronym_index_bar;
      ChineseAcronymIndexBar chineseAcronymIndexBar = ViewBindings.findChildViewById(rootView, id);
      if (chineseAcronymIndexBar == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // No cast is needed here, unlike the other bindings, because the root field accepts any
      // View.
      return new ViewAddressBottomListBinding(rootView, chineseAcronymIndexBar, recyclerview);
    }
    // The id left by the failed lookup, either chinese_acronym_index_bar or recyclerview, is
    // converted to its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
