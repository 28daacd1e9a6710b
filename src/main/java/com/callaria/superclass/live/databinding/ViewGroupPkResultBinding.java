/*
 * Binds the PK result layout view_group_pk_result to typed fields for the close countdown, VS
 * icon, title, both team cards and the contribution board. The inflate overloads inflate the
 * layout and then call bind. bind can also wrap an existing tree. It checks nine children one by
 * one and builds the binding only when all are present. Otherwise it throws with the resource name
 * of the first missing ID. The binding keeps no state beyond these final view references.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.CloseCountdownView;
import com.callaria.superclass.livegroup.PkTeamCardView;

/**
 * 直播团组PK组件：PK结果。
 */
public final class ViewGroupPkResultBinding implements ViewBinding {
    /**
     * Top view of the layout, taken from the argument of bind and cast to RelativeLayout; getRoot
     * hands out this same object.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * 直播团组PK结算页面：关闭按钮。
     */
    @NonNull
    public final CloseCountdownView countdownClose;

    /**
     * 直播团组PK结算页面：PK图标。
     */
    @NonNull
    public final ImageView pkIconVs;

    /**
     * 直播团组PK结算页面：PK结果标题。
     */
    @NonNull
    public final TextView pkResultTitle;

    /**
     * 直播团组PK结算页面：对方组队。
     */
    @NonNull
    public final PkTeamCardView pkTeamOpponent;

    /**
     * 直播团组PK结算页面：己方组队。
     */
    @NonNull
    public final PkTeamCardView pkTeamSelf;

    /**
     * 直播团组PK结算页面：己方组队和对方组队。
     */
    @NonNull
    public final RelativeLayout pkTeams;

    /**
     * 直播团组PK结算页面：贡献榜。
     */
    @NonNull
    public final RelativeLayout teamContribution;

    /**
     * 直播团组PK结算页面：贡献榜成员列表。
     */
    @NonNull
    public final RecyclerView teamContributionMembers;

    /**
     * 直播团组PK结算页面：贡献榜标题。
     */
    @NonNull
    public final TextView teamContributionTitle;

    /**
     * Only bind calls this, after every lookup succeeded, so none of the nine child fields can be
     * null.
     */
    private ViewGroupPkResultBinding(@NonNull RelativeLayout rootView,
            @NonNull CloseCountdownView countdownClose, @NonNull ImageView pkIconVs,
            @NonNull TextView pkResultTitle, @NonNull PkTeamCardView pkTeamOpponent,
            @NonNull PkTeamCardView pkTeamSelf, @NonNull RelativeLayout pkTeams,
            @NonNull RelativeLayout teamContribution,
            @NonNull RecyclerView teamContributionMembers,
            @NonNull TextView teamContributionTitle) {
        this.rootView = rootView;
        this.countdownClose = countdownClose;
        this.pkIconVs = pkIconVs;
        this.pkResultTitle = pkResultTitle;
        this.pkTeamOpponent = pkTeamOpponent;
        this.pkTeamSelf = pkTeamSelf;
        this.pkTeams = pkTeams;
        this.teamContribution = teamContribution;
        this.teamContributionMembers = teamContributionMembers;
        this.teamContributionTitle = teamContributionTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for a detached root: no parent is given, so nothing is attached and no parent
     * layout params are applied.
     */
    @NonNull
    public static ViewGroupPkResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGroupPkResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the parent only shapes the root's
        // layout params, and adding the view is left to the branch below.
        View root = inflater.inflate(R.layout.view_group_pk_result, parent, false);
        // With attachToParent true, parent must not be null; the root goes to the end of the
        // parent's child list.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGroupPkResultBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            // Lookups run in declaration order, so with both countdown_close and
            // team_contribution_title missing, the break happens with id set to
            // R.id.countdown_close and only that ID is named.
            id = R.id.countdown_close;
            CloseCountdownView countdownClose = ViewBindings.findChildViewById(rootView, id);
            if (countdownClose == null) {
                break missingId;
            }

            id = R.id.pk_icon_vs;
            ImageView pkIconVs = ViewBindings.findChildViewById(rootView, id);
            if (pkIconVs == null) {
                break missingId;
            }

            id = R.id.pk_result_title;
            TextView pkResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (pkResultTitle == null) {
                break missingId;
            }

            id = R.id.pk_team_opponent;
            PkTeamCardView pkTeamOpponent = ViewBindings.findChildViewById(rootView, id);
            if (pkTeamOpponent == null) {
                break missingId;
            }

            id = R.id.pk_team_self;
            PkTeamCardView pkTeamSelf = ViewBindings.findChildViewById(rootView, id);
            if (pkTeamSelf == null) {
                break missingId;
            }

            id = R.id.pk_teams;
            RelativeLayout pkTeams = ViewBindings.findChildViewById(rootView, id);
            if (pkTeams == null) {
                break missingId;
            }

            id = R.id.team_contribution;
            RelativeLayout teamContribution = ViewBindings.findChildViewById(rootView, id);
            if (teamContribution == null) {
                break missingId;
            }

            id = R.id.team_contribution_members;
            RecyclerView teamContributionMembers = ViewBindings.findChildViewById(rootView, id);
            if (teamContributionMembers == null) {
                break missingId;
            }

            id = R.id.team_contribution_title;
            TextView teamContributionTitle = ViewBindings.findChildViewById(rootView, id);
            if (teamContributionTitle == null) {
                break missingId;
            }

            // Casting the root here means a tree whose top view is not a RelativeLayout fails with
            // ClassCastException only after all nine children were found.
            return new ViewGroupPkResultBinding((RelativeLayout) rootView, countdownClose, pkIconVs,
                    pkResultTitle, pkTeamOpponent, pkTeamSelf, pkTeams, teamContribution,
                    teamContributionMembers, teamContributionTitle);
        }
        // Resolves the failed ID into its package:type/entry name for the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
