/*
 * Binds the fragment_layout_live_pk layout: a RelativeLayout root with score texts, a PkBloodBar,
 * LinearLayout panels and two included coin cards. bind looks up each child by id in order; for
 * the two included cards it finds the include's view and then delegates to
 * LayoutPkCoinBinding.bind, storing the nested binding instead of the raw view. The
 * progress-container field is not looked up but is the root itself, so it and getRoot refer to the
 * same view. inflate creates the root, attaches it to a parent only on request, and passes it to
 * bind.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.pk.PkBloodBar;

public final class FragmentLayoutLivePkBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LayoutPkCoinBinding classCoinCardLayout;

    @NonNull
    public final RelativeLayout layoutPkAlive;

    @NonNull
    public final LinearLayout notPkOpponentLayout;

    @NonNull
    public final PkBloodBar pkBloodBar;

    @NonNull
    public final LinearLayout pkInfoContent;

    @NonNull
    public final TextView pkOpponentTeamCoin;

    @NonNull
    public final TextView pkOpponentTeamTitle;

    @NonNull
    public final TextView pkSelfCoin;

    @NonNull
    public final ImageView pkSelfCoinIcon;

    @NonNull
    public final TextView pkSelfTeamCoin;

    @NonNull
    public final TextView pkSelfTeamTitle;

    @NonNull
    public final RelativeLayout relativeLayoutPkProgressContainer;

    @NonNull
    public final LayoutPkCoinBinding userCoinCardLayout;

    private FragmentLayoutLivePkBinding(@NonNull RelativeLayout rootView,
            @NonNull LayoutPkCoinBinding classCoinCardLayout,
            @NonNull RelativeLayout layoutPkAlive, @NonNull LinearLayout notPkOpponentLayout,
            @NonNull PkBloodBar pkBloodBar, @NonNull LinearLayout pkInfoContent,
            @NonNull TextView pkOpponentTeamCoin, @NonNull TextView pkOpponentTeamTitle,
            @NonNull TextView pkSelfCoin, @NonNull ImageView pkSelfCoinIcon,
            @NonNull TextView pkSelfTeamCoin, @NonNull TextView pkSelfTeamTitle,
            @NonNull RelativeLayout relativeLayoutPkProgressContainer,
            @NonNull LayoutPkCoinBinding userCoinCardLayout) {
        this.rootView = rootView;
        this.classCoinCardLayout = classCoinCardLayout;
        this.layoutPkAlive = layoutPkAlive;
        this.notPkOpponentLayout = notPkOpponentLayout;
        this.pkBloodBar = pkBloodBar;
        this.pkInfoContent = pkInfoContent;
        this.pkOpponentTeamCoin = pkOpponentTeamCoin;
        this.pkOpponentTeamTitle = pkOpponentTeamTitle;
        this.pkSelfCoin = pkSelfCoin;
        this.pkSelfCoinIcon = pkSelfCoinIcon;
        this.pkSelfTeamCoin = pkSelfTeamCoin;
        this.pkSelfTeamTitle = pkSelfTeamTitle;
        this.relativeLayoutPkProgressContainer = relativeLayoutPkProgressContainer;
        this.userCoinCardLayout = userCoinCardLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLayoutLivePkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLayoutLivePkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_layout_live_pk, parent, false);
        // Attaching by hand after inflating with attach false still lets the inflater use parent
        // for layout params; a true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLayoutLivePkBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A null lookup breaks to the throw below with id left on the view that was missing, so
        // the remaining lookups are skipped.
        missingId: {
            id = R.id.class_coin_card_layout;
            View classCoinCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (classCoinCardLayout == null) {
                break missingId;
            }
            // The nested bind runs as soon as the include is found, before the remaining lookups;
            // if it throws, that exception leaves this method directly, not through the missing-id
            // message below.
            LayoutPkCoinBinding binding_classCoinCardLayout = LayoutPkCoinBinding.bind(classCoinCardLayout);

            id = R.id.layout_pk_alive;
            RelativeLayout layoutPkAlive = ViewBindings.findChildViewById(rootView, id);
            if (layoutPkAlive == null) {
                break missingId;
            }

            id = R.id.not_pk_opponent_layout;
            LinearLayout notPkOpponentLayout = ViewBindings.findChildViewById(rootView, id);
            if (notPkOpponentLayout == null) {
                break missingId;
            }

            id = R.id.pk_blood_bar;
            PkBloodBar pkBloodBar = ViewBindings.findChildViewById(rootView, id);
            if (pkBloodBar == null) {
                break missingId;
            }

            id = R.id.pk_info_content;
            LinearLayout pkInfoContent = ViewBindings.findChildViewById(rootView, id);
            if (pkInfoContent == null) {
                break missingId;
            }

            id = R.id.pk_opponent_team_coin;
            TextView pkOpponentTeamCoin = ViewBindings.findChildViewById(rootView, id);
            if (pkOpponentTeamCoin == null) {
                break missingId;
            }

            id = R.id.pk_opponent_team_title;
            TextView pkOpponentTeamTitle = ViewBindings.findChildViewById(rootView, id);
            if (pkOpponentTeamTitle == null) {
                break missingId;
            }

            id = R.id.pk_self_coin;
            TextView pkSelfCoin = ViewBindings.findChildViewById(rootView, id);
            if (pkSelfCoin == null) {
                break missingId;
            }

            id = R.id.pk_self_coin_icon;
            ImageView pkSelfCoinIcon = ViewBindings.findChildViewById(rootView, id);
            if (pkSelfCoinIcon == null) {
                break missingId;
            }

            id = R.id.pk_self_team_coin;
            TextView pkSelfTeamCoin = ViewBindings.findChildViewById(rootView, id);
            if (pkSelfTeamCoin == null) {
                break missingId;
            }

            id = R.id.pk_self_team_title;
            TextView pkSelfTeamTitle = ViewBindings.findChildViewById(rootView, id);
            if (pkSelfTeamTitle == null) {
                break missingId;
            }

            // No lookup here: the root is cast and reused, and id is not updated, so a root that
            // is not a RelativeLayout fails with ClassCastException before user_coin_card_layout
            // is searched, even when every earlier child was found.
            RelativeLayout relativeLayoutPkProgressContainer = (RelativeLayout) rootView;

            id = R.id.user_coin_card_layout;
            View userCoinCardLayout = ViewBindings.findChildViewById(rootView, id);
            if (userCoinCardLayout == null) {
                break missingId;
            }
            // Built from a separate include, so the two LayoutPkCoinBinding objects wrap different
            // card views though they share a class.
            LayoutPkCoinBinding binding_userCoinCardLayout = LayoutPkCoinBinding.bind(userCoinCardLayout);

            // The root appears twice in this call, once as rootView and once as
            // relativeLayoutPkProgressContainer.
            return new FragmentLayoutLivePkBinding((RelativeLayout) rootView,
                    binding_classCoinCardLayout, layoutPkAlive, notPkOpponentLayout, pkBloodBar,
                    pkInfoContent, pkOpponentTeamCoin, pkOpponentTeamTitle, pkSelfCoin,
                    pkSelfCoinIcon, pkSelfTeamCoin, pkSelfTeamTitle, relativeLayoutPkProgressContainer,
                    binding_userCoinCardLayout);
        }
        // id holds the last id assigned before the break; e.g. if pk_self_coin is absent, the
        // message names pk_self_coin and pk_self_coin_icon onward are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
