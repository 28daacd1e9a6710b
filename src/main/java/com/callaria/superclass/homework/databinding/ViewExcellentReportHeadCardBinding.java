/*
 * Binds a card whose ConstraintLayout root holds ten required children (one ImageView, one
 * AppCompatImageView and eight AppCompatTextViews) to public final fields. bind casts the root
 * first, then finds each child by id and passes everything to the private constructor. The inflate
 * overloads only build the tree and delegate to bind. The root is stored twice, as rootView and as
 * constraintLayoutContainer, so both names refer to one object, and getRoot returns it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExcellentReportHeadCardBinding implements ViewBinding {
    /**
     * Same instance as constraintLayoutContainer; private and reached through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Not looked up by id, because bind supplies the root itself. Padding, visibility or listeners
     * set through this field therefore act on the whole card.
     */
    @NonNull
    public final ConstraintLayout constraintLayoutContainer;
    @NonNull
    public final ImageView homeworkReportViewExcellentBackground;
    @NonNull
    public final AppCompatImageView homeworkReportViewExcellentIvRightArrow;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvCountUnit;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvExcellentCount;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvExcellentCountLabel;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvLookCurrentTerm;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvRank;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvRankLabel;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvScore;
    @NonNull
    public final AppCompatTextView homeworkReportViewExcellentTvScoreUnit;

    /**
     * Eight AppCompatTextView parameters sit in a row, so a misordered call still compiles but
     * binds, say, the rank label into homeworkReportViewExcellentTvRank. The order here must track
     * the call in bind exactly.
     */
    private ViewExcellentReportHeadCardBinding(@NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView imageView, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3, @NonNull AppCompatTextView appCompatTextView4, @NonNull AppCompatTextView appCompatTextView5, @NonNull AppCompatTextView appCompatTextView6, @NonNull AppCompatTextView appCompatTextView7, @NonNull AppCompatTextView appCompatTextView8) {
        this.rootView = constraintLayout;
        this.constraintLayoutContainer = constraintLayout2;
        this.homeworkReportViewExcellentBackground = imageView;
        this.homeworkReportViewExcellentIvRightArrow = appCompatImageView;
        this.homeworkReportViewExcellentTvCountUnit = appCompatTextView;
        this.homeworkReportViewExcellentTvExcellentCount = appCompatTextView2;
        this.homeworkReportViewExcellentTvExcellentCountLabel = appCompatTextView3;
        this.homeworkReportViewExcellentTvLookCurrentTerm = appCompatTextView4;
        this.homeworkReportViewExcellentTvRank = appCompatTextView5;
        this.homeworkReportViewExcellentTvRankLabel = appCompatTextView6;
        this.homeworkReportViewExcellentTvScore = appCompatTextView7;
        this.homeworkReportViewExcellentTvScoreUnit = appCompatTextView8;
    }

    /**
     * Finds ten children in the order their fields are declared and stops at the first miss.
     * Because id is updated before each lookup, the throw names exactly that child. If the score
     * and score-unit views are both gone, eight lookups succeed and the message reports
     * homework_report_view_excellent_tv_score.
     */
    @NonNull
    public static ViewExcellentReportHeadCardBinding bind(@NonNull View view) {
        // Cast before any lookup, unlike the LinearLayout bindings, which cast last. A root that
        // is not a ConstraintLayout throws ClassCastException at once, even if every child exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int id = R.id.homework_report_view_excellent_background;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.homework_report_view_excellent_iv_right_arrow;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
            if (appCompatImageView != null) {
                id = R.id.homework_report_view_excellent_tv_count_unit;
                AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView != null) {
                    id = R.id.homework_report_view_excellent_tv_excellent_count;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView2 != null) {
                        id = R.id.homework_report_view_excellent_tv_excellent_count_label;
                        AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (appCompatTextView3 != null) {
                            id = R.id.homework_report_view_excellent_tv_look_current_term;
                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (appCompatTextView4 != null) {
                                id = R.id.homework_report_view_excellent_tv_rank;
                                AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                if (appCompatTextView5 != null) {
                                    id = R.id.homework_report_view_excellent_tv_rank_label;
                                    AppCompatTextView appCompatTextView6 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                    if (appCompatTextView6 != null) {
                                        id = R.id.homework_report_view_excellent_tv_score;
                                        AppCompatTextView appCompatTextView7 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (appCompatTextView7 != null) {
                                            id = R.id.homework_report_view_excellent_tv_score_unit;
                                            AppCompatTextView appCompatTextView8 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (appCompatTextView8 != null) {
                                                // Reached only when all ten lookups returned
                                                // non-null, which is what lets every field carry
                                                // @NonNull.
                                                return new ViewExcellentReportHeadCardBinding(constraintLayout, constraintLayout, imageView, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3, appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached after any null lookup. getResourceName converts the integer id to its resource
        // name so the message identifies the missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewExcellentReportHeadCardBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attachment, so the card root has no layout params from a parent until
        // it is added somewhere.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewExcellentReportHeadCardBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches, because LayoutInflater with attachToRoot true returns the
        // parent, and bind would then cast the parent to ConstraintLayout and search from it. The
        // parent is still passed so the root's layout params are made for it.
        View inflate = layoutInflater.inflate(R.layout.view_excellent_report_head_card, viewGroup, false);
        if (attachToParent) {
            // Manual attach after inflating. viewGroup must be non-null when attachToParent is
            // true, and the view is added with the params set during inflation.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
