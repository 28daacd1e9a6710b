/*
 * Binds the views of the layout_team_clazz_report layout to typed, final fields so callers reach
 * each child without their own lookups. Control runs from inflate to bind: inflate adds the
 * layout's content into the given parent, and bind then searches that parent for each of 44
 * required ids in a fixed order. Bind passes every view it finds to the private constructor. If
 * any lookup returns null, bind stops at that id and throws with the id's resource name. A binding
 * object therefore exists only when every one of its fields is non-null, and no field is
 * reassigned after construction.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.teamwork.view.SingleGradientTextView;
import com.baijiahulian.live.ui.newlive.widget.RoundImageView;

/**
 * 课堂总结
 */

public final class LayoutTeamClazzReportBinding implements ViewBinding {

    /**
     * Holds exactly the view handed to bind; after inflate this is the caller's parent, not a view
     * created from this layout, because inflate binds against the parent itself.
     */
    @NonNull
    private final View rootView;

    /**
     * Like every public field below, set once by the constructor from a view that bind found under
     * rootView, so it is never null while the binding exists.
     */
    @NonNull
    public final Guideline anchorGuideNext;

    @NonNull
    public final Guideline anchorGuideSignStatus;

    @NonNull
    public final Guideline anchorLineDate;

    @NonNull
    public final Guideline anchorLineInSign;

    @NonNull
    public final Guideline anchorLineSignIn;

    /**
     * Typed only as View, so just View methods are reachable without a cast, and bind accepts a
     * view of any class at this id.
     */
    @NonNull
    public final View anchorTitleTip;

    @NonNull
    public final View anchorUserView;

    @NonNull
    public final AppCompatTextView clazzReportCorrectCountDescTv;

    @NonNull
    public final AppCompatTextView clazzReportCorrectDescTv;

    @NonNull
    public final AppCompatTextView clazzReportCorrectTv;

    @NonNull
    public final AppCompatTextView clazzReportDateTv;

    @NonNull
    public final AppCompatImageView clazzReportNextIv;

    @NonNull
    public final AppCompatTextView clazzReportNextTv;

    @NonNull
    public final AppCompatTextView clazzReportOnlineCountDescTv;

    @NonNull
    public final AppCompatTextView clazzReportOnlineDescTv;

    @NonNull
    public final AppCompatTextView clazzReportOnlineTv;

    @NonNull
    public final AppCompatTextView clazzReportPartCountDescTv;

    @NonNull
    public final AppCompatTextView clazzReportPartDescTv;

    @NonNull
    public final AppCompatTextView clazzReportPartTv;

    /**
     * Typed as ConstraintLayout, so the view at this id must be a ConstraintLayout or a subclass
     * for bind to succeed.
     */
    @NonNull
    public final ConstraintLayout clazzReportSaveContainerCl;

    @NonNull
    public final AppCompatImageView clazzReportSaveIv;

    @NonNull
    public final AppCompatImageView clazzReportSignStatusIv;

    @NonNull
    public final AppCompatTextView clazzReportSignStatusTv;

    /**
     * Typed as SingleGradientTextView rather than a platform text view, so the layout must place
     * that class or a subclass at this id or bind fails with a ClassCastException.
     */
    @NonNull
    public final SingleGradientTextView clazzReportTitleTipTv;

    @NonNull
    public final View clazzShowAvatarBorderView;

    /**
     * Typed as RoundImageView, so the view at this id must be that class or a subclass; a plain
     * ImageView there makes bind fail with a ClassCastException.
     */
    @NonNull
    public final RoundImageView clazzShowAvatarIv;

    @NonNull
    public final ConstraintLayout clazzShowCl;

    @NonNull
    public final View clazzShowCoinBg;

    @NonNull
    public final AppCompatTextView clazzShowCoinCountTv;

    @NonNull
    public final AppCompatImageView clazzShowCoinIv;

    @NonNull
    public final AppCompatTextView clazzShowCoinTv;

    @NonNull
    public final View clazzShowEnergyBg;

    @NonNull
    public final AppCompatTextView clazzShowEnergyCountTv;

    @NonNull
    public final AppCompatImageView clazzShowEnergyIv;

    @NonNull
    public final AppCompatTextView clazzShowEnergyTv;

