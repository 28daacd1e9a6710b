/*
 * Implements a tab bar of five fixed slots for order lists. setViewContents puts titles into the
 * slots. Tapping a slot restyles it through updateStatus and then reports the slot's index, 0 to
 * 4, to the OnTitleClickListener. Unselected slots all share one gray reset; the selected slot
 * becomes bold and black, or stays in the default typeface with common_gray_color when
 * isChangeTextColor is false. onClick calls the listener directly, so set it before any slot can
 * be tapped.
 */
package com.callaria.superclass.order.order_list.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callaria.superclass.order.R;

public class OrderTitleBar extends LinearLayout implements View.OnClickListener {
    private OnTitleClickListener listener;

    private TextView oneTextView;
    private View oneContainer;
    private TextView twoTextView;
    private View twoContainer;
    private TextView threeTextView;
    private View threeContainer;
    private TextView fourTextView;
    private View fourContainer;
    private TextView fiveTextView;
    private View fiveContainer;
    /**
     * Defaults to true; it is read only inside setTextViewColor, so a change applies at the next
     * updateStatus call.
     */
    private boolean isChangeTextColor = true;

    public OrderTitleBar(Context context) {
        super(context);
        initViews();
    }

    public OrderTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OrderTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflated with this view as root, so the children attach directly and findViewById on
        // this finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_order_ordertitlebar, this);

        oneContainer = findViewById(R.id.ordertitlebar_one_container);
        twoContainer = findViewById(R.id.ordertitlebar_two_container);
        threeContainer = findViewById(R.id.ordertitlebar_three_container);
        fourContainer = findViewById(R.id.ordertitlebar_four_container);
        fiveContainer = findViewById(R.id.ordertitlebar_five_container);

        // All five containers share this one listener, and onClick tells them apart by id.
        oneContainer.setOnClickListener(this);
        twoContainer.setOnClickListener(this);
        threeContainer.setOnClickListener(this);
        fourContainer.setOnClickListener(this);
        fiveContainer.setOnClickListener(this);

        oneTextView = findViewById(R.id.ordertitlebar_one_text);
        twoTextView = findViewById(R.id.ordertitlebar_two_text);
        threeTextView = findViewById(R.id.ordertitlebar_three_text);
        fourTextView = findViewById(R.id.ordertitlebar_four_text);
        fiveTextView = findViewById(R.id.ordertitlebar_five_text);
    }

    /**
     * 设置子view的内容和状态
     *
     * @param container 子view
     * @param textView  子view上的textView
     * @param text      子view上textView的值
     */
    private void setContentView(View container, TextView textView, String text) {
        // Containers are only ever made visible in this class, so slots without a title keep the
        // visibility set in the layout.
        container.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

    /**
     * Does not restyle the current selection; the next updateStatus call applies the new setting.
     */
    public void isChangeTextColor(boolean isChangeTextColor) {
        this.isChangeTextColor = isChangeTextColor;
    }

    /**
     * Reset the typeface of all title texts to the default
     */
    private void goneAllContainer() {
        // Only typefaces are reset here; colors and visibility are left as they are.
        oneTextView.setTypeface(Typeface.DEFAULT);
        twoTextView.setTypeface(Typeface.DEFAULT);
        threeTextView.setTypeface(Typeface.DEFAULT);
        fourTextView.setTypeface(Typeface.DEFAULT);
        fiveTextView.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Clear status of all subviews
     */
    private void clearStatus() {
        oneTextView.setTextColor(getResources().getColor(R.color.common_gray_text_color));
        twoTextView.setTextColor(getResources().getColor(R.color.common_gray_text_color));
        threeTextView.setTextColor(getResources().getColor(R.color.common_gray_text_color));
        fourTextView.setTextColor(getResources().getColor(R.color.common_gray_text_color));
        fiveTextView.setTextColor(getResources().getColor(R.color.common_gray_text_color));
    }

    @Override
    public void onClick(View v) {
        // Styling is updated before the listener runs, so the tapped slot already looks selected
        // when the callback fires.
        if (v.getId() == R.id.ordertitlebar_one_container) {
            updateStatus(0);
            listener.onTitleClicked(0);
        } else if (v.getId() == R.id.ordertitlebar_two_container) {
            updateStatus(1);
            listener.onTitleClicked(1);
        } else if (v.getId() == R.id.ordertitlebar_three_container) {
            updateStatus(2);
            listener.onTitleClicked(2);
        } else if (v.getId() == R.id.ordertitlebar_four_container) {
            updateStatus(3);
            listener.onTitleClicked(3);
        } else if (v.getId() == R.id.ordertitlebar_five_container) {
            updateStatus(4);
            listener.onTitleClicked(4);
        }
    }

    /**
     * set TextView font bold made it like selected
     *
     * @param textView who need to set
     */
    private void setTextViewColor(TextView textView) {
        if (textView != null) {
            // isChangeTextColor represent whether need to set text color when clicked
            textView.setTypeface(isChangeTextColor ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            textView.setTextColor(getResources().getColor(isChangeTextColor ? R.color.common_black_text_color : R.color.common_gray_color));
        }

    }

    /**
     * Set view status by index
     *
     * @param index who want to update the status
     */
    public void updateStatus(int index) {
        // Both colors and typefaces are reset first, so only the slot for index is styled as
        // selected; e.g. updateStatus(2) makes the third text bold black and the other four gray.
        // An index outside 0–4 leaves every slot unselected.
        clearStatus();
        goneAllContainer();
        switch (index) {
            case 0:
                setTextViewColor(oneTextView);
                break;
            case 1:
                setTextViewColor(twoTextView);
                break;
            case 2:
                setTextViewColor(threeTextView);
                break;
            case 3:
                setTextViewColor(fourTextView);
                break;
            case 4:
                setTextViewColor(fiveTextView);
                break;
            default:
                break;
        }
    }

    /**
     * Set listener to view
     *
     * @param listener OnTitleClickListener
     */
    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.listener = listener;
    }

    /**
     * Set content view with titles
     *
     * @param titles String[]
     */
    public void setViewContents(String[] titles) {
        // Only typefaces are reset here, so call updateStatus afterwards to mark a selection.
        // titles must be non-null; with three titles, slots one to three are filled and shown, and
        // any titles past the fifth are ignored.
        goneAllContainer();
        if (titles.length >= 1) {
            setContentView(oneContainer, oneTextView, titles[0]);
        }
        if (titles.length >= 2) {
            setContentView(twoContainer, twoTextView, titles[1]);
        }
        if (titles.length >= 3) {
            setContentView(threeContainer, threeTextView, titles[2]);
        }
        if (titles.length >= 4) {
            setContentView(fourContainer, fourTextView, titles[3]);
        }
        if (titles.length >= 5) {
            setContentView(fiveContainer, fiveTextView, titles[4]);
        }
    }

    /**
     * The index is the tapped slot's position, 0 to 4, matching positions in the titles array.
     */
    public interface OnTitleClickListener {
        void onTitleClicked(int index);
    }
}
