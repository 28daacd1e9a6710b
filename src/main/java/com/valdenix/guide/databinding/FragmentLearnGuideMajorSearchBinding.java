/*
 * Binds the fragment_learn_guide_major_search layout, a LinearLayout holding a search bar and a
 * result list, to typed fields. inflate builds the view tree and passes its root to bind. bind
 * resolves both children and either returns a binding or throws on the first one missing.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.gtui.widget.searchbar.GTUISearchBarView;

public final class FragmentLearnGuideMajorSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final GTUISearchBarView searchBar;

  /**
   * Private, so bind is the only caller, and it passes both children only after each has been
   * found.
   */
  private FragmentLearnGuideMajorSearchBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView resultList, @NonNull GTUISearchBarView searchBar) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLearnGuideMajorSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLearnGuideMajorSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_learn_guide_major_search, parent, false);
    // A true attachToParent with a null parent fails at addView. Inflation itself never attaches,
    // so this is the only place the view joins parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLearnGuideMajorSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // result_list is checked before search_bar, so if both are missing only result_list appears in
    // the exception.
    missingId: {
      id = R.id.result_list;
      RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
      if (resultList == null) {
        break missingId;
      }

      id = R.id.search_bar;
      GTUISearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a LinearLayout but
      // has valid children fails here with ClassCastException.
      return new FragmentLearnGuideMajorSearchBinding((LinearLayout) rootView, resultList,
          searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
