/*
 * A GridView adding no behaviour: its three constructors each pass their arguments unchanged to
 * GridView's, so layouts can inflate it like a plain grid.
 */
package com.callaria.superclass.homework.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** The answer card's grid of question numbers. */
public class CardGridView extends GridView {

    public CardGridView(Context context) {
        super(context);
    }

    public CardGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
