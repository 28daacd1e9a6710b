/*
 * Inflates one discount row, a horizontal LinearLayout whose inflated layout supplies a label
 * TextView. The discount panel writes the discount type name into that label and then appends its
 * own text views after it in the same row.
 */
package com.callaria.superclass.courser.class_detail.ui.view.discount;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.courser.R;

public class DiscountDetailItemView extends LinearLayout {

    private Context context;
    /**
     * Set once during construction from the inflated layout; callers write the type name into it
     * directly.
     */
    public TextView mLabel;
    public DiscountDetailItemView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public DiscountDetailItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public DiscountDetailItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_discount_detail_data, this);
        setOrientation(HORIZONTAL);
        mLabel = view.findViewById(R.id.label);
    }
}
