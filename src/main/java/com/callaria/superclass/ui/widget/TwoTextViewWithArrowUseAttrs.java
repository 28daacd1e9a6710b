/*
 * Shows a row with a title, a message and an arrow, filled from XML attributes, and handles every
 * touch itself. The attribute constructors first store title, message, background and the
 * clickable flag. Then init inflates the layout and refreshViews copies those values into the
 * child views. Touches never reach the children: the layout intercepts them and reports each
 * finger lift to the TwoTextViewOnClickListener. The clickable flag only decides whether the arrow
 * is forced visible.
 */
package com.callaria.superclass.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.ui.R;

public class TwoTextViewWithArrowUseAttrs extends RelativeLayout {

    private TwoTextViewOnClickListener listener;
    private Context context;
    private LayoutInflater inflater;
    private CharSequence title;
    private CharSequence message;
    private TextView titleView;
    private Intent intent;
    private ImageView arrowView;
    private TextView contentView;
    private boolean clicked = false;
    private Drawable messageBg;

    /**
     * Reads no attributes and inflates nothing, so the child view fields stay null.
     */
    public TwoTextViewWithArrowUseAttrs(Context context) {
        super(context);
    }

    public TwoTextViewWithArrowUseAttrs(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TwoTextViewUserWithArrow);
        // The child views don't exist yet, so these setters only store values, and init applies
        // them below.
        setTitle(array.getString(R.styleable.TwoTextViewUserWithArrow_common_title));
        setMessage(array.getString(R.styleable.TwoTextViewUserWithArrow_common_message));
        setMessageBg(array.getDrawable(R.styleable.TwoTextViewUserWithArrow_common_messagebg));
        setClickable(array.getBoolean(R.styleable.TwoTextViewUserWithArrow_common_clickable, true));
        array.recycle();
        init(context);
    }

    public TwoTextViewWithArrowUseAttrs(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TwoTextViewUserWithArrow);
        setTitle(array.getString(R.styleable.TwoTextViewUserWithArrow_common_title));
        setMessage(array.getString(R.styleable.TwoTextViewUserWithArrow_common_message));
        setMessageBg(array.getDrawable(R.styleable.TwoTextViewUserWithArrow_common_messagebg));
        setClickable(array.getBoolean(R.styleable.TwoTextViewUserWithArrow_common_clickable, true));
        array.recycle();
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widget_two_text_with_arrow, this, true);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        arrowView = findViewById(R.id.arrow);
        refreshViews();
    }

    private void refreshViews() {
        if (titleView != null) {
            // A null or empty title or message leaves the layout's own text in place.
            if (!TextUtils.isEmpty(getmTitle())) {
                titleView.setText(getmTitle());
            }
        }
        if (contentView != null) {
            if (!TextUtils.isEmpty(getmContent())) {
                contentView.setText(getmContent());
            }
        }
        // The background is applied only here, so calling setMessageBg after construction changes
        // nothing on screen.
        if (messageBg != null) {
            contentView.setBackgroundDrawable(messageBg);
        }
        // With the flag set the arrow is made visible. With it cleared, the arrow keeps whatever
        // visibility the layout gives it.
        if (isClicked()) {
            arrowView.setVisibility(isClicked() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private TwoTextViewOnClickListener getListener() {
        return listener;
    }

    public int getArrowId() {
        return arrowView.getId();
    }

    public TextView getContentView() {
        return contentView;
    }

    public Intent getIntent() {
        return intent;
    }

    public int getTitleId() {
        return titleView.getId();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public CharSequence getmContent() {
        return message;
    }

    public CharSequence getmTitle() {
        return title;
    }

    public boolean isClicked() {
        return clicked;
    }

    /**
     * Intercepts every touch so that this layout handles it itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener fires on each ACTION_UP. Returning true for every event, DOWN included,
        // keeps the gesture coming here. Since super.onTouchEvent isn't called, touch clicks reach
        // the listener from here rather than through the OnClickListener that setListener
        // installs.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                listener.onViewClick(this);
            }
        }
        return true;
    }

    /**
     * Stores a local flag without calling super, so it only controls the arrow, not View's own
     * clickable state.
     */
    @Override
    public void setClickable(boolean clicked) {
        this.clicked = clicked;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public void setListener(TwoTextViewOnClickListener listener) {
        // Also installs an OnClickListener that forwards the clicked view to the same listener.
        this.listener = listener;
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewClick(v);
            }
        });
    }

    public void setMessage(CharSequence message) {
        // Before init the text is only stored. Afterwards it is shown, but a null or empty message
        // keeps the current text.
        this.message = message;
        if (contentView != null) {
            if (!TextUtils.isEmpty(message)) {
                contentView.setText(message);
            }
        }
    }

    public void setMessageBg(Drawable bg) {
        this.messageBg = bg;
    }

    public void setTitle(CharSequence title) {
        // Same rule as setMessage: before init it is only stored, and null or empty keeps the
        // current title.
        this.title = title;
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(this.title);
            }
        }
    }
}
