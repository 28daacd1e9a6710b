/*
 * Binds the fragment_verification_login layout, whose root is a LinearLayout, to four TextViews
 * and one VerificationCodeInputView. Both inflate overloads inflate the layout and pass the root
 * to bind, which looks the ids up in order and either returns a complete instance or throws naming
 * the first id it could not find.
 */
package com.callaria.superclass.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.account.R;
import com.callaria.superclass.account.passcode.VerificationCodeInputView;

public final class FragmentVerificationLoginBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cannotGetPasscode;

    @NonNull
    public final TextView getPasscode;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView tvVerificationTitle;

    /**
     * The view at verification_input must be a VerificationCodeInputView or a subclass; a
     * different class fails with ClassCastException at its assignment in bind.
     */
    @NonNull
    public final VerificationCodeInputView verificationInput;

    private FragmentVerificationLoginBinding(@NonNull LinearLayout rootView,
            @NonNull TextView cannotGetPasscode, @NonNull TextView getPasscode,
            @NonNull TextView phoneNumber, @NonNull TextView tvVerificationTitle,
            @NonNull VerificationCodeInputView verificationInput) {
        this.rootView = rootView;
        this.cannotGetPasscode = cannotGetPasscode;
        this.getPasscode = getPasscode;
        this.phoneNumber = phoneNumber;
        this.tvVerificationTitle = tvVerificationTitle;
        this.verificationInput = verificationInput;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVerificationLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVerificationLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here; attaching separately keeps the inflated
        // LinearLayout as the view bind receives, rather than parent.
        View root = inflater.inflate(R.layout.fragment_verification_login, parent, false);
        // A true attachToParent with a null parent fails at addView, so the two must be passed
        // together.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVerificationLoginBinding bind(@NonNull View rootView) {
        // Looks up each child view in turn; the first missing one breaks out and is reported by its id.
        int id;
        missingId: {
            // Lookup order decides which id is reported: if get_passcode and phone_number are both
            // missing, the break happens at get_passcode and phone_number is never checked.
            id = R.id.cannot_get_passcode;
            TextView cannotGetPasscode = ViewBindings.findChildViewById(rootView, id);
            if (cannotGetPasscode == null) {
                break missingId;
            }

            id = R.id.get_passcode;
            TextView getPasscode = ViewBindings.findChildViewById(rootView, id);
            if (getPasscode == null) {
                break missingId;
            }

            id = R.id.phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.tv_verification_title;
            TextView tvVerificationTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvVerificationTitle == null) {
                break missingId;
            }

            id = R.id.verification_input;
            VerificationCodeInputView verificationInput = ViewBindings.findChildViewById(rootView, id);
            if (verificationInput == null) {
                break missingId;
            }

            // Any root that is not a LinearLayout throws ClassCastException here, after all five
            // lookups have succeeded.
            return new FragmentVerificationLoginBinding((LinearLayout) rootView, cannotGetPasscode,
                    getPasscode, phoneNumber, tvVerificationTitle, verificationInput);
        }
        // Reached only by a break, with id still holding the failed lookup, so the message names
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
