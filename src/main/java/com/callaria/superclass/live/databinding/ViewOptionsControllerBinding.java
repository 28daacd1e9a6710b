/*
 * Binds the view_options_controller layout: a RelativeLayout root with nine required children,
 * namely two LinearLayouts, four TextViews, two ImageViews and one RecyclerView. Callers either
 * inflate it, which builds the tree and hands the root to bind, or call bind on an already
 * inflated view. bind looks the children up one by one in field order and stops at the first one
 * absent. A returned binding therefore always has all nine references set, and the private
 * constructor leaves bind as the only way to get one.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewOptionsControllerBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout optionControllerContent;

    @NonNull
    public final TextView optionControllerDown;

    @NonNull
    public final ImageView optionControllerOpenBtn;

    @NonNull
    public final TextView optionControllerSubmit;

    @NonNull
    public final TextView optionControllerUp;

    /**
     * bind only finds this RecyclerView and sets no adapter on it.
     */
    @NonNull
    public final RecyclerView optionsGroup;

    @NonNull
    public final LinearLayout optionsResultContent;

    @NonNull
    public final ImageView optionsResultIcon;

    @NonNull
    public final TextView optionsResultMsg;

    private ViewOptionsControllerBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout optionControllerContent,
            @NonNull TextView optionControllerDown, @NonNull ImageView optionControllerOpenBtn,
            @NonNull TextView optionControllerSubmit, @NonNull TextView optionControllerUp,
            @NonNull RecyclerView optionsGroup, @NonNull LinearLayout optionsResultContent,
            @NonNull ImageView optionsResultIcon, @NonNull TextView optionsResultMsg) {
        this.rootView = rootView;
        this.optionControllerContent = optionControllerContent;
        this.optionControllerDown = optionControllerDown;
        this.optionControllerOpenBtn = optionControllerOpenBtn;
        this.optionControllerSubmit = optionControllerSubmit;
        this.optionControllerUp = optionControllerUp;
        this.optionsGroup = optionsGroup;
        this.optionsResultContent = optionsResultContent;
        this.optionsResultIcon = optionsResultIcon;
        this.optionsResultMsg = optionsResultMsg;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewOptionsControllerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's XML layout params are not applied and the view is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewOptionsControllerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Because attachToRoot stays false, inflate
        // returns this layout's root, which bind requires, and adding it to the parent happens
        // separately.
        View root = inflater.inflate(R.layout.view_options_controller, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewOptionsControllerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first child view that is missing.
        int id;
        missingId: {
            // Lookups run in a fixed order. If both option_controller_down and
            // option_controller_submit were missing, only option_controller_down would be
            // reported, because the first failure breaks out.
            id = R.id.option_controller_content;
            LinearLayout optionControllerContent = ViewBindings.findChildViewById(rootView, id);
            if (optionControllerContent == null) {
                break missingId;
            }

            id = R.id.option_controller_down;
            TextView optionControllerDown = ViewBindings.findChildViewById(rootView, id);
            if (optionControllerDown == null) {
                break missingId;
            }

            id = R.id.option_controller_open_btn;
            ImageView optionControllerOpenBtn = ViewBindings.findChildViewById(rootView, id);
            if (optionControllerOpenBtn == null) {
                break missingId;
            }

            id = R.id.option_controller_submit;
            TextView optionControllerSubmit = ViewBindings.findChildViewById(rootView, id);
            if (optionControllerSubmit == null) {
                break missingId;
            }

            id = R.id.option_controller_up;
            TextView optionControllerUp = ViewBindings.findChildViewById(rootView, id);
            if (optionControllerUp == null) {
                break missingId;
            }

            id = R.id.options_group;
            RecyclerView optionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionsGroup == null) {
                break missingId;
            }

            id = R.id.options_result_content;
            LinearLayout optionsResultContent = ViewBindings.findChildViewById(rootView, id);
            if (optionsResultContent == null) {
                break missingId;
            }

            id = R.id.options_result_icon;
            ImageView optionsResultIcon = ViewBindings.findChildViewById(rootView, id);
            if (optionsResultIcon == null) {
                break missingId;
            }

            id = R.id.options_result_msg;
            TextView optionsResultMsg = ViewBindings.findChildViewById(rootView, id);
            if (optionsResultMsg == null) {
                break missingId;
            }

            // The root is cast, not looked up, so the layout's top element must be a
            // RelativeLayout or this throws ClassCastException.
            return new ViewOptionsControllerBinding((RelativeLayout) rootView,
                    optionControllerContent, optionControllerDown, optionControllerOpenBtn,
                    optionControllerSubmit, optionControllerUp, optionsGroup, optionsResultContent,
                    optionsResultIcon, optionsResultMsg);
        }
        // id still holds the last value assigned before the break, which is the missing one;
        // getResourceName renders it in package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
