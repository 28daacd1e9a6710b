/*
 * A LinearLayout that inflates a discount row with a label and shows either a fixed offer text or
 * a live countdown in the same red text view. showLabelAndContent styles the offer text itself,
 * greying the non-digit parts. showLabelAndCountDown hands that text view to a
 * LimitPromotionTimer, which is created on first use and reused after that. When the countdown
 * completes, the view posts a refresh event on the default EventBus, tagged with
 * ClassListActivity's simple name. destroy releases the timer if one was ever created.
 */
package com.valdenix.course.ui.view.classlist;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valdenix.course.R;
import com.valdenix.course.ui.activity.ClassListActivity;
import com.callaria.superclass.common.util.LimitPromotionTimer;
import com.callaria.superclass.router.event.RefreshDataEvent;

import org.greenrobot.eventbus.EventBus;

public class DiscountView extends LinearLayout {
    private TextView discountLabel; //优惠标签
    private TextView contentView;
    private TextView redContentView;
    private View leftMarginView;
    private Context context;

    /**
     * Stays null until the first showLabelAndCountDown call, so destroy does nothing for a row
     * that only ever showed fixed content.
     */
    private LimitPromotionTimer countDownTimer;

    public DiscountView(Context context) {
        this(context, null);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscountView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The shorter constructors delegate here, so the layout is inflated exactly once on every
        // construction path.
        initView();
    }


    private void initView(){
        // Passing this as the root attaches the inflated children directly under this
        // LinearLayout, which is why findViewById on this view can find them below.
        LayoutInflater.from(context).inflate(R.layout.view_discount,this);
        discountLabel = findViewById(R.id.discount_label);
        contentView = findViewById(R.id.view_discount_content);
        redContentView = findViewById(R.id.view_discount_content_red);
        leftMarginView = findViewById(R.id.view_discount_content_left_margin);
    }

    public void destroy(){
        if(countDownTimer != null){
            countDownTimer.destroy();
        }
    }

    public void showLabelAndContent(String label,String content){
        // For null or empty content, only the red view is hidden; the label is still set and the
        // left margin is still shown below.
        if(TextUtils.isEmpty(content)){
            redContentView.setVisibility(GONE);
        }else{
            // Splitting on digit runs leaves only the non-digit pieces, and each piece is greyed
            // so the numbers keep the view's own colour. For "满100减20" the pieces are "满" and "减",
            // greyed at 0..1 and 4..5. Each piece is searched for after the end of the previous one,
            // so a piece that repeats is coloured at each of its own occurrences.
            String[] numbers = content.split("\\d+"); //利用数字分割，非数字部分置灰
            Spannable span = new SpannableString(content);
            int from = 0;
            for (String temp:numbers) {
                int start = content.indexOf(temp, from);
                span.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_666666)),start,start+temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = start + temp.length();
            }
            redContentView.setText(span);
            redContentView.setVisibility(VISIBLE);
        }
        // In this mode the plain content view is always hidden, whatever the content was.
        contentView.setVisibility(GONE);
        leftMarginView.setVisibility(VISIBLE);
        discountLabel.setText(label);
    }

    /**
     * Only the label, the plain text and the timer are set here; the visibility of contentView,
     * redContentView and leftMarginView is left as an earlier call set it.
     */
    public void showLabelAndCountDown(String label, String content,long endTime){
        discountLabel.setText(label);
        contentView.setText(content);
        if(countDownTimer == null){
            countDownTimer = new LimitPromotionTimer(getContext());
        }
        // Each call passes the new end time and a new listener to the same timer instance, which
        // writes into redContentView.
        countDownTimer.initPromotion(redContentView,endTime, new LimitPromotionTimer.CountDownListener() {
            @Override
            public void onCompleted() {
                // The event carries the tag "ClassListActivity", taken from the class's simple
                // name.
                EventBus.getDefault().post(RefreshDataEvent.build(ClassListActivity.class.getSimpleName()));
            }
        });
    }
}
