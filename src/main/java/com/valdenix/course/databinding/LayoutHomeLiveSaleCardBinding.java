/*
 * Binds the live-sale card layout, whose views are placed straight into a caller-supplied parent,
 * to sixteen typed view fields. inflate adds the layout's views to that parent and then calls bind
 * on the same parent, so the parent becomes the binding's root. bind looks up each required ID
 * under the root in a fixed order and throws at the first one that is absent. Because of this, a
 * constructed binding never holds a null field. The private constructor only stores views that
 * bind has already found.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.ui.view.FixSVGAImageView;
import com.callaria.superclass.common.view.CountDownView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * Implements ViewBinding so callers can reach the root through getRoot like any other binding.
 * Every field is final and is set once in the constructor.
 */
public final class LayoutHomeLiveSaleCardBinding implements ViewBinding {

    /**
     * Holds the view that bind was called with. When the binding comes from inflate, this is the
     * caller's parent ViewGroup, not a view created from the layout.
     */
    @NonNull
    private final View rootView;

    /**
     * Each public field is the descendant that bind found under rootView by the matching R.id.
     * None can be null, because bind throws before construction if any lookup fails.
     */
    @NonNull
    public final GTUIButton btReservation;
    @NonNull
    public final CardView cardView;
    @NonNull
    public final AppCompatImageView ivCover;
    @NonNull
    public final AppCompatImageView ivLiveSaleBg;
    @NonNull
    public final AppCompatImageView ivLiveSaleHeaderIcon;
    @NonNull
    public final AppCompatImageView ivLiveSaleLive;
    @NonNull
    public final CountDownView liveSellCourseStartTime;
    @NonNull
    public final LinearLayoutCompat liveVideoContainer;
    @NonNull
    public final LinearLayoutCompat llLiveSaleLive;
    @NonNull
    public final FixSVGAImageView svgView;
    @NonNull
    public final GTUITextView tvDesBottom;
    @NonNull
    public final GTUITextView tvDesTop;
    @NonNull
    public final GTUITextView tvTime;
    @NonNull
    public final GTUITextView tvTitle;
    @NonNull
    public final View viewLiveSaleBottom;
    @NonNull
    public final View viewLiveSaleTop;

    /**
     * Private, so the only way to get an instance is through bind, which guarantees every argument
     * was found. The arguments follow the same alphabetical-by-ID order that bind uses.
     */
    private LayoutHomeLiveSaleCardBinding(@NonNull View rootView, @NonNull GTUIButton btReservation,
            @NonNull CardView cardView, @NonNull AppCompatImageView ivCover,
            @NonNull AppCompatImageView ivLiveSaleBg, @NonNull AppCompatImageView ivLiveSaleHeaderIcon,
            @NonNull AppCompatImageView ivLiveSaleLive, @NonNull CountDownView liveSellCourseStartTime,
            @NonNull LinearLayoutCompat liveVideoContainer, @NonNull LinearLayoutCompat llLiveSaleLive,
            @NonNull FixSVGAImageView svgView, @NonNull GTUITextView tvDesBottom,
            @NonNull GTUITextView tvDesTop, @NonNull GTUITextView tvTime, @NonNull GTUITextView tvTitle,
            @NonNull View viewLiveSaleBottom, @NonNull View viewLiveSaleTop) {
        this.rootView = rootView;
        this.btReservation = btReservation;
        this.cardView = cardView;
        this.ivCover = ivCover;
        this.ivLiveSaleBg = ivLiveSaleBg;
        this.ivLiveSaleHeaderIcon = ivLiveSaleHeaderIcon;
        this.ivLiveSaleLive = ivLiveSaleLive;
        this.liveSellCourseStartTime = liveSellCourseStartTime;
        this.liveVideoContainer = liveVideoContainer;
        this.llLiveSaleLive = llLiveSaleLive;
        this.svgView = svgView;
        this.tvDesBottom = tvDesBottom;
        this.tvDesTop = tvDesTop;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.viewLiveSaleBottom = viewLiveSaleBottom;
        this.viewLiveSaleTop = viewLiveSaleTop;
    }

    @Override
    @NonNull
    public View getRoot() {
        // After inflate this is the parent that was passed in, so the card's views are its
        // children rather than a separate root.
        return rootView;
    }

