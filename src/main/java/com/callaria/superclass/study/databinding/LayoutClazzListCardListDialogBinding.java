/*
 * Binds the class card list dialog layout: a ConstraintLayout holding a close icon, a title
 * TextView, a SmartRefreshLayout and a RecyclerView of cards. Both inflate overloads funnel into
 * bind. bind looks up every child id before it builds the object, so a binding never holds a null
 * view.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class LayoutClazzListCardListDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final SmartRefreshLayout loadMoreLayout;

    @NonNull
    public final RecyclerView rvClazzCardList;

    @NonNull
    public final TextView tvTitle;

    private LayoutClazzListCardListDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeDialog, @NonNull SmartRefreshLayout loadMoreLayout, @NonNull RecyclerView rvClazzCardList, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.closeDialog = closeDialog;
        this.loadMoreLayout = loadMoreLayout;
        this.rvClazzCardList = rvClazzCardList;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutClazzListCardListDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutClazzListCardListDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument is false: the inflater only reads layout params from parent, and
        // attaching happens in the branch below when requested.
        View view = inflater.inflate(R.layout.layout_clazz_list_card_list_dialog, parent, false);
        // A null parent combined with attachToParent true throws NullPointerException here.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks close_dialog, load_more_layout, rv_clazz_card_list and tv_title in that order. It
     * stops at the first miss and leaves the later ids unchecked.
     */
    @NonNull
    public static LayoutClazzListCardListDialogBinding bind(@NonNull View rootView) {
        // id is overwritten before each lookup, so after a failure it still names the missing
        // view. If rv_clazz_card_list is absent, id equals R.id.rv_clazz_card_list when control
        // falls through to the throw.
        int id = R.id.close_dialog;
        ImageView closeDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (closeDialog != null) {
            id = R.id.load_more_layout;
            SmartRefreshLayout loadMoreLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (loadMoreLayout != null) {
                id = R.id.rv_clazz_card_list;
                RecyclerView rvClazzCardList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                if (rvClazzCardList != null) {
                    id = R.id.tv_title;
                    TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (tvTitle != null) {
                        // The root cast requires a ConstraintLayout; any other root class throws
                        // ClassCastException.
                        return new LayoutClazzListCardListDialogBinding((ConstraintLayout) rootView, closeDialog, loadMoreLayout, rvClazzCardList, tvTitle);
                    }
                }
            }
        }
        // Builds the message from the full resource name. For example, it ends in id/tv_title when
        // only the title is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