    @NonNull
    public final View clazzShowSignIn;

    @NonNull
    public final View clazzShowTitleUrlBg;

    @NonNull
    public final AppCompatImageView clazzShowTitleUrlIv;

    @NonNull
    public final AppCompatTextView clazzShowTitleUrlTv;

    @NonNull
    public final AppCompatTextView clazzShowUserTv;

    @NonNull
    public final AppCompatImageView reportCloseIv;

    /**
     * Declared as the platform TextView rather than AppCompatTextView like its neighbours, so any
     * TextView subclass at this id satisfies bind.
     */
    @NonNull
    public final TextView reportSaveTv;

    @NonNull
    public final View spaceSignLineFirst;

    @NonNull
    public final View spaceSignLineSecond;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null; the parameters follow the same order as the field declarations and the lookups in
     * bind.
     */
    private LayoutTeamClazzReportBinding(@NonNull View rootView, @NonNull Guideline anchorGuideNext,
                                         @NonNull Guideline anchorGuideSignStatus, @NonNull Guideline anchorLineDate,
                                         @NonNull Guideline anchorLineInSign, @NonNull Guideline anchorLineSignIn,
                                         @NonNull View anchorTitleTip, @NonNull View anchorUserView,
                                         @NonNull AppCompatTextView clazzReportCorrectCountDescTv,
                                         @NonNull AppCompatTextView clazzReportCorrectDescTv,
                                         @NonNull AppCompatTextView clazzReportCorrectTv,
                                         @NonNull AppCompatTextView clazzReportDateTv,
                                         @NonNull AppCompatImageView clazzReportNextIv,
                                         @NonNull AppCompatTextView clazzReportNextTv,
                                         @NonNull AppCompatTextView clazzReportOnlineCountDescTv,
                                         @NonNull AppCompatTextView clazzReportOnlineDescTv,
                                         @NonNull AppCompatTextView clazzReportOnlineTv,
                                         @NonNull AppCompatTextView clazzReportPartCountDescTv,
                                         @NonNull AppCompatTextView clazzReportPartDescTv,
                                         @NonNull AppCompatTextView clazzReportPartTv,
                                         @NonNull ConstraintLayout clazzReportSaveContainerCl,
                                         @NonNull AppCompatImageView clazzReportSaveIv,
                                         @NonNull AppCompatImageView clazzReportSignStatusIv,
                                         @NonNull AppCompatTextView clazzReportSignStatusTv,
                                         @NonNull SingleGradientTextView clazzReportTitleTipTv,
                                         @NonNull View clazzShowAvatarBorderView,
                                         @NonNull RoundImageView clazzShowAvatarIv,
                                         @NonNull ConstraintLayout clazzShowCl, @NonNull View clazzShowCoinBg,
                                         @NonNull AppCompatTextView clazzShowCoinCountTv,
                                         @NonNull AppCompatImageView clazzShowCoinIv,
                                         @NonNull AppCompatTextView clazzShowCoinTv,
                                         @NonNull View clazzShowEnergyBg,
                                         @NonNull AppCompatTextView clazzShowEnergyCountTv,
                                         @NonNull AppCompatImageView clazzShowEnergyIv,
                                         @NonNull AppCompatTextView clazzShowEnergyTv,
                                         @NonNull View clazzShowSignIn, @NonNull View clazzShowTitleUrlBg,
                                         @NonNull AppCompatImageView clazzShowTitleUrlIv,
                                         @NonNull AppCompatTextView clazzShowTitleUrlTv,
                                         @NonNull AppCompatTextView clazzShowUserTv,
                                         @NonNull AppCompatImageView reportCloseIv,
                                         @NonNull TextView reportSaveTv, @NonNull View spaceSignLineFirst,
                                         @NonNull View spaceSignLineSecond) {
        this.rootView = rootView;
        this.anchorGuideNext = anchorGuideNext;
        this.anchorGuideSignStatus = anchorGuideSignStatus;
        this.anchorLineDate = anchorLineDate;
        this.anchorLineInSign = anchorLineInSign;
        this.anchorLineSignIn = anchorLineSignIn;
        this.anchorTitleTip = anchorTitleTip;
        this.anchorUserView = anchorUserView;
        this.clazzReportCorrectCountDescTv = clazzReportCorrectCountDescTv;
        this.clazzReportCorrectDescTv = clazzReportCorrectDescTv;
        this.clazzReportCorrectTv = clazzReportCorrectTv;
        this.clazzReportDateTv = clazzReportDateTv;
        this.clazzReportNextIv = clazzReportNextIv;
        this.clazzReportNextTv = clazzReportNextTv;
        this.clazzReportOnlineCountDescTv = clazzReportOnlineCountDescTv;
        this.clazzReportOnlineDescTv = clazzReportOnlineDescTv;
        this.clazzReportOnlineTv = clazzReportOnlineTv;
        this.clazzReportPartCountDescTv = clazzReportPartCountDescTv;
        this.clazzReportPartDescTv = clazzReportPartDescTv;
        this.clazzReportPartTv = clazzReportPartTv;
        this.clazzReportSaveContainerCl = clazzReportSaveContainerCl;
        this.clazzReportSaveIv = clazzReportSaveIv;
        this.clazzReportSignStatusIv = clazzReportSignStatusIv;
        this.clazzReportSignStatusTv = clazzReportSignStatusTv;
        this.clazzReportTitleTipTv = clazzReportTitleTipTv;
        this.clazzShowAvatarBorderView = clazzShowAvatarBorderView;
        this.clazzShowAvatarIv = clazzShowAvatarIv;
        this.clazzShowCl = clazzShowCl;
        this.clazzShowCoinBg = clazzShowCoinBg;
        this.clazzShowCoinCountTv = clazzShowCoinCountTv;
        this.clazzShowCoinIv = clazzShowCoinIv;
        this.clazzShowCoinTv = clazzShowCoinTv;
        this.clazzShowEnergyBg = clazzShowEnergyBg;
        this.clazzShowEnergyCountTv = clazzShowEnergyCountTv;
        this.clazzShowEnergyIv = clazzShowEnergyIv;
        this.clazzShowEnergyTv = clazzShowEnergyTv;
        this.clazzShowSignIn = clazzShowSignIn;
        this.clazzShowTitleUrlBg = clazzShowTitleUrlBg;
        this.clazzShowTitleUrlIv = clazzShowTitleUrlIv;
        this.clazzShowTitleUrlTv = clazzShowTitleUrlTv;
        this.clazzShowUserTv = clazzShowUserTv;
        this.reportCloseIv = reportCloseIv;
        this.reportSaveTv = reportSaveTv;
        this.spaceSignLineFirst = spaceSignLineFirst;
        this.spaceSignLineSecond = spaceSignLineSecond;
    }

