/*
 * Gives typed access to the result view of the include_picture_read_result_view layout: two
 * TextViews, three FontTextViews and an ImageView below a ConstraintLayout root. inflate builds
 * the hierarchy and passes it to bind. bind resolves the six children by ID in declaration order
 * and returns a binding only when every one is present; otherwise it throws, naming the first
 * missing ID. readResultView and rootView refer to the same root object.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

@SuppressWarnings("unused")
public final class IncludePictureReadResultViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView againTextView;

    @NonNull
    public final FontTextView alreadyReadNum;

    @NonNull
    public final FontTextView alreadyReadNumPost;

    @NonNull
    public final FontTextView alreadyReadNumPre;

    @NonNull
    public final TextView goHomeTextView;

    @NonNull
    public final ImageView loadSyraBex;

    @NonNull
    public final ConstraintLayout readResultView;

    private IncludePictureReadResultViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView againTextView, @NonNull FontTextView alreadyReadNum,
            @NonNull FontTextView alreadyReadNumPost, @NonNull FontTextView alreadyReadNumPre,
            @NonNull TextView goHomeTextView, @NonNull ImageView loadSyraBex,
            @NonNull ConstraintLayout readResultView) {
        this.rootView = rootView;
        this.againTextView = againTextView;
        this.alreadyReadNum = alreadyReadNum;
        this.alreadyReadNumPost = alreadyReadNumPost;
        this.alreadyReadNumPre = alreadyReadNumPre;
        this.goHomeTextView = goHomeTextView;
        this.loadSyraBex = loadSyraBex;
        this.readResultView = readResultView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludePictureReadResultViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToParent forced to false so parent only supplies layout params, then
     * adds the root itself when asked. attachToParent true with a null parent fails at addView.
     * The result always goes through bind, so a layout missing any required child throws here too.
     */
    @NonNull
    public static IncludePictureReadResultViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.include_picture_read_result_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludePictureReadResultViewBinding bind(@NonNull View rootView) {
        int id;
        // Each step records its ID before the lookup and breaks out on null, so after the block id
        // holds exactly the missing ID. For example, if alreadyReadNumPre is absent, the three
        // lookups before it succeed and id is R.id.alreadyReadNumPre. goHomeTextView and
        // loadSyraBex are never looked up.
        missingId: {
            id = R.id.againTextView;
            // findChildViewById searches below rootView, not the root itself. Its generic return
            // is cast to the declared type at this assignment, so a child with the right ID but a
            // different class throws ClassCastException.
            TextView againTextView = ViewBindings.findChildViewById(rootView, id);
            if (againTextView == null) {
                break missingId;
            }

            id = R.id.alreadyReadNum;
            FontTextView alreadyReadNum = ViewBindings.findChildViewById(rootView, id);
            if (alreadyReadNum == null) {
                break missingId;
            }

            id = R.id.alreadyReadNumPost;
            FontTextView alreadyReadNumPost = ViewBindings.findChildViewById(rootView, id);
            if (alreadyReadNumPost == null) {
                break missingId;
            }

            id = R.id.alreadyReadNumPre;
            FontTextView alreadyReadNumPre = ViewBindings.findChildViewById(rootView, id);
            if (alreadyReadNumPre == null) {
                break missingId;
            }

            id = R.id.goHomeTextView;
            TextView goHomeTextView = ViewBindings.findChildViewById(rootView, id);
            if (goHomeTextView == null) {
                break missingId;
            }

            id = R.id.loadSyraBex;
            ImageView loadSyraBex = ViewBindings.findChildViewById(rootView, id);
            if (loadSyraBex == null) {
                break missingId;
            }

            ConstraintLayout readResultView = (ConstraintLayout) rootView;

            return new IncludePictureReadResultViewBinding((ConstraintLayout) rootView, againTextView,
                    alreadyReadNum, alreadyReadNumPost, alreadyReadNumPre, goHomeTextView, loadSyraBex,
                    readResultView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
