/*
 * Binds the home_page_card_king_kong_view_copy layout, a ConstraintLayout root that holds an
 * indicator, its container and an AutoHeightViewPager. inflate builds the view tree and passes it
 * to bind. bind looks up each required child by id and either returns a binding with all three set
 * or throws, naming the id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.viewpager.AutoHeightViewPager;

/**
 * A view binding class for the layout <code>home_page_card_king_kong_view_copy.xml</code>.
 */
public final class HomePageCardKingKongViewCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View indicator;

  @NonNull
  public final View indicatorContainer;

  @NonNull
  public final AutoHeightViewPager viewpager;

  private HomePageCardKingKongViewCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View indicator, @NonNull View indicatorContainer,
      @NonNull AutoHeightViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.indicatorContainer = indicatorContainer;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageCardKingKongViewCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomePageCardKingKongViewCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater call is the same whether or not the root
    // gets attached. With attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.home_page_card_king_kong_view_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomePageCardKingKongViewCopyBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the error path, and id still holds the last id
    // tried, so the message names that view. Lookups run in field order, so if indicator and
    // viewpager are both absent, only indicator is reported.
    missingId: {
      id = R.id.indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.indicator_container;
      View indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.viewpager;
      AutoHeightViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new HomePageCardKingKongViewCopyBinding((ConstraintLayout) rootView, indicator,
          indicatorContainer, viewpager);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
