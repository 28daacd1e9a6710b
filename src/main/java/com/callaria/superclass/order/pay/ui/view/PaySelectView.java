package com.callaria.superclass.order.pay.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.order.pay.data.PayType;

/**
 * The pay-way choice of the pay screens: Alipay (chosen at first, as the screens assume) and WeChat Pay.
 * Tapping a way chooses it and tells the listener; WeChat Pay can be switched off (no WeChat installed),
 * which moves the choice back to Alipay.
 */
public class PaySelectView extends LinearLayout {

    /** Told the way the user chose. */
    public interface OnPayTypeListener {
        void onPayTypeClick(@NonNull PayType payType);
    }

    private final TextView aliPayView;
    private final TextView weChatPayView;
    private PayType selected = PayType.GsxAliPay;
    private OnPayTypeListener listener;

    public PaySelectView(Context context) {
        this(context, null);
    }

    public PaySelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        aliPayView = option(context, "支付宝支付", PayType.GsxAliPay);
        weChatPayView = option(context, "微信支付", PayType.GsxWeChatPay);
        showSelection();
    }

    private TextView option(Context context, String name, final PayType type) {
        TextView view = new TextView(context);
        view.setText(name);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                select(type);
            }
        });
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    private void select(PayType type) {
        selected = type;
        showSelection();
        if (listener != null) {
            listener.onPayTypeClick(type);
        }
    }

    private void showSelection() {
        aliPayView.setSelected(selected == PayType.GsxAliPay);
        weChatPayView.setSelected(selected == PayType.GsxWeChatPay);
    }

    public void setOnPayTypeListener(@Nullable OnPayTypeListener listener) {
        this.listener = listener;
    }

    /** false hides WeChat Pay; if it was chosen, Alipay is chosen (and the listener told). */
    public void setWeixinEnable(boolean enable) {
        weChatPayView.setVisibility(enable ? VISIBLE : GONE);
        if (!enable && selected == PayType.GsxWeChatPay) {
            select(PayType.GsxAliPay);
        }
    }

    @NonNull
    public PayType getSelectedPayType() {
        return selected;
    }
}
