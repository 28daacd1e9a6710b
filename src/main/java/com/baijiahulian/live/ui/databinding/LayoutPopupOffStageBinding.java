/*
 * Wraps the off-stage popup layout, a LinearLayout root with a required arrow image and tip text.
 * Inflation goes through the inflate overloads into bind, which resolves both children by ID,
 * arrow first. bind refuses to build the binding unless both are present.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutPopupOffStageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView offStageArrowIv;

    @NonNull
    public final AppCompatTextView offStageTipTv;

    private LayoutPopupOffStageBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView offStageArrowIv, @NonNull AppCompatTextView offStageTipTv) {
        this.rootView = rootView;
        this.offStageArrowIv = offStageArrowIv;
        this.offStageTipTv = offStageTipTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPopupOffStageBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the result is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPopupOffStageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_popup_off_stage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPopupOffStageBinding bind(@NonNull View rootView) {
        int id;
        // Any missing child breaks out of this block, and id then holds the ID that failed; for
        // example, off_stage_tip_tv when the arrow is found but the tip text is not.
        missingId: {
            id = R.id.off_stage_arrow_iv;
            AppCompatImageView offStageArrowIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (offStageArrowIv == null) {
                break missingId;
            }

            id = R.id.off_stage_tip_tv;
            AppCompatTextView offStageTipTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (offStageTipTv == null) {
                break missingId;
            }

            // This is reached only when both lookups succeed, so every field of the binding is
            // non-null.
            return new LayoutPopupOffStageBinding((LinearLayout) rootView, offStageArrowIv,
                    offStageTipTv);
        }
        // Turns the numeric ID into its resource name so the exception text says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
