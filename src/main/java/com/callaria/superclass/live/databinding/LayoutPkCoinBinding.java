/*
 * Wraps the coin card layout, whose root is a LinearLayout, exposing its two icons and two text
 * views as typed fields. Both inflate overloads inflate without attaching and may then add the
 * root to a parent themselves. bind then resolves each child by id, stops at the first one that is
 * absent, and throws with that id's resource name.
 */
package com.callaria.superclass.live.databinding;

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

import com.callaria.superclass.live.R;

public final class LayoutPkCoinBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView pkCoinCardCoinCount;

    @NonNull
    public final ImageView pkCoinCardCoinIcon;

    @NonNull
    public final ImageView pkCoinCardUserIcon;

    @NonNull
    public final TextView pkCoinCardUserName;

    private LayoutPkCoinBinding(@NonNull LinearLayout rootView,
            @NonNull TextView pkCoinCardCoinCount, @NonNull ImageView pkCoinCardCoinIcon,
            @NonNull ImageView pkCoinCardUserIcon, @NonNull TextView pkCoinCardUserName) {
        this.rootView = rootView;
        this.pkCoinCardCoinCount = pkCoinCardCoinCount;
        this.pkCoinCardCoinIcon = pkCoinCardCoinIcon;
        this.pkCoinCardUserIcon = pkCoinCardUserIcon;
        this.pkCoinCardUserName = pkCoinCardUserName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPkCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // view stays detached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPkCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching false lets the root's layout params come from parent's
        // type without adding it twice; attachToParent true needs a non-null parent because the
        // root is then added through parent.addView.
        View root = inflater.inflate(R.layout.layout_pk_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPkCoinBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            // Children are searched below rootView in the order the fields are declared.
            id = R.id.pk_coin_card_coin_count;
            TextView pkCoinCardCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (pkCoinCardCoinCount == null) {
                break missingId;
            }

            id = R.id.pk_coin_card_coin_icon;
            ImageView pkCoinCardCoinIcon = ViewBindings.findChildViewById(rootView, id);
            if (pkCoinCardCoinIcon == null) {
                break missingId;
            }

            id = R.id.pk_coin_card_user_icon;
            ImageView pkCoinCardUserIcon = ViewBindings.findChildViewById(rootView, id);
            if (pkCoinCardUserIcon == null) {
                break missingId;
            }

            id = R.id.pk_coin_card_user_name;
            TextView pkCoinCardUserName = ViewBindings.findChildViewById(rootView, id);
            if (pkCoinCardUserName == null) {
                break missingId;
            }

            // The cast requires rootView to be a LinearLayout, as the root of this layout is; any
            // other view type fails here with a ClassCastException, after all four children were
            // found.
            return new LayoutPkCoinBinding((LinearLayout) rootView, pkCoinCardCoinCount, pkCoinCardCoinIcon, pkCoinCardUserIcon, pkCoinCardUserName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
