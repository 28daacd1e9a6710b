/*
 * Shows a lucky-draw outcome in a centered, non-cancelable dialog whose content is a
 * FinishLuckyBagNotAcceptView. Only the LuckDraw is kept at construction. In onCreate the view is
 * set as content, the window width is fixed and centered, and the draw and a dismiss callback are
 * then passed to the view, so closing is driven by the view.
 */
package com.zenberix.live_sale.luckybag;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zenberix.live_sale.data.LuckDraw;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class LuckyBagNotAcceptDialog extends Dialog {
    /**
     * The value is in dp and is turned into pixels in onCreate; at density 2, 304 dp gives 608 px.
     */
    private int maxDialogWidth = 304;

    /**
     * Holds the not-accept view despite the field name; getContext() is already usable here
     * because the super constructor runs first.
     */
    private final FinishLuckyBagNotAcceptView finishLuckyBagCoinView =
            new FinishLuckyBagNotAcceptView(getContext());

    private final LuckDraw luckDraw;

    public LuckyBagNotAcceptDialog(@NonNull Context context, LuckDraw luckDraw) {
        super(context, com.zenberix.live_lesson_sale.R.style.DataSheet);
        this.luckDraw = luckDraw;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(finishLuckyBagCoinView);
        Window window = getWindow();
        if (window != null) {
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxDialogWidth,
                    getContext().getResources().getDisplayMetrics());
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.gravity = Gravity.CENTER;

            window.setAttributes(params);
        }
        // Neither back presses nor outside touches cancel the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        finishLuckyBagCoinView.setLuckDraw(luckDraw);
        // The view calls this to close the dialog; null is returned as the Unit result from Java.
        finishLuckyBagCoinView.setCloseAction(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                dismiss();
                return null;
            }
        });
    }
}