    /**
     * Returns whatever view bind was given; after inflate that is the caller's parent, so the
     * individual inflated views are reached through the fields rather than through this root.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Takes no attachToParent flag because the two-argument LayoutInflater.inflate always attaches
     * the inflated content to a non-null parent, and bind then resolves the ids under that parent.
     */
    @NonNull
    public static LayoutTeamClazzReportBinding inflate(@NonNull LayoutInflater inflater,
                                                       @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here
        // with a named NullPointerException before the inflater or bind is used.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The return value is ignored: when attaching, LayoutInflater.inflate returns the parent
        // it was given, which is exactly the view passed to bind next.
        inflater.inflate(R.layout.layout_team_clazz_report, parent);
        // Binds the parent itself, so the lookups cover all of the parent's descendants and not
        // only the newly inflated views.
        return bind(parent);
    }

    @NonNull
    public static LayoutTeamClazzReportBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block works as a forward jump: any break missingId skips the constructor
        // call and lands on the error path, while the success path leaves the block only through
        // its return.
        missingId: {
            id = R.id.anchor_guide_next;
            // findChildViewById returns null when no view under rootView has this id, and because
            // it is generic, a view of another class at this id raises a ClassCastException on
            // assignment rather than reaching the null check.
            Guideline anchorGuideNext = ViewBindings.findChildViewById(rootView, id);
            if (anchorGuideNext == null) {
                break missingId;
            }

            id = R.id.anchor_guide_sign_status;
            Guideline anchorGuideSignStatus = ViewBindings.findChildViewById(rootView, id);
            // The first missing id wins. For example, if anchor_guide_next is found but
            // anchor_guide_sign_status is not, the break leaves id set to
            // R.id.anchor_guide_sign_status and none of the later lookups run.
            if (anchorGuideSignStatus == null) {
                break missingId;
            }

            id = R.id.anchor_line_date;
            Guideline anchorLineDate = ViewBindings.findChildViewById(rootView, id);
            if (anchorLineDate == null) {
                break missingId;
            }

            id = R.id.anchor_line_in_sign;
            Guideline anchorLineInSign = ViewBindings.findChildViewById(rootView, id);
            if (anchorLineInSign == null) {
                break missingId;
            }

            id = R.id.anchor_line_sign_in;
            Guideline anchorLineSignIn = ViewBindings.findChildViewById(rootView, id);
            if (anchorLineSignIn == null) {
                break missingId;
            }

            id = R.id.anchor_title_tip;
            View anchorTitleTip = ViewBindings.findChildViewById(rootView, id);
            if (anchorTitleTip == null) {
                break missingId;
            }

            id = R.id.anchor_user_view;
            View anchorUserView = ViewBindings.findChildViewById(rootView, id);
            if (anchorUserView == null) {
                break missingId;
            }

            id = R.id.clazz_report_correct_count_desc_tv;
            AppCompatTextView clazzReportCorrectCountDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportCorrectCountDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_correct_desc_tv;
            AppCompatTextView clazzReportCorrectDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportCorrectDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_correct_tv;
            AppCompatTextView clazzReportCorrectTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportCorrectTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_date_tv;
            AppCompatTextView clazzReportDateTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportDateTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_next_iv;
            AppCompatImageView clazzReportNextIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportNextIv == null) {
                break missingId;
            }

