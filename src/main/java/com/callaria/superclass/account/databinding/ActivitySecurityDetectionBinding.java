/*
 * Holds typed references to the views of the activity_security_detection layout so callers can
 * reach them without their own lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind resolves eleven child views by id in a fixed order. It then either builds an
 * instance or throws, naming the first id it could not find. Fields are assigned once in the
 * private constructor, so an instance exists only when every view was found.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.LoginEditTextView;
import com.callaria.superclass.account.R;

public final class ActivitySecurityDetectionBinding implements ViewBinding {
    /**
     * Root of the inflated tree, kept private and handed out only through getRoot as the
     * ViewBinding contract requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView postionSeccurityDetectionDescription;

    @NonNull
    public final TextView postionSeccurityDetectionTv;

    @NonNull
    public final ImageView seccurityDetectionBackIv;

    @NonNull
    public final Button seccurityDetectionCantFetchPasscode;

    /**
     * Inner ConstraintLayout looked up by id; it is held apart from rootView, which is what
     * getRoot returns.
     */
    @NonNull
    public final ConstraintLayout seccurityDetectionLayout;

    @NonNull
    public final Button seccurityDetectionNextStep;

    @NonNull
    public final LoginEditTextView seccurityDetectionPasscodeEt;

    @NonNull
    public final TextView seccurityDetectionPasscodeTips;

    @NonNull
    public final LoginEditTextView seccurityDetectionPhoneEt;

    @NonNull
    public final FrameLayout specialPasscodeLayout;

    @NonNull
    public final FrameLayout specialShanyanLayout;

    /**
     * Private, so instances come only from bind, after every lookup has returned non-null; the
     * arguments are stored unchanged.
     */
    private ActivitySecurityDetectionBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView postionSeccurityDetectionDescription,
            @NonNull TextView postionSeccurityDetectionTv, @NonNull ImageView seccurityDetectionBackIv,
            @NonNull Button seccurityDetectionCantFetchPasscode,
            @NonNull ConstraintLayout seccurityDetectionLayout,
            @NonNull Button seccurityDetectionNextStep,
            @NonNull LoginEditTextView seccurityDetectionPasscodeEt,
            @NonNull TextView seccurityDetectionPasscodeTips,
            @NonNull LoginEditTextView seccurityDetectionPhoneEt,
            @NonNull FrameLayout specialPasscodeLayout, @NonNull FrameLayout specialShanyanLayout) {
        this.rootView = rootView;
        this.postionSeccurityDetectionDescription = postionSeccurityDetectionDescription;
        this.postionSeccurityDetectionTv = postionSeccurityDetectionTv;
        this.seccurityDetectionBackIv = seccurityDetectionBackIv;
        this.seccurityDetectionCantFetchPasscode = seccurityDetectionCantFetchPasscode;
        this.seccurityDetectionLayout = seccurityDetectionLayout;
        this.seccurityDetectionNextStep = seccurityDetectionNextStep;
        this.seccurityDetectionPasscodeEt = seccurityDetectionPasscodeEt;
        this.seccurityDetectionPasscodeTips = seccurityDetectionPasscodeTips;
        this.seccurityDetectionPhoneEt = seccurityDetectionPhoneEt;
        this.specialPasscodeLayout = specialPasscodeLayout;
        this.specialShanyanLayout = specialShanyanLayout;
    }

    /**
     * Narrows the View return type of ViewBinding to ConstraintLayout, matching the cast made in
     * bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Builds a detached tree: with a null parent nothing is attached, and the inflater has no
     * container to derive layout params from.
     */
    @NonNull
    public static ActivitySecurityDetectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot fixed to false and adds the view itself, so bind always receives
     * the layout's own root rather than the parent. Passing parent still lets the inflater build
     * layout params for it. When attachToParent is true, parent must be non-null, or addView
     * throws a NullPointerException.
     */
    @NonNull
    public static ActivitySecurityDetectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_security_detection, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves views in declaration order inside the labeled block. Each null lookup breaks out
     * with id still holding the id that failed, so only the first missing view is reported even
     * when several are absent. rootView must be a ConstraintLayout, or the cast at the return
     * throws ClassCastException.
     */
    @NonNull
    public static ActivitySecurityDetectionBinding bind(@NonNull View rootView) {
        // Declared outside the block so its last value survives the break and can be named in the
        // error.
        int id;
        missingId: {
            id = R.id.postion_seccurity_detection_description;
            TextView postionSeccurityDetectionDescription = ViewBindings.findChildViewById(rootView, id);
            if (postionSeccurityDetectionDescription == null) {
                break missingId;
            }

            id = R.id.postion_seccurity_detection_tv;
            TextView postionSeccurityDetectionTv = ViewBindings.findChildViewById(rootView, id);
            if (postionSeccurityDetectionTv == null) {
                break missingId;
            }

            // If the two text views resolve but this lookup returns null, the break leaves id
            // equal to R.id.seccurity_detection_back_iv, and the thrown message names that
            // resource.
            id = R.id.seccurity_detection_back_iv;
            ImageView seccurityDetectionBackIv = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionBackIv == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_cant_fetch_passcode;
            Button seccurityDetectionCantFetchPasscode = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionCantFetchPasscode == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_layout;
            ConstraintLayout seccurityDetectionLayout = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionLayout == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_next_step;
            Button seccurityDetectionNextStep = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionNextStep == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_passcode_et;
            LoginEditTextView seccurityDetectionPasscodeEt = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionPasscodeEt == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_passcode_tips;
            TextView seccurityDetectionPasscodeTips = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionPasscodeTips == null) {
                break missingId;
            }

            id = R.id.seccurity_detection_phone_et;
            LoginEditTextView seccurityDetectionPhoneEt = ViewBindings.findChildViewById(rootView, id);
            if (seccurityDetectionPhoneEt == null) {
                break missingId;
            }

            id = R.id.special_passcode_layout;
            FrameLayout specialPasscodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (specialPasscodeLayout == null) {
                break missingId;
            }

            // Last of the eleven lookups; reaching the return below means all of them returned
            // non-null.
            id = R.id.special_shanyan_layout;
            FrameLayout specialShanyanLayout = ViewBindings.findChildViewById(rootView, id);
            if (specialShanyanLayout == null) {
                break missingId;
            }

            return new ActivitySecurityDetectionBinding((ConstraintLayout) rootView,
                    postionSeccurityDetectionDescription, postionSeccurityDetectionTv,
                    seccurityDetectionBackIv, seccurityDetectionCantFetchPasscode,
                    seccurityDetectionLayout, seccurityDetectionNextStep,
                    seccurityDetectionPasscodeEt, seccurityDetectionPasscodeTips,
                    seccurityDetectionPhoneEt, specialPasscodeLayout, specialShanyanLayout);
        }
        // Reached only through a break; getResourceName turns the failing id into its full
        // resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
