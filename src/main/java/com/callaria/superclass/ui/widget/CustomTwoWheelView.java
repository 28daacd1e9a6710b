/*
 * Extends the single-wheel picker with a second vertical wheel, which is inflated into the base
 * layout's ViewStub during construction. The base constructor calls setupSecondWheelStub, so
 * secondWheel exists once construction ends. The adapter setters then show the picker and fill the
 * second wheel. Hiding or showing the second wheel also hides or shows the whole picker through
 * the base hide and show.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.OnWheelChangedListener;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;
import com.callaria.superclass.ui.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CustomTwoWheelView extends CustomeWheelView {
    /**
     * Assigned in setupSecondWheelStub, which runs inside the superclass constructor. Giving this
     * field or secondStub an initializer would reset it to null after that call, since field
     * initializers run after super() returns.
     */
    protected WheelVerticalView secondWheel;
    private CustomeWheelView.WheelAdapter secondAdapter;
    /**
     * Tracks whether setFirstWheelChangedListener has attached a listener. While it is true,
     * further set calls are ignored.
     */
    private boolean firstListenerAttached = false;
    private ViewStub secondStub;

    public CustomTwoWheelView(Context context) {
        super(context);
    }

    public CustomTwoWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the base constructor, and a null stub leaves secondWheel unset.
     */
    @Override
    protected void setupSecondWheelStub(ViewStub secondStub) {
        if (secondStub == null) {
            return;
        }
        this.secondStub = secondStub;
        secondStub.setLayoutResource(R.layout.widget_custome_wheel_view_stub);
        View view = secondStub.inflate();
        secondStub.setVisibility(View.VISIBLE);
        secondWheel = view.findViewById(R.id.customer_wheel_second);
        secondWheel.setCurrentItem(0);
    }

    public int getFirstCurrentItem() {
        if (firstWheel == null) {
            return 0;
        }
        return firstWheel.getCurrentItem();
    }

    public int getSecondCurrentItem() {
        return secondWheel.getCurrentItem();
    }

    public void hideSecondWheel() {
        if (secondStub != null) {
            secondStub.setVisibility(View.GONE);
        }
        if (secondWheel != null) {
            secondWheel.setVisibility(View.GONE);
        }
        // Also hides the whole picker and dismisses the parent dialog if one is set and showing.
        hide();
    }

    public void removeFirstWheelChangedListener(OnWheelChangedListener listener) {
        // Removal only happens while the flag is set, and it clears the flag so a later set call
        // can attach a listener again.
        if (firstListenerAttached && listener != null) {
            firstWheel.removeChangingListener(listener);
            firstListenerAttached = false;
        }
    }

    public void setFirstWheelChangedListener(OnWheelChangedListener listener) {
        if (!firstListenerAttached && listener != null) {
            firstWheel.addChangingListener(listener);
            firstListenerAttached = true;
        }
    }

    public void setSecondStringListAdapter(List<String> items) {
        setSecondStringListAdapter(items, 0);
    }

    /**
     * Makes the picker visible first, then installs the adapter and resets the selection to the
     * first item.
     */
    public void setSecondViewAdapter(AbstractWheelTextAdapter adapter) {
        showSecondWheel();
        secondWheel.setViewAdapter(adapter);
        secondWheel.setCurrentItem(0);
    }

    public void showSecondWheel() {
        if (secondStub != null) {
            secondStub.setVisibility(View.VISIBLE);
        }
        if (secondWheel != null) {
            secondWheel.setVisibility(View.VISIBLE);
        }
        show();
    }

    public void setSecondStringListAdapter(List<String> items, int index) {
        showSecondWheel();
        // Each call builds a new adapter over the given list, and index is applied only after the
        // adapter is set.
        secondAdapter = new CustomeWheelView.WheelAdapter(getContext(), items);
        secondWheel.setViewAdapter(secondAdapter);
        secondWheel.setCurrentItem(index);
    }

}
