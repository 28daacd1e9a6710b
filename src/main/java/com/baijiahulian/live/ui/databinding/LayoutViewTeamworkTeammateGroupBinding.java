/*
 * Binds layout_view_teamwork_teammate_group, a RelativeLayout root with an energy TextView and a
 * name AppCompatTextView. inflate funnels into bind, which resolves the energy view first and then
 * the name view. It throws with the resource name of the first one it cannot find, so a binding
 * exists only when both children are present.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutViewTeamworkTeammateGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView viewTeamworkTeammateGroupEnergy;

  @NonNull
  public final AppCompatTextView viewTeamworkTeammateGroupName;

  private LayoutViewTeamworkTeammateGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView viewTeamworkTeammateGroupEnergy,
      @NonNull AppCompatTextView viewTeamworkTeammateGroupName) {
    this.rootView = rootView;
    this.viewTeamworkTeammateGroupEnergy = viewTeamworkTeammateGroupEnergy;
    this.viewTeamworkTeammateGroupName = viewTeamworkTeammateGroupName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutViewTeamworkTeammateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutViewTeamworkTeammateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached; when attachToParent is true, the following addView
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_view_teamwork_teammate_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewTeamworkTeammateGroupBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.view_teamwork_teammate_group_energy;
      // findChildViewById is generic, so the result is cast to the declared type on assignment; a
      // child of another class under this id throws ClassCastException instead of breaking to the
      // missing-id path.
      TextView viewTeamworkTeammateGroupEnergy = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateGroupEnergy == null) {
        break missingId;
      }

      id = R.id.view_teamwork_teammate_group_name;
      // The name view is declared as AppCompatTextView, so the layout must supply that class or a
      // subclass under this id.
      AppCompatTextView viewTeamworkTeammateGroupName = ViewBindings.findChildViewById(rootView, id);
      if (viewTeamworkTeammateGroupName == null) {
        break missingId;
      }

      // The RelativeLayout cast is deferred to construction, after both children are found.
      return new LayoutViewTeamworkTeammateGroupBinding((RelativeLayout) rootView,
          viewTeamworkTeammateGroupEnergy, viewTeamworkTeammateGroupName);
    }
    // For example, if the energy view is absent, id still holds
    // view_teamwork_teammate_group_energy, and the message reports that name without the name view
    // ever being looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