    /**
     * Needs a real parent, because there is no overload that inflates without attaching. The
     * layout is inflated into the parent at once, and bind then searches the parent for the card's
     * IDs.
     */
    @NonNull
    public static LayoutHomeLiveSaleCardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Checked at runtime because @NonNull is not enforced. A null parent fails here with the
        // message "parent" before inflation starts.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This two-argument inflate attaches the inflated views to parent. Its return value is not
        // needed, because bind receives parent directly.
        inflater.inflate(R.layout.layout_home_live_sale_card, parent);
        return bind(parent);
    }

    /**
     * Also works on any view that already holds these IDs. The search covers rootView's
     * descendants, not rootView itself.
     */
    @NonNull
    public static LayoutHomeLiveSaleCardBinding bind(@NonNull View rootView) {
        // Breaks out with the ID of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it names exactly the view that
            // was not found.
            id = R.id.bt_reservation;
            // findChildViewById is generic, so a view with this ID but a different class fails
            // here with ClassCastException rather than taking the missing-ID path.
            GTUIButton btReservation = ViewBindings.findChildViewById(rootView, id);
            if (btReservation == null) {
                break missingId;
            }

            id = R.id.card_view;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            id = R.id.iv_cover;
            AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
            if (ivCover == null) {
                break missingId;
            }

            // Lookups run in alphabetical order of ID name. For example, if iv_live_sale_bg is
            // absent, the first three lookups succeed and id is left as R.id.iv_live_sale_bg. The
            // error then names that view even if later views are also missing.
            id = R.id.iv_live_sale_bg;
            AppCompatImageView ivLiveSaleBg = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveSaleBg == null) {
                break missingId;
            }

            id = R.id.iv_live_sale_header_icon;
            AppCompatImageView ivLiveSaleHeaderIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveSaleHeaderIcon == null) {
                break missingId;
            }

            id = R.id.iv_live_sale_live;
            AppCompatImageView ivLiveSaleLive = ViewBindings.findChildViewById(rootView, id);
            if (ivLiveSaleLive == null) {
                break missingId;
            }

            id = R.id.live_sell_course_start_time;
            CountDownView liveSellCourseStartTime = ViewBindings.findChildViewById(rootView, id);
            if (liveSellCourseStartTime == null) {
                break missingId;
            }

            id = R.id.live_video_container;
            LinearLayoutCompat liveVideoContainer = ViewBindings.findChildViewById(rootView, id);
            if (liveVideoContainer == null) {
                break missingId;
            }

            id = R.id.ll_live_sale_live;
            LinearLayoutCompat llLiveSaleLive = ViewBindings.findChildViewById(rootView, id);
            if (llLiveSaleLive == null) {
                break missingId;
            }

            id = R.id.svg_view;
            FixSVGAImageView svgView = ViewBindings.findChildViewById(rootView, id);
            if (svgView == null) {
                break missingId;
            }

            id = R.id.tv_des_bottom;
            GTUITextView tvDesBottom = ViewBindings.findChildViewById(rootView, id);
            if (tvDesBottom == null) {
                break missingId;
            }

            id = R.id.tv_des_top;
            GTUITextView tvDesTop = ViewBindings.findChildViewById(rootView, id);
            if (tvDesTop == null) {
                break missingId;
            }

            id = R.id.tv_time;
            GTUITextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_live_sale_bottom;
            View viewLiveSaleBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewLiveSaleBottom == null) {
                break missingId;
            }

            id = R.id.view_live_sale_top;
            View viewLiveSaleTop = ViewBindings.findChildViewById(rootView, id);
            if (viewLiveSaleTop == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups have succeeded.
            return new LayoutHomeLiveSaleCardBinding(rootView, btReservation, cardView, ivCover,
                    ivLiveSaleBg, ivLiveSaleHeaderIcon, ivLiveSaleLive, liveSellCourseStartTime,
                    liveVideoContainer, llLiveSaleLive, svgView, tvDesBottom, tvDesTop, tvTime, tvTitle,
                    viewLiveSaleBottom, viewLiveSaleTop);
        }
        // getResourceName turns the numeric ID into a readable package:id/entry name, for example
        // one ending in id/iv_live_sale_bg.
        String missingId = rootView.getResources().getResourceName(id);
        // The same exception reaches callers of both bind and inflate, since inflate ends by
        // calling bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
