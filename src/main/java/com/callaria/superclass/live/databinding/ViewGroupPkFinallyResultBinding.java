/*
 * Binds the final PK result layout to typed fields, either by inflating
 * view_group_pk_finally_result or by wrapping a view tree that is already inflated. Both inflate
 * overloads end in bind. bind looks up fourteen children by ID in a fixed order and stops at the
 * first one that is absent. If all are found, it passes them and the root, cast to RelativeLayout,
 * to the private constructor. A failed lookup ends in a NullPointerException that names the
 * missing ID, so an instance exists only when every field holds a view.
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
 * 直播团组PK组件：PK最终结果。
 */
public final class ViewGroupPkFinallyResultBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, cast to RelativeLayout in bind and returned by getRoot;
     * callers add or remove this view, not the child fields.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView achievementBtn;

    @NonNull
    public final RelativeLayout achievementBtnFinished;

    @NonNull
    public final RelativeLayout achievementParent;

    /**
     * 直播团组PK结算页面：关闭按钮。
     */
    @NonNull
    public final CloseCountdownView finallyCountdownClose;

    /**
     * 直播团组PK结算页面：PK图标。
     */
    @NonNull
    public final ImageView finallyPkIconVs;

    /**
     * 直播团组PK结算页面：PK结果标题。
     */
    @NonNull
    public final TextView finallyPkResultTitle;

    /**
     * 直播团组PK结算页面：对方组队。
     */
    @NonNull
    public final PkTeamCardView finallyPkTeamOpponent;

    /**
     * 直播团组PK结算页面：己方组队。
     */
    @NonNull
    public final PkTeamCardView finallyPkTeamSelf;

    /**
     * 直播团组PK结算页面：己方组队和对方组队。
     */
    @NonNull
    public final RelativeLayout finallyPkTeams;

    /**
     * 直播团组PK结算页面：贡献榜。
     */
    @NonNull
    public final RelativeLayout finallyTeamContribution;

    /**
     * 直播团组PK结算页面：贡献榜成员列表。
     */
    @NonNull
    public final RecyclerView finallyTeamContributionMembers;

    /**
     * 直播团组PK结算页面：贡献榜标题。
     */
    @NonNull
    public final TextView finallyTeamContributionTitle;

    @NonNull
    public final ImageView ivTempSave;

    @NonNull
    public final TextView upLevelTitle;

    /**
     * Private, so instances come only from bind and only after all fourteen lookups have returned
     * a view; each field therefore refers to a descendant of rootView for the life of the binding.
     */
    private ViewGroupPkFinallyResultBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView achievementBtn, @NonNull RelativeLayout achievementBtnFinished,
            @NonNull RelativeLayout achievementParent,
            @NonNull CloseCountdownView finallyCountdownClose,
            @NonNull ImageView finallyPkIconVs, @NonNull TextView finallyPkResultTitle,
            @NonNull PkTeamCardView finallyPkTeamOpponent,
            @NonNull PkTeamCardView finallyPkTeamSelf, @NonNull RelativeLayout finallyPkTeams,
            @NonNull RelativeLayout finallyTeamContribution,
            @NonNull RecyclerView finallyTeamContributionMembers,
            @NonNull TextView finallyTeamContributionTitle, @NonNull ImageView ivTempSave,
            @NonNull TextView upLevelTitle) {
        this.rootView = rootView;
        this.achievementBtn = achievementBtn;
        this.achievementBtnFinished = achievementBtnFinished;
        this.achievementParent = achievementParent;
        this.finallyCountdownClose = finallyCountdownClose;
        this.finallyPkIconVs = finallyPkIconVs;
        this.finallyPkResultTitle = finallyPkResultTitle;
        this.finallyPkTeamOpponent = finallyPkTeamOpponent;
        this.finallyPkTeamSelf = finallyPkTeamSelf;
        this.finallyPkTeams = finallyPkTeams;
        this.finallyTeamContribution = finallyTeamContribution;
        this.finallyTeamContributionMembers = finallyTeamContributionMembers;
        this.finallyTeamContributionTitle = finallyTeamContributionTitle;
        this.ivTempSave = ivTempSave;
        this.upLevelTitle = upLevelTitle;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers get the root without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the returned root is detached and has no
     * parent-derived layout params until the caller adds it to a container.
     */
    @NonNull
    public static ViewGroupPkFinallyResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGroupPkFinallyResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params of the parent's type
        // from the root's layout attributes; attaching is done separately below, never by the
        // inflater.
        View root = inflater.inflate(R.layout.view_group_pk_finally_result, parent, false);
        // A non-null parent is required when attachToParent is true; the root is added as the
        // parent's last child before bind runs, so the root stays attached even if bind then
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGroupPkFinallyResultBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        // A labeled block replaces early returns: every null check breaks out to the single error
        // path below, and id still holds the ID that failed.
        missingId: {
            // The order of these lookups decides which ID is reported when several are missing: if
            // both achievement_btn and up_level_title are absent, id is R.id.achievement_btn when
            // the break happens, so only that name appears.
            id = R.id.achievement_btn;
            TextView achievementBtn = ViewBindings.findChildViewById(rootView, id);
            if (achievementBtn == null) {
                break missingId;
            }

            id = R.id.achievement_btn_finished;
            RelativeLayout achievementBtnFinished = ViewBindings.findChildViewById(rootView, id);
            if (achievementBtnFinished == null) {
                break missingId;
            }

            id = R.id.achievement_parent;
            RelativeLayout achievementParent = ViewBindings.findChildViewById(rootView, id);
            if (achievementParent == null) {
                break missingId;
            }

            id = R.id.finally_countdown_close;
            CloseCountdownView finallyCountdownClose = ViewBindings.findChildViewById(rootView, id);
            if (finallyCountdownClose == null) {
                break missingId;
            }

            id = R.id.finally_pk_icon_vs;
            ImageView finallyPkIconVs = ViewBindings.findChildViewById(rootView, id);
            if (finallyPkIconVs == null) {
                break missingId;
            }

            id = R.id.finally_pk_result_title;
            TextView finallyPkResultTitle = ViewBindings.findChildViewById(rootView, id);
            if (finallyPkResultTitle == null) {
                break missingId;
            }

            id = R.id.finally_pk_team_opponent;
            PkTeamCardView finallyPkTeamOpponent = ViewBindings.findChildViewById(rootView, id);
            if (finallyPkTeamOpponent == null) {
                break missingId;
            }

            id = R.id.finally_pk_team_self;
            PkTeamCardView finallyPkTeamSelf = ViewBindings.findChildViewById(rootView, id);
            if (finallyPkTeamSelf == null) {
                break missingId;
            }

            id = R.id.finally_pk_teams;
            RelativeLayout finallyPkTeams = ViewBindings.findChildViewById(rootView, id);
            if (finallyPkTeams == null) {
                break missingId;
            }

            id = R.id.finally_team_contribution;
            RelativeLayout finallyTeamContribution = ViewBindings.findChildViewById(rootView, id);
            if (finallyTeamContribution == null) {
                break missingId;
            }

            id = R.id.finally_team_contribution_members;
            RecyclerView finallyTeamContributionMembers = ViewBindings.findChildViewById(rootView, id);
            if (finallyTeamContributionMembers == null) {
                break missingId;
            }

            id = R.id.finally_team_contribution_title;
            TextView finallyTeamContributionTitle = ViewBindings.findChildViewById(rootView, id);
            if (finallyTeamContributionTitle == null) {
                break missingId;
            }

            id = R.id.iv_temp_save;
            ImageView ivTempSave = ViewBindings.findChildViewById(rootView, id);
            if (ivTempSave == null) {
                break missingId;
            }

            id = R.id.up_level_title;
            TextView upLevelTitle = ViewBindings.findChildViewById(rootView, id);
            if (upLevelTitle == null) {
                break missingId;
            }

            // Reached only when all fourteen views were found; the cast throws ClassCastException
            // if the given root is not a RelativeLayout, even though every child was present.
            return new ViewGroupPkFinallyResultBinding((RelativeLayout) rootView, achievementBtn,
                    achievementBtnFinished, achievementParent, finallyCountdownClose,
                    finallyPkIconVs, finallyPkResultTitle, finallyPkTeamOpponent,
                    finallyPkTeamSelf, finallyPkTeams, finallyTeamContribution,
                    finallyTeamContributionMembers, finallyTeamContributionTitle, ivTempSave,
                    upLevelTitle);
        }
        // getResourceName returns the full package:type/entry form, so a missing
        // achievement_btn_finished is reported with a name ending in id/achievement_btn_finished.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so bind and both inflate overloads never yield a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
