/*
 * Binds the view_do_listen_practice_header layout, a LinearLayout root that holds one
 * SuperImageTextView. bind checks that the child exists, casts the root, and stores both in final
 * fields. The inflate overloads inflate the layout and then pass it to bind, which is the only
 * caller of the private constructor.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.SuperImageTextView;
import com.callaria.superclass.homework.R;

public final class ViewDoListenPracticeHeaderBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SuperImageTextView doListenPracticeHeaderTvContent;

    private ViewDoListenPracticeHeaderBinding(@NonNull LinearLayout rootView, @NonNull SuperImageTextView doListenPracticeHeaderTvContent) {
        this.rootView = rootView;
        this.doListenPracticeHeaderTvContent = doListenPracticeHeaderTvContent;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDoListenPracticeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDoListenPracticeHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to resolve layout parameters; attachToParent true attaches the
        // view through addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.view_do_listen_practice_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDoListenPracticeHeaderBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            // With a single child, the labelled block has two exits: the break here or the return
            // below. So whenever the error code runs, id names
            // do_listen_practice_header_tv_content.
            id = R.id.do_listen_practice_header_tv_content;
            SuperImageTextView doListenPracticeHeaderTvContent = ViewBindings.findChildViewById(rootView, id);
            if (doListenPracticeHeaderTvContent == null) {
                break missingId;
            }

            // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
            return new ViewDoListenPracticeHeaderBinding((LinearLayout) rootView, doListenPracticeHeaderTvContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
