/*
 * Turns plain text into spanned text in which each match of the platform's web-address pattern is
 * a tappable link. setUrlText builds the spans and keeps the text in mUrlText. seturlTextColorGray
 * sets mGray and, once text has been set, rebuilds it through setUrlText so the new colour shows.
 * Each link reads mOnclickUrlListener when tapped, so a listener set after the text still receives
 * the address.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;

/**
 * A text whose web addresses are links: tapping one hands the address to the OnclickUrlListener. Links show blue,
 * or gray once visited (seturlTextColorGray).
 */
public class HttpTextView extends AppCompatTextView {

    public interface OnclickUrlListener {
        void onclickUrl(String url);
    }

    private static final int LINK_COLOR = Color.parseColor("#3F8CFF");
    private static final int VISITED_LINK_COLOR = Color.GRAY;

    @Nullable
    private OnclickUrlListener mOnclickUrlListener;
    @Nullable
    private String mUrlText;
    private boolean mGray;

    public HttpTextView(Context context) {
        super(context);
    }

    public HttpTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HttpTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickUrlListener(@Nullable OnclickUrlListener listener) {
        mOnclickUrlListener = listener;
    }

    /** Links show gray (visited) or in the link colour; the text shown is redrawn. */
    public void seturlTextColorGray(boolean gray) {
        mGray = gray;
        if (mUrlText != null) {
            setUrlText(mUrlText);
        }
    }

    /** Shows text with each web address in it made a link. */
    public void setUrlText(@Nullable String text) {
        // Null becomes an empty string, so after any call seturlTextColorGray finds mUrlText
        // non-null and rebuilds it.
        mUrlText = text == null ? "" : text;
        SpannableString spannable = new SpannableString(mUrlText);
        Matcher matcher = Patterns.WEB_URL.matcher(mUrlText);
        while (matcher.find()) {
            // Each span captures its own matched text, so a tap hands over exactly the address
            // under the finger.
            final String url = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (mOnclickUrlListener != null) {
                        mOnclickUrlListener.onclickUrl(url);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // The colour is read from mGray each time the span is drawn rather than fixed
                    // when the span is made.
                    ds.setColor(mGray ? VISITED_LINK_COLOR : LINK_COLOR);
                    ds.setUnderlineText(false);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(spannable);
        // LinkMovementMethod routes taps on the text to the ClickableSpan under them; without it,
        // onClick would not run.
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