            id = R.id.clazz_report_next_tv;
            AppCompatTextView clazzReportNextTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportNextTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_online_count_desc_tv;
            AppCompatTextView clazzReportOnlineCountDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportOnlineCountDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_online_desc_tv;
            AppCompatTextView clazzReportOnlineDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportOnlineDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_online_tv;
            AppCompatTextView clazzReportOnlineTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportOnlineTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_part_count_desc_tv;
            AppCompatTextView clazzReportPartCountDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportPartCountDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_part_desc_tv;
            AppCompatTextView clazzReportPartDescTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportPartDescTv == null) {
                break missingId;
            }

            id = R.id.clazz_report_part_tv;
            AppCompatTextView clazzReportPartTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportPartTv == null) {
                break missingId;
            }

            // findChildViewById searches the whole subtree under rootView, so whether a view sits
            // inside a container such as this one makes no difference to the lookups.
            id = R.id.clazz_report_save_container_cl;
            ConstraintLayout clazzReportSaveContainerCl = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportSaveContainerCl == null) {
                break missingId;
            }

            id = R.id.clazz_report_save_iv;
            AppCompatImageView clazzReportSaveIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportSaveIv == null) {
                break missingId;
            }

            id = R.id.clazz_report_sign_status_iv;
            AppCompatImageView clazzReportSignStatusIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportSignStatusIv == null) {
                break missingId;
            }

            id = R.id.clazz_report_sign_status_tv;
            AppCompatTextView clazzReportSignStatusTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportSignStatusTv == null) {
                break missingId;
            }

            // The cast to the custom SingleGradientTextView type happens at this assignment, so a
            // class mismatch surfaces here, before the null check.
            id = R.id.clazz_report_title_tip_tv;
            SingleGradientTextView clazzReportTitleTipTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzReportTitleTipTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_avatar_border_view;
            View clazzShowAvatarBorderView = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowAvatarBorderView == null) {
                break missingId;
            }

            id = R.id.clazz_show_avatar_iv;
            RoundImageView clazzShowAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowAvatarIv == null) {
                break missingId;
            }

            id = R.id.clazz_show_cl;
            ConstraintLayout clazzShowCl = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowCl == null) {
                break missingId;
            }

            id = R.id.clazz_show_coin_bg;
            View clazzShowCoinBg = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowCoinBg == null) {
                break missingId;
            }

            id = R.id.clazz_show_coin_count_tv;
            AppCompatTextView clazzShowCoinCountTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowCoinCountTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_coin_iv;
            AppCompatImageView clazzShowCoinIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowCoinIv == null) {
                break missingId;
            }

            id = R.id.clazz_show_coin_tv;
            AppCompatTextView clazzShowCoinTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowCoinTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_energy_bg;
            View clazzShowEnergyBg = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowEnergyBg == null) {
                break missingId;
            }

            id = R.id.clazz_show_energy_count_tv;
            AppCompatTextView clazzShowEnergyCountTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowEnergyCountTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_energy_iv;
            AppCompatImageView clazzShowEnergyIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowEnergyIv == null) {
                break missingId;
            }

            id = R.id.clazz_show_energy_tv;
            AppCompatTextView clazzShowEnergyTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowEnergyTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_sign_in;
            View clazzShowSignIn = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowSignIn == null) {
                break missingId;
            }

            id = R.id.clazz_show_title_url_bg;
            View clazzShowTitleUrlBg = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowTitleUrlBg == null) {
                break missingId;
            }

            id = R.id.clazz_show_title_url_iv;
            AppCompatImageView clazzShowTitleUrlIv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowTitleUrlIv == null) {
                break missingId;
            }

            id = R.id.clazz_show_title_url_tv;
            AppCompatTextView clazzShowTitleUrlTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowTitleUrlTv == null) {
                break missingId;
            }

            id = R.id.clazz_show_user_tv;
            AppCompatTextView clazzShowUserTv = ViewBindings.findChildViewById(rootView, id);
            if (clazzShowUserTv == null) {
                break missingId;
            }

            id = R.id.report_close_iv;
            AppCompatImageView reportCloseIv = ViewBindings.findChildViewById(rootView, id);
            if (reportCloseIv == null) {
                break missingId;
            }

            // Resolved as a plain TextView, matching the field's declared type.
            id = R.id.report_save_tv;
            TextView reportSaveTv = ViewBindings.findChildViewById(rootView, id);
            if (reportSaveTv == null) {
                break missingId;
            }

            id = R.id.space_sign_line_first;
            View spaceSignLineFirst = ViewBindings.findChildViewById(rootView, id);
            if (spaceSignLineFirst == null) {
                break missingId;
            }

            // This is the last required lookup; passing its null check means all 44 views were
            // found.
            id = R.id.space_sign_line_second;
            View spaceSignLineSecond = ViewBindings.findChildViewById(rootView, id);
            if (spaceSignLineSecond == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. Many parameters share a type, so swapping
            // two arguments would still compile but would bind the wrong view to a field; the
            // order must match the constructor's parameter list exactly.
            return new LayoutTeamClazzReportBinding(rootView, anchorGuideNext, anchorGuideSignStatus,
                    anchorLineDate, anchorLineInSign, anchorLineSignIn, anchorTitleTip, anchorUserView,
                    clazzReportCorrectCountDescTv, clazzReportCorrectDescTv, clazzReportCorrectTv,
                    clazzReportDateTv, clazzReportNextIv, clazzReportNextTv, clazzReportOnlineCountDescTv,
                    clazzReportOnlineDescTv, clazzReportOnlineTv, clazzReportPartCountDescTv,
                    clazzReportPartDescTv, clazzReportPartTv, clazzReportSaveContainerCl,
                    clazzReportSaveIv, clazzReportSignStatusIv, clazzReportSignStatusTv,
                    clazzReportTitleTipTv, clazzShowAvatarBorderView, clazzShowAvatarIv, clazzShowCl,
                    clazzShowCoinBg, clazzShowCoinCountTv, clazzShowCoinIv, clazzShowCoinTv,
                    clazzShowEnergyBg, clazzShowEnergyCountTv, clazzShowEnergyIv, clazzShowEnergyTv,
                    clazzShowSignIn, clazzShowTitleUrlBg, clazzShowTitleUrlIv, clazzShowTitleUrlTv,
                    clazzShowUserTv, reportCloseIv, reportSaveTv, spaceSignLineFirst, spaceSignLineSecond);
        }
        // Reached only through a break. getResourceName turns the failing id into a
        // package:type/entry name for the message, and it throws Resources.NotFoundException if
        // rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view fails here, at bind time, with an unchecked NullPointerException, so
        // callers need no try block to build this binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
