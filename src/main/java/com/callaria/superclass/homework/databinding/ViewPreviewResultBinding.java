/*
 * Holds typed references to the views of the view_preview_result layout, whose root is a
 * ConstraintLayout. Callers either use one of the two inflate overloads, which both end in bind,
 * or call bind directly on a view tree that is already inflated. bind looks up twenty-one child
 * views by id, one after another, and builds the binding only when every one is found. The first
 * id that is absent stops the search with a NullPointerException that names it. Every field is
 * final, so each one keeps pointing at the view found at bind time for the life of the binding.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, because the constructor is private.
 */
public final class ViewPreviewResultBinding implements ViewBinding {
    @NonNull
    public final TextView btnWatchVideoAgain;
    @NonNull
    public final TextView btnWatchVideoAgainLeft;
    @NonNull
    public final ImageView dialogBg;
    /**
     * Declared as a plain View, so only View methods are available without a cast, and bind
     * applies no cast to this lookup; the same holds for homeworkCardWhiteBg and whiteBg.
     */
    @NonNull
    public final View dialogBlackBg;
    @NonNull
    public final RecyclerView homeworkCardRecycle;
    @NonNull
    public final TextView homeworkCardTitle;
    @NonNull
    public final View homeworkCardWhiteBg;
    @NonNull
    public final ImageView ivIconCoins;
    @NonNull
    public final ImageView ivIconMedal;
    @NonNull
    public final LinearLayout linWatchVideoAgainLeft;
    @NonNull
    public final LinearLayout llAddCoinsLayout;
    @NonNull
    public final LinearLayout llShareBtn;
    /**
     * A ConstraintLayout Group, whose visibility settings apply to the views it references in the
     * layout rather than to a region of its own.
     */
    @NonNull
    public final Group previewResultGroup;
    /**
     * Kept private and exposed through getRoot with the ConstraintLayout type; it is the same
     * object that was passed to bind.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvAddCoinsNum;
    @NonNull
    public final TextView tvAddCompleteCoins;
    @NonNull
    public final TextView tvAnswerResultNotice;
    @NonNull
    public final TextView tvMedalNumText;
    @NonNull
    public final TextView tvPageTitle;
    @NonNull
    public final TextView tvPreviewTotalNum;
    @NonNull
    public final TextView tvSuccessTips;
    @NonNull
    public final View whiteBg;

    /**
     * Stores each reference unchanged. Adding a view to this binding means adding a field, a
     * parameter here and a lookup step in bind, all three in matching positions.
     */
    private ViewPreviewResultBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnWatchVideoAgain, @NonNull TextView btnWatchVideoAgainLeft, @NonNull ImageView dialogBg, @NonNull View dialogBlackBg, @NonNull RecyclerView homeworkCardRecycle, @NonNull TextView homeworkCardTitle, @NonNull View homeworkCardWhiteBg, @NonNull ImageView ivIconCoins, @NonNull ImageView ivIconMedal, @NonNull LinearLayout linWatchVideoAgainLeft, @NonNull LinearLayout llAddCoinsLayout, @NonNull LinearLayout llShareBtn, @NonNull Group previewResultGroup, @NonNull TextView tvAddCoinsNum, @NonNull TextView tvAddCompleteCoins, @NonNull TextView tvAnswerResultNotice, @NonNull TextView tvMedalNumText, @NonNull TextView tvPageTitle, @NonNull TextView tvPreviewTotalNum, @NonNull TextView tvSuccessTips, @NonNull View whiteBg) {
        this.rootView = rootView;
        this.btnWatchVideoAgain = btnWatchVideoAgain;
        this.btnWatchVideoAgainLeft = btnWatchVideoAgainLeft;
        this.dialogBg = dialogBg;
        this.dialogBlackBg = dialogBlackBg;
        this.homeworkCardRecycle = homeworkCardRecycle;
        this.homeworkCardTitle = homeworkCardTitle;
        this.homeworkCardWhiteBg = homeworkCardWhiteBg;
        this.ivIconCoins = ivIconCoins;
        this.ivIconMedal = ivIconMedal;
        this.linWatchVideoAgainLeft = linWatchVideoAgainLeft;
        this.llAddCoinsLayout = llAddCoinsLayout;
        this.llShareBtn = llShareBtn;
        this.previewResultGroup = previewResultGroup;
        this.tvAddCoinsNum = tvAddCoinsNum;
        this.tvAddCompleteCoins = tvAddCompleteCoins;
        this.tvAnswerResultNotice = tvAnswerResultNotice;
        this.tvMedalNumText = tvMedalNumText;
        this.tvPageTitle = tvPageTitle;
        this.tvPreviewTotalNum = tvPreviewTotalNum;
        this.tvSuccessTips = tvSuccessTips;
        this.whiteBg = whiteBg;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the stored root itself, the view that callers attach to or place in their own
        // hierarchy.
        return this.rootView;
    }

    @NonNull
    public static ViewPreviewResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root's layout_ attributes have no container to build layout params
        // from, and nothing is attached, so the caller must add getRoot() to a view tree itself.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ViewPreviewResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the call returns the layout's own root
        // instead of parent; a non-null parent still supplies the layout params for that root.
        View root = layoutInflater.inflate(R.layout.view_preview_result, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a lookup fails the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    /**
     * Accepts any view tree whose root is a ConstraintLayout and contains all twenty-one ids. The
     * root is cast only after every lookup succeeds, so a root of another type that has all the
     * ids fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public static ViewPreviewResultBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so the error names the one that is missing
        int id = R.id.btn_watch_video_again;
        // Each later lookup runs only inside the success branch of the one before, so at most one
        // missing view is reported, the first one in this order.
        TextView btnWatchVideoAgain = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnWatchVideoAgain != null) {
            id = R.id.btn_watch_video_again_left;
            TextView btnWatchVideoAgainLeft = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnWatchVideoAgainLeft != null) {
                id = R.id.dialog_bg;
                // A view that exists under an id but has another type fails its cast with
                // ClassCastException, not through the missing-view path below.
                ImageView dialogBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (dialogBg != null) {
                    id = R.id.dialog_black_bg;
                    View dialogBlackBg = ViewBindings.findChildViewById(rootView, id);
                    if (dialogBlackBg != null) {
                        id = R.id.homework_card_recycle;
                        RecyclerView homeworkCardRecycle = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (homeworkCardRecycle != null) {
                            id = R.id.homework_card_title;
                            TextView homeworkCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (homeworkCardTitle != null) {
                                id = R.id.homework_card_white_bg;
                                View homeworkCardWhiteBg = ViewBindings.findChildViewById(rootView, id);
                                if (homeworkCardWhiteBg != null) {
                                    id = R.id.iv_icon_coins;
                                    ImageView ivIconCoins = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (ivIconCoins != null) {
                                        id = R.id.iv_icon_medal;
                                        ImageView ivIconMedal = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (ivIconMedal != null) {
                                            id = R.id.lin_watch_video_again_left;
                                            LinearLayout linWatchVideoAgainLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (linWatchVideoAgainLeft != null) {
                                                id = R.id.ll_add_coins_layout;
                                                LinearLayout llAddCoinsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (llAddCoinsLayout != null) {
                                                    id = R.id.ll_share_btn;
                                                    LinearLayout llShareBtn = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llShareBtn != null) {
                                                        id = R.id.preview_result_group;
                                                        // The Group is looked up like any other child, so it
                                                        // must carry its own id in the layout.
                                                        Group previewResultGroup = (Group) ViewBindings.findChildViewById(rootView, id);
                                                        if (previewResultGroup != null) {
                                                            id = R.id.tv_add_coins_num;
                                                            TextView tvAddCoinsNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (tvAddCoinsNum != null) {
                                                                id = R.id.tv_add_complete_coins;
                                                                TextView tvAddCompleteCoins = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (tvAddCompleteCoins != null) {
                                                                    id = R.id.tv_answer_result_notice;
                                                                    TextView tvAnswerResultNotice = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (tvAnswerResultNotice != null) {
                                                                        id = R.id.tv_medal_num_text;
                                                                        TextView tvMedalNumText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvMedalNumText != null) {
                                                                            id = R.id.tv_page_title;
                                                                            TextView tvPageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvPageTitle != null) {
                                                                                id = R.id.tv_preview_total_num;
                                                                                TextView tvPreviewTotalNum = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvPreviewTotalNum != null) {
                                                                                    id = R.id.tv_success_tips;
                                                                                    TextView tvSuccessTips = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvSuccessTips != null) {
                                                                                        id = R.id.white_bg;
                                                                                        View whiteBg = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (whiteBg != null) {
                                                                                            // Reached only when all twenty-one lookups returned
                                                                                            // non-null. The argument order must follow the
                                                                                            // constructor's parameter list, because many
                                                                                            // parameters share a type, and swapping two
                                                                                            // TextViews would still compile.
                                                                                            return new ViewPreviewResultBinding((ConstraintLayout) rootView, btnWatchVideoAgain, btnWatchVideoAgainLeft, dialogBg, dialogBlackBg, homeworkCardRecycle, homeworkCardTitle, homeworkCardWhiteBg, ivIconCoins, ivIconMedal, linWatchVideoAgainLeft, llAddCoinsLayout, llShareBtn, previewResultGroup, tvAddCoinsNum, tvAddCompleteCoins, tvAnswerResultNotice, tvMedalNumText, tvPageTitle, tvPreviewTotalNum, tvSuccessTips, whiteBg);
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
        }
        // Example: if tv_page_title is absent, id was last set to R.id.tv_page_title, every nested
        // if is skipped, and getResourceName expands that id into its full package:type/entry name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // bind never returns null; a missing view always surfaces as this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
