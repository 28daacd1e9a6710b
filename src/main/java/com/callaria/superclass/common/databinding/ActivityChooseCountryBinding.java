/*
 * Gives typed access to a RelativeLayout screen holding a sticky-header list view, a
 * QuickSideBarView with its tips view, and a HeadBar. bind looks up the four children by ID and
 * reuses the root itself as chooseCountryContainerRl, so getRoot and that field return the same
 * view. inflate creates the layout and sends its root through bind.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.quicksidebar.QuickSideBarTipsView;
import com.bigkoo.quicksidebar.QuickSideBarView;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.choosecountry.widget.CourseTalbeStickyListHeadersListView;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityChooseCountryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CourseTalbeStickyListHeadersListView accountChooseCountryListview;

  @NonNull
  public final QuickSideBarView accountChooseCountryNewQuickView;

  @NonNull
  public final QuickSideBarTipsView accountChooseCountryNewTipsView;

  @NonNull
  public final HeadBar accountChooseCountryTitle;

  /**
   * This is not a child view; it holds the same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout chooseCountryContainerRl;

  private ActivityChooseCountryBinding(@NonNull RelativeLayout rootView,
      @NonNull CourseTalbeStickyListHeadersListView accountChooseCountryListview,
      @NonNull QuickSideBarView accountChooseCountryNewQuickView,
      @NonNull QuickSideBarTipsView accountChooseCountryNewTipsView,
      @NonNull HeadBar accountChooseCountryTitle, @NonNull RelativeLayout chooseCountryContainerRl) {
    this.rootView = rootView;
    this.accountChooseCountryListview = accountChooseCountryListview;
    this.accountChooseCountryNewQuickView = accountChooseCountryNewQuickView;
    this.accountChooseCountryNewTipsView = accountChooseCountryNewTipsView;
    this.accountChooseCountryTitle = accountChooseCountryTitle;
    this.chooseCountryContainerRl = chooseCountryContainerRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // This shortcut passes no parent and does not attach, so the caller must place the returned
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout parameters; attach stays false here, and attaching
    // happens at addView when requested.
    View root = inflater.inflate(R.layout.activity_choose_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseCountryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four lookups run in the order list, quick bar, tips view, head bar, and id records each
    // one before its search. If the tips view is missing, the message names
    // account_choose_country_new_tipsView and the list and quick bar found earlier are discarded.
    missingId: {
      id = R.id.account_choose_country_listview;
      CourseTalbeStickyListHeadersListView accountChooseCountryListview = ViewBindings.findChildViewById(rootView, id);
      if (accountChooseCountryListview == null) {
        break missingId;
      }

      id = R.id.account_choose_country_new_quickView;
      // QuickSideBarView and QuickSideBarTipsView come from the quicksidebar library; a view of
      // another class under these IDs fails the assignment with ClassCastException.
      QuickSideBarView accountChooseCountryNewQuickView = ViewBindings.findChildViewById(rootView, id);
      if (accountChooseCountryNewQuickView == null) {
        break missingId;
      }

      id = R.id.account_choose_country_new_tipsView;
      QuickSideBarTipsView accountChooseCountryNewTipsView = ViewBindings.findChildViewById(rootView, id);
      if (accountChooseCountryNewTipsView == null) {
        break missingId;
      }

      id = R.id.account_choose_country_title;
      HeadBar accountChooseCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountChooseCountryTitle == null) {
        break missingId;
      }

      // There is no lookup for the container; the root is cast instead, so a root that is not a
      // RelativeLayout throws ClassCastException here before the binding is built.
      RelativeLayout chooseCountryContainerRl = (RelativeLayout) rootView;

      return new ActivityChooseCountryBinding((RelativeLayout) rootView,
          accountChooseCountryListview, accountChooseCountryNewQuickView,
          accountChooseCountryNewTipsView, accountChooseCountryTitle, chooseCountryContainerRl);
    }
    // This line is reached only after a break, with id still set to the ID whose view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
