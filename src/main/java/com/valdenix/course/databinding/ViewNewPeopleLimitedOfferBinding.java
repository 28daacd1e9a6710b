/*
 * Binds the limited-offer layout: its views are inflated into a container the caller supplies, and
 * five children are then looked up under it. These are a button-like text view, an image, a
 * SeekBar used as the progress display, a percentage label and a title. inflate leaves all lookup
 * work to bind, so the two share one failure path. That path names the first ID that is absent, in
 * the order btn_get, iv_ad, progress_bar, tv_percent, tv_title.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewNewPeopleLimitedOfferBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GTUITextView btnGet;

    @NonNull
    public final ImageView ivAd;

    /**
     * Declared as a SeekBar, so the layout's progress_bar view must be a SeekBar or a subclass of
     * it.
     */
    @NonNull
    public final SeekBar progressBar;

    @NonNull
    public final GTUITextView tvPercent;

    @NonNull
    public final GTUITextView tvTitle;

    /**
     * Only bind calls this, once every lookup has succeeded, so no field of a constructed binding
     * is ever null.
     */
    private ViewNewPeopleLimitedOfferBinding(@NonNull View rootView,
            @NonNull GTUITextView btnGet, @NonNull ImageView ivAd, @NonNull SeekBar progressBar,
            @NonNull GTUITextView tvPercent, @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.btnGet = btnGet;
        this.ivAd = ivAd;
        this.progressBar = progressBar;
        this.tvPercent = tvPercent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewPeopleLimitedOfferBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null parent, the inflated views are attached to parent at once. The binding's
        // root is therefore parent itself, not a separate inflated view.
        inflater.inflate(R.layout.view_new_people_limited_offer, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNewPeopleLimitedOfferBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // Each lookup assigns id first, so when a lookup returns null, the break leaves the ID of
        // that view for the message below.
        missingId: {
            id = R.id.btn_get;
            // findChildViewById is generic and takes its type from this assignment. If a view with
            // this ID exists but is not a GTUITextView, a ClassCastException is thrown here
            // instead of the missing-view error.
            GTUITextView btnGet = ViewBindings.findChildViewById(rootView, id);
            if (btnGet == null) {
                break missingId;
            }

            id = R.id.iv_ad;
            ImageView ivAd = ViewBindings.findChildViewById(rootView, id);
            if (ivAd == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            GTUITextView tvPercent = ViewBindings.findChildViewById(rootView, id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewNewPeopleLimitedOfferBinding(rootView, btnGet, ivAd, progressBar,
                    tvPercent, tvTitle);
        }
        // If both iv_ad and tv_title are missing, only iv_ad is reported, because the block exits
        // at the first null. Fixing it then exposes tv_title on the next call.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
