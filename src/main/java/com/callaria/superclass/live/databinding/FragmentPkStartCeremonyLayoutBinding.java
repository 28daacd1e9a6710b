/*
 * Binds the fragment_pk_start_ceremony_layout layout, whose RelativeLayout root holds an SVGA
 * animation view and a team members view. pkCeremonyRoot is not looked up: it is the root itself,
 * so it and the private root field refer to one object. bind resolves the other two children by ID
 * and throws a NullPointerException naming the first missing one.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.TeamPkMembersView;
import com.opensource.svgaplayer.SVGAImageView;

public final class FragmentPkStartCeremonyLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object that getRoot returns; both come from one cast of the root view in bind.
   */
  @NonNull
  public final RelativeLayout pkCeremonyRoot;

  @NonNull
  public final SVGAImageView pkStartCeremonyAnimView;

  @NonNull
  public final TeamPkMembersView teamMembers;

  private FragmentPkStartCeremonyLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pkCeremonyRoot, @NonNull SVGAImageView pkStartCeremonyAnimView,
      @NonNull TeamPkMembersView teamMembers) {
    this.rootView = rootView;
    this.pkCeremonyRoot = pkCeremonyRoot;
    this.pkStartCeremonyAnimView = pkStartCeremonyAnimView;
    this.teamMembers = teamMembers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPkStartCeremonyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPkStartCeremonyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pk_start_ceremony_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPkStartCeremonyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The cast below runs before any lookup and before id is assigned, so a root that is not a
    // RelativeLayout raises ClassCastException instead of the missing-view exception.
    missingId: {
      // The root view itself is the ceremony root.
      RelativeLayout pkCeremonyRoot = (RelativeLayout) rootView;

      // findChildViewById searches the children of rootView, not rootView itself, so the root is
      // taken by the cast above instead of a lookup.
      id = R.id.pk_start_ceremony_anim_view;
      SVGAImageView pkStartCeremonyAnimView = ViewBindings.findChildViewById(rootView, id);
      if (pkStartCeremonyAnimView == null) {
        break missingId;
      }

      id = R.id.team_members;
      TeamPkMembersView teamMembers = ViewBindings.findChildViewById(rootView, id);
      if (teamMembers == null) {
        break missingId;
      }

      return new FragmentPkStartCeremonyLayoutBinding((RelativeLayout) rootView, pkCeremonyRoot,
          pkStartCeremonyAnimView, teamMembers);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
