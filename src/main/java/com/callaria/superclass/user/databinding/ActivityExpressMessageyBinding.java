/*
 * View binding for the activity_express_messagey layout. inflate builds the view tree and hands it
 * to bind, which looks up the state view, head bar, list view and to-top text view by id and
 * stores them in final fields. bind stops at the first missing view and throws with its resource
 * name, so a returned binding holds every listed view.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomListView;
import com.callaria.superclass.user.R;

public final class ActivityExpressMessageyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final UiStateView stateView;

  @NonNull
  public final HeadBar systemmessageactivityHeadbar;

  @NonNull
  public final CustomListView systemmessageactivityMessageListview;

  @NonNull
  public final TextView systemmessageactivityTotopView;

  /**
   * Private, so instances only come from bind after every child lookup has succeeded.
   */
  private ActivityExpressMessageyBinding(@NonNull RelativeLayout rootView,
      @NonNull UiStateView stateView, @NonNull HeadBar systemmessageactivityHeadbar,
      @NonNull CustomListView systemmessageactivityMessageListview,
      @NonNull TextView systemmessageactivityTotopView) {
    this.rootView = rootView;
    this.stateView = stateView;
    this.systemmessageactivityHeadbar = systemmessageactivityHeadbar;
    this.systemmessageactivityMessageListview = systemmessageactivityMessageListview;
    this.systemmessageactivityTotopView = systemmessageactivityTotopView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExpressMessageyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExpressMessageyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params generated for it, but attaching is done
    // separately so that bind runs on the same root either way.
    View root = inflater.inflate(R.layout.activity_express_messagey, parent, false);
    // A true attachToParent needs a non-null parent; the one-argument inflate passes null with
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExpressMessageyBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so when a break leaves the block it still names the view that
    // was not found.
    int id;
    missingId: {
      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.systemmessageactivity_headbar;
      HeadBar systemmessageactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (systemmessageactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.systemmessageactivity_message_listview;
      CustomListView systemmessageactivityMessageListview = ViewBindings.findChildViewById(rootView, id);
      if (systemmessageactivityMessageListview == null) {
        break missingId;
      }

      id = R.id.systemmessageactivity_totop_view;
      TextView systemmessageactivityTotopView = ViewBindings.findChildViewById(rootView, id);
      if (systemmessageactivityTotopView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so the layout's top element must be one or this throws
      // ClassCastException.
      return new ActivityExpressMessageyBinding((RelativeLayout) rootView, stateView,
          systemmessageactivityHeadbar, systemmessageactivityMessageListview,
          systemmessageactivityTotopView);
    }
    // Only reached after a break; getResourceName gives the package:type/entry form, so a missing
    // head bar yields a message ending in id/systemmessageactivity_headbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
