/*
 * Builds a picker panel from an inflated layout that holds a vertical wheel, an optional title,
 * and OK and Cancel buttons. Construction inflates the layout, gives subclasses a hook to set up
 * the second-wheel ViewStub, and leaves the panel hidden until show is called. Callers fill the
 * wheel with a string list or a text adapter. A button tap notifies the click listener with the
 * button type and then hides the panel, dismissing the parent dialog if one is set and showing.
 */
package com.callaria.superclass.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.spinnerwheel.WheelVerticalView;
import com.callaria.superclass.ui.widget.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.List;

public class CustomeWheelView extends RelativeLayout {

    protected WheelVerticalView firstWheel;

    private TextView titleView;

    public enum WheelClickType {
        Cancel, Ok
    }

    public interface OnWheelViewClickListener {
        void onWheelViewClick(CustomeWheelView view, WheelClickType clickType);
    }

    private OnWheelViewClickListener wheelListener;
    private Dialog parentDialog;

    public CustomeWheelView(Context context) {
        super(context);
        initView(context);
    }

    public CustomeWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomeWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Order matters here. Views are looked up only after inflating into this layout, and the
     * subclass hook runs before hide, so the panel starts GONE whatever the hook makes visible.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_custome_wheel_view, this);
        firstWheel = findViewById(R.id.customer_wheel);
        titleView = findViewById(R.id.customer_wheel_title);
        firstWheel.setCurrentItem(0);
        ViewStub secondStub = findViewById(R.id.customer_wheel_viewstub);
        // Runs during construction, before subclass field initializers, so overrides must not rely
        // on subclass fields already holding their initial values.
        setupSecondWheelStub(secondStub);
        hide();
        findViewById(R.id.customer_wheel_ok_tv).setOnClickListener(okClickListener);
        findViewById(R.id.customer_wheel_cancel_tv).setOnClickListener(cancelClickListener);
    }

    protected void setupSecondWheelStub(ViewStub secondStub) {
        // no-op; subclasses that use the second wheel override this
    }

    public int getCurrentItem() {
        return firstWheel.getCurrentItem();
    }

    /**
     * Used both by the buttons and by callers. The dialog is dismissed only if one was given
     * through setParentDialog and it is currently showing.
     */
    public void hide() {
        setVisibility(View.GONE);
        if (parentDialog != null && parentDialog.isShowing()) {
           parentDialog.dismiss(); 
        }
    }

    /**
     * The listener runs before hide, so it is notified while the panel and any parent dialog are
     * still open.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onWheelViewClick(CustomeWheelView.this, WheelClickType.Cancel);
            }
            hide();
        }
    };

    /**
     * Follows the same flow as Cancel but reports Ok.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (wheelListener != null) {
                wheelListener.onWheelViewClick(CustomeWheelView.this, WheelClickType.Ok);
            }
            hide();
        }
    };

    public void setParentDialog(Dialog parentDialog) {
        this.parentDialog = parentDialog;
    }

    public void setStringListAdapter(List<String> items) {
        setStringListAdapter(items, 0);
    }

    /**
     * Null or empty titles hide the title view. Otherwise the text is shown in synthetic bold, set
     * on the view's paint.
     */
    public void setTitle(String title) {
        if(!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            TextPaint paint = titleView.getPaint();
            paint.setFakeBoldText(true);
        }else {
            titleView.setVisibility(View.GONE);
        }
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        setViewAdapter(adapter, 0);
    }

    public void setWheelListener(OnWheelViewClickListener listener) {
        this.wheelListener = listener;
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Wraps the list in a new WheelAdapter on each call, then selects index on the wheel.
     */
    public void setStringListAdapter(List<String> items, int index) {
        CustomeWheelView.WheelAdapter wheelAdapter = new CustomeWheelView.WheelAdapter(getContext(), items);
        firstWheel.setViewAdapter(wheelAdapter);
        firstWheel.setCurrentItem(index);
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter, int index) {
        firstWheel.setViewAdapter(adapter);
        firstWheel.setCurrentItem(index);
    }

    /**
     * Serves a List<String> to the wheel, using the widget_wheel_adapter_item layout with its
     * wheel_name view as the text target.
     */
    protected class WheelAdapter extends AbstractWheelTextAdapter {

        /**
         * May be null, which counts as zero items.
         */
        private List<String> items;

        protected WheelAdapter(Context context, List<String> items) {
            super(context, R.layout.widget_wheel_adapter_item, 0);
            setItemTextResource(R.id.wheel_name);
            this.items = items;
        }

        /**
         * Only delegates to the superclass.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        /**
         * Reads text straight from the list by position.
         */
        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index);
        }

        @Override
        public int getItemsCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Swaps the list and fires the data-changed notification so the wheel picks up the new
         * data. Passing null leaves it with zero items.
         */
        public void setData(List<String> items) {
            this.items = items;
            notifyDataChangedEvent();
        }
    }
}
