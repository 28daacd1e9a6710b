/*
 * Shows a message dialog with one button; the nested Builder collects its title, content, button
 * label, colors, button background and click handler. build() passes the Builder to a private
 * constructor, which copies every value once through the Builder's static accessors, so later
 * Builder changes do not affect a dialog already built. onCreate inflates dialog_single_layout,
 * and refreshViews writes the copied values into its views.
 */
package com.callaria.superclass.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.ui.R;

public class SingleButtonDialog extends Dialog {

    private String title;
    private String content;
    private String buttonText;
    /**
     * Zero means unset, and refreshViews then keeps the layout's own color, so a color int of 0
     * (fully transparent) can never be applied.
     */
    private int titleColor;
    private int contentColor;
    private int buttonTextColor;
    /**
     * Only values above zero are applied as a background drawable resource.
     */
    private int buttonBackgroundResId;
    /**
     * Assigned to the button as it is; the dialog never dismisses itself on click, so closing is
     * up to this listener, and a null listener means clicks do nothing here.
     */
    private View.OnClickListener clickListener;

    /**
     * Looks the views up again on each call and only reads fields, so setContentView must have run
     * first; it is called only from onCreate.
     */
    private void refreshViews() {
        TextView titleView = findViewById(R.id.dialog_title);
        TextView contentView = findViewById(R.id.dialog_content);
        TextView buttonView = findViewById(R.id.dialog_button);

        titleView.setText(title);
        contentView.setText(content);
        buttonView.setText(buttonText);

        if (titleColor != 0){
            titleView.setTextColor(titleColor);
        }

        if (contentColor != 0){
            contentView.setTextColor(contentColor);
        }

        if (buttonTextColor != 0){
            buttonView.setTextColor(buttonTextColor);
        }

        if (buttonBackgroundResId > 0) {
            buttonView.setBackgroundResource(buttonBackgroundResId);
        }

        buttonView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_single_layout);
        refreshViews();
    }

    /**
     * Fluent builder: every setter returns this so calls can be chained, and unset fields keep
     * Java defaults (null strings, zero ints).
     */
    public static class Builder {

        private String title;
        private String content;
        private String buttonText;
        private int titleColor;
        private int contentColor;
        private int buttonTextColor;
        private int buttonBackgroundResId;
        private View.OnClickListener clickListener;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * These static accessors let the dialog's private constructor read the builder's private
         * fields.
         */
        static int getButtonBackgroundResId(Builder builder) {
            return builder.buttonBackgroundResId;
        }

        static String getButtonText(Builder builder) {
            return builder.buttonText;
        }

        static int getButtonTextColor(Builder builder) {
            return builder.buttonTextColor;
        }

        static String getContent(Builder builder) {
            return builder.content;
        }

        static int getContentColor(Builder builder) {
            return builder.contentColor;
        }

        static Context getContext(Builder builder) {
            return builder.context;
        }

        static View.OnClickListener getButtonClickListener(Builder builder) {
            return builder.clickListener;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        static int getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setContentColor(int contentColor) {
            this.contentColor = contentColor;
            return this;
        }

        public Builder setButtonTextColor(int buttonTextColor) {
            this.buttonTextColor = buttonTextColor;
            return this;
        }

        public Builder setButtonBackgroundResId(int buttonBackgroundResId) {
            this.buttonBackgroundResId = buttonBackgroundResId;
            return this;
        }

        public Builder setButtonClickListener(View.OnClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public SingleButtonDialog build() {
            return new SingleButtonDialog(this);
        }

    }

    private SingleButtonDialog(Builder builder) {
        // The theme is always Custome_Dialog_Style; the Builder has no setting to change it.
        super(Builder.getContext(builder), R.style.Custome_Dialog_Style);
        title = Builder.getTitle(builder);
        content = Builder.getContent(builder);
        buttonText = Builder.getButtonText(builder);
        titleColor = Builder.getTitleColor(builder);
        contentColor = Builder.getContentColor(builder);
        buttonTextColor = Builder.getButtonTextColor(builder);
        buttonBackgroundResId = Builder.getButtonBackgroundResId(builder);
        clickListener = Builder.getButtonClickListener(builder);
    }

}
