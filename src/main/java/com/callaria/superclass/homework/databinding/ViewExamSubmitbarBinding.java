/*
 * Binds a bar rooted in a LinearLayout, with seven required children (three ImageViews, two
 * LinearLayouts and two TextViews), to public final fields. Either inflate overload hands its tree
 * to bind. bind finds every child by id before calling the private constructor, so the constructor
 * only stores references and no field of a built holder is null. The holder keeps no other state,
 * and getRoot returns the root view for adding to a screen.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExamSubmitbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView submitbarAudio;
    @NonNull
    public final LinearLayout submitbarMultiplexPicContainer;
    @NonNull
    public final ImageView submitbarMultiplexPicView;
    @NonNull
    public final LinearLayout submitbarNextView;
    @NonNull
    public final ImageView submitbarPhoto;
    @NonNull
    public final TextView submitbarText;
    @NonNull
    public final TextView tvNext;

    /**
     * Private, so instances come only from bind after every argument has been null-checked.
     * Several parameters share a type, so a reordered argument would still compile but wire one
     * ImageView or TextView into another's field. Keep this order aligned with the call in bind.
     */
    private ViewExamSubmitbarBinding(@NonNull LinearLayout linearLayout, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout3, @NonNull ImageView imageView3, @NonNull TextView textView, @NonNull TextView textView2) {
        this.rootView = linearLayout;
        this.submitbarAudio = imageView;
        this.submitbarMultiplexPicContainer = linearLayout2;
        this.submitbarMultiplexPicView = imageView2;
        this.submitbarNextView = linearLayout3;
        this.submitbarPhoto = imageView3;
        this.submitbarText = textView;
        this.tvNext = textView2;
    }

    /**
     * Runs seven nested lookups in the same order as the fields. The first null falls through to
     * the throw while id still holds that view's id. If submitbar_next_view and tv_next are both
     * missing, the message names submitbar_next_view, because the tv_next lookup is never reached.
     */
    @NonNull
    public static ViewExamSubmitbarBinding bind(@NonNull View view) {
        int id = R.id.submitbar_audio;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = R.id.submitbar_multiplex_pic_container;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (linearLayout != null) {
                id = R.id.submitbar_multiplex_pic_view;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView2 != null) {
                    id = R.id.submitbar_next_view;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (linearLayout2 != null) {
                        id = R.id.submitbar_photo;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.submitbar_text;
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = R.id.tv_next;
                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (textView2 != null) {
                                    // The root is cast only here, after every child is found. A
                                    // root that is not a LinearLayout throws ClassCastException
                                    // instead of the missing-view error.
                                    return new ViewExamSubmitbarBinding((LinearLayout) view, imageView, linearLayout, imageView2, linearLayout2, imageView3, textView, textView2);
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the integer id into its resource name, so the message identifies
        // the view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Passes no parent, so the root gets no layout params from a parent and stays detached.
     */
    @NonNull
    public static ViewExamSubmitbarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewExamSubmitbarBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so the returned view is the bar itself, not the parent, which
        // bind needs as its search root.
        View inflate = layoutInflater.inflate(R.layout.view_exam_submitbar, viewGroup, false);
        if (attachToParent) {
            // Attachment is done by hand, so a null viewGroup with attachToParent true fails here.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
