/*
 * Two-tab header for the coupon list, with a usable tab at index 0 and an unusable tab at index 1,
 * each showing a label and a count. Every constructor inflates the header's own layout into it, so
 * it works both when created in code and from XML. setViewContents shows the tabs and fills their
 * counts, while updateStatus resets both tabs and then highlights one; a tap runs updateStatus
 * with that tab's index and then reports the index through OnTitleClickListener.
 */
package com.callaria.superclass.order.discount.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;

public class CouponTitleBar extends LinearLayout implements View.OnClickListener {
    private View oneContainer;
    private View twoContainer;

    private TextView usableCouponTextView;
    private TextView unusableCouponTextView;
    private TextView usableCouponNumberTextView;
    private TextView unusableCouponNumberTextView;

    private OnTitleClickListener listener;

    public CouponTitleBar(Context context) {
        super(context);
        initViews();
    }

    public CouponTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CouponTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_coupon_titlebar, this);
        oneContainer = findViewById(R.id.rl_usable_coupon);
        twoContainer = findViewById(R.id.rl_unusable_coupon);

        oneContainer.setOnClickListener(this);
        twoContainer.setOnClickListener(this);

        usableCouponTextView = findViewById(R.id.tv_usable_coupon);
        usableCouponNumberTextView = findViewById(R.id.tv_usable_coupon_number);

        unusableCouponTextView = findViewById(R.id.tv_unusable_coupon);
        unusableCouponNumberTextView = findViewById(R.id.tv_unusable_coupon_number);
    }

    /**
     * strs[0] is the usable count and strs[1] the unusable count, for example {"3", "0"} shows
     * "(3)" and "(0)"; a one-element array shows only the usable tab. The reset call at the top
     * returns all labels to the normal typeface, so a highlighted tab loses its bold but keeps its
     * colour and size until updateStatus runs again.
     */
    public void setViewContents(String[] strs) {

        goneAllContainer();

        if (strs.length >= 1) {
            setContentView(oneContainer, usableCouponNumberTextView, strs[0]);
        }

        if (strs.length >= 2) {
            setContentView(twoContainer, unusableCouponNumberTextView, strs[1]);
        }
    }

    private void setContentView(View view, TextView mCountTv, String num) {
        // Only ever made visible here; a tab that is already shown stays shown even if a later
        // array is shorter.
        view.setVisibility(View.VISIBLE);
        mCountTv.setText(String.format("(%s)", num));
    }

    /**
     * Resets colours and sizes, then typefaces, then restyles the chosen tab: 0 highlights usable,
     * 1 unusable, and any other value leaves both in the reset style.
     */
    public void updateStatus(int status) {
        clearStatus();
        goneAllContainer();

        switch (status) {
            case 0:
                setTextViewColor(usableCouponTextView, usableCouponNumberTextView);
                break;
            case 1:
                setTextViewColor(unusableCouponTextView, unusableCouponNumberTextView);
                break;
            default:
                break;
        }
    }

    /**
     * The highlighted tab grows from 14 to 17 for the label and from 12 to 15 for the count, and
     * is drawn bold in the highlight colour.
     */
    private void setTextViewColor(TextView mTextView, TextView mCountTv) {
        if (mTextView == null || mCountTv == null) {
            return;
        }
        mTextView.setTextSize(17);
        mCountTv.setTextSize(15);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setTextColor(getResources().getColor(R.color.color_ff382e));
        mCountTv.setTypeface(Typeface.DEFAULT_BOLD);
        mCountTv.setTextColor(getResources().getColor(R.color.color_ff382e));
    }

    /**
     * Changes no visibility; it only puts all four labels back to the normal typeface.
     */
    private void goneAllContainer() {
        usableCouponTextView.setTypeface(Typeface.DEFAULT);
        usableCouponNumberTextView.setTypeface(Typeface.DEFAULT);

        unusableCouponTextView.setTypeface(Typeface.DEFAULT);
        unusableCouponNumberTextView.setTypeface(Typeface.DEFAULT);
    }

    private void clearStatus() {

        usableCouponTextView.setTextColor(getResources().getColor(R.color.color_778494));
        usableCouponNumberTextView.setTextColor(getResources().getColor(R.color.color_778494));

        unusableCouponTextView.setTextColor(getResources().getColor(R.color.color_778494));
        unusableCouponNumberTextView.setTextColor(getResources().getColor(R.color.color_778494));

        usableCouponTextView.setTextSize(14);
        unusableCouponTextView.setTextSize(14);

        usableCouponNumberTextView.setTextSize(12);
        unusableCouponNumberTextView.setTextSize(12);
    }

    /**
     * The tab is restyled before the listener is told, so the header already shows the new
     * selection when onTitleClicked runs.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_usable_coupon) {
            updateStatus(0);
            listener.onTitleClicked(0);
        } else if (id == R.id.rl_unusable_coupon) {
            updateStatus(1);
            listener.onTitleClicked(1);
        }
    }

    public interface OnTitleClickListener {
        void onTitleClicked(int status);
    }
}
