/*
 * Wraps the operate-beauty layout, a FrameLayout root with one required text view, and gives typed
 * access to both. Callers either inflate the layout through an inflate overload, which always ends
 * in bind, or pass an already inflated root to bind directly. bind checks that the required child
 * exists before it builds the object.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutOperateBeautyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as the root view; bind assigns the root here rather than looking it
     * up by ID.
     */
    @NonNull
    public final FrameLayout beautyContainerFl;

    @NonNull
    public final AppCompatTextView operateBeauty;

    private LayoutOperateBeautyBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout beautyContainerFl, @NonNull AppCompatTextView operateBeauty) {
        this.rootView = rootView;
        this.beautyContainerFl = beautyContainerFl;
        this.operateBeauty = operateBeauty;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOperateBeautyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is
        // left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOperateBeautyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here means the parent only supplies layout params, and attaching is done
        // separately below; with attachToParent true, a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_operate_beauty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOperateBeautyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            FrameLayout beautyContainerFl = (FrameLayout) rootView;

            id = R.id.operate_beauty;
            AppCompatTextView operateBeauty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (operateBeauty == null) {
                break missingId;
            }

            return new LayoutOperateBeautyBinding((FrameLayout) rootView, beautyContainerFl,
                    operateBeauty);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
