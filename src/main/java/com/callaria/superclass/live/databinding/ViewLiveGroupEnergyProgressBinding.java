/*
 * Binds the PK energy bar layout view_live_group_energy_progress, whose root is an
 * EnergyProgressView, to four child fields. Two of them are SVGAImageView bars, one for each side.
 * inflate creates the tree and passes it to bind. bind finds the children in a fixed order, builds
 * the binding only when all are present, and otherwise throws with the first missing ID.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.EnergyProgressView;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * 直播间页面：PK 能量条。
 */
public final class ViewLiveGroupEnergyProgressBinding implements ViewBinding {
    /**
     * The custom progress view at the top of the layout, cast from the argument of bind and
     * returned unchanged by getRoot.
     */
    @NonNull
    private final EnergyProgressView rootView;

    @NonNull
    public final LinearLayout blueContainer;

    /**
     * Typed as plain View, so whatever view carries initial_state is accepted, while the other
     * fields require their declared types.
     */
    @NonNull
    public final View initialState;

    @NonNull
    public final SVGAImageView opponentEnergyBar;

    @NonNull
    public final SVGAImageView selfEnergyBar;

    private ViewLiveGroupEnergyProgressBinding(@NonNull EnergyProgressView rootView,
            @NonNull LinearLayout blueContainer, @NonNull View initialState,
            @NonNull SVGAImageView opponentEnergyBar, @NonNull SVGAImageView selfEnergyBar) {
        this.rootView = rootView;
        this.blueContainer = blueContainer;
        this.initialState = initialState;
        this.opponentEnergyBar = opponentEnergyBar;
        this.selfEnergyBar = selfEnergyBar;
    }

    @Override
    @NonNull
    public EnergyProgressView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLiveGroupEnergyProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewLiveGroupEnergyProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; adding to it happens in the branch below and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_live_group_energy_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewLiveGroupEnergyProgressBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its ID.
        int id;
        missingId: {
            id = R.id.blue_container;
            LinearLayout blueContainer = ViewBindings.findChildViewById(rootView, id);
            if (blueContainer == null) {
                break missingId;
            }

            id = R.id.initial_state;
            View initialState = ViewBindings.findChildViewById(rootView, id);
            if (initialState == null) {
                break missingId;
            }

            // These two IDs are camelCase, unlike the snake_case IDs above, so the field names
            // here match the IDs exactly.
            id = R.id.opponentEnergyBar;
            SVGAImageView opponentEnergyBar = ViewBindings.findChildViewById(rootView, id);
            if (opponentEnergyBar == null) {
                break missingId;
            }

            id = R.id.selfEnergyBar;
            SVGAImageView selfEnergyBar = ViewBindings.findChildViewById(rootView, id);
            if (selfEnergyBar == null) {
                break missingId;
            }

            // Reached only when all four children exist; the cast fails if the root is not an
            // EnergyProgressView.
            return new ViewLiveGroupEnergyProgressBinding((EnergyProgressView) rootView,
                    blueContainer, initialState, opponentEnergyBar, selfEnergyBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
