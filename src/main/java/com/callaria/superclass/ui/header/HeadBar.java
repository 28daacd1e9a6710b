/*
 * Builds the shared title bar in code: a left container with a back arrow, a close icon and a
 * text, a centred single-line title, a right container with an icon and a text, and a bottom
 * divider. The constructor adds these views, reads android:text and the HeadBar styleable, then
 * calls applyLeftButtonType and applyRightButtonType to show only the views the current types call
 * for. Setting a type stores it and applies it again. onClick maps the tapped view to a ClickType
 * through the same type fields and passes it to the single listener, so no tap is reported until a
 * listener is set.
 */
package com.callaria.superclass.ui.header;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.callaria.superclass.ui.R;

/**
 * The shared title bar: a left button (back arrow, close, text), a centred title, a right button
 * (icon or text) and a bottom divider. Taps are reported to an {@link OnHeadBarClickListener}
 * with the {@link ClickType} of the tapped button; the button types set with
 * {@link #setLeftButtonType(int)} and {@link #setRightButtonType(int)} decide what each button
 * shows and reports.
 */
public class HeadBar extends RelativeLayout implements View.OnClickListener {

    /** What a tap on the bar stands for. */
    public enum ClickType {
        /**
         * Left and Right are the generic taps: leftClickType gives Left only for LEFT_TEXT, and
         * rightClickType gives Right for RIGHT_NONE, RIGHT_TEXT, RIGHT_ICON and any unknown type.
         */
        Back, Left, Close, Right, Cancel, Share, Search, Setting, Download, MESSAGE_READ_ALL
    }

    /** Receives the bar's taps. */
    public interface OnHeadBarClickListener {
        /**
         * Called from onClick on the UI thread, once per tap, with the type worked out at the
         * moment of the tap.
         */
        void onHeadBarClick(ClickType clickType);
    }

    /** Left button types. */
    public static final int LEFT_NONE = 0;
    /**
     * Values for leftButtonType, compared by applyLeftButtonType and leftClickType. Any other
     * number shows an empty left container.
     */
    public static final int LEFT_BACK = 1;
    public static final int LEFT_CANCEL = 2;
    public static final int LEFT_TEXT = 3;
    public static final int LEFT_CLOSE = 4;
    public static final int LEFT_BACK_AND_CLOSE = 5;

    /** Right button types. */
    public static final int RIGHT_NONE = 0;
    public static final int RIGHT_SEARCH = 1;
    /**
     * RIGHT_SETTING gets no built-in icon, so its button stays hidden until an icon is set, for
     * example with setRightBtnIcon.
     */
    public static final int RIGHT_SETTING = 2;
    public static final int RIGHT_SHARE = 3;
    public static final int RIGHT_TEXT = 4;
    public static final int RIGHT_CANCEL = 5;
    public static final int RIGHT_ICON = 6;
    public static final int RIGHT_DOWNLOAD = 7;
    public static final int RIGHT_MESSAGE_READ_ALL = 8;

    private final LinearLayout leftBtnContainer;
    private final ImageView leftBtn;
    private final ImageView leftCloseBtn;
    private final TextView leftTextView;
    private final TextView titleTextView;
    private final LinearLayout rightBtnContainer;
    private final ImageView rightBtn;
    private final TextView rightTextView;
    private final View divider;

    /**
     * The defaults give a back arrow on the left. The right type is read again from the layout in
     * the constructor, with the same default.
     */
    private int leftButtonType = LEFT_BACK;
    private int rightButtonType = RIGHT_ICON;
    private OnHeadBarClickListener onHeadBarClickListener;

    public HeadBar(Context context) {
        this(context, null);
    }

    public HeadBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp side padding for both containers, also used as the gap between the back arrow and
        // the close icon.
        int padding = dp(12);
        setMinimumHeight(dp(44));
        setBackgroundColor(Color.WHITE);

        leftBtnContainer = new LinearLayout(context);
        leftBtnContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftBtnContainer.setGravity(Gravity.CENTER_VERTICAL);
        leftBtnContainer.setPadding(padding, 0, padding, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftBtnContainer, leftParams);

        leftBtn = new ImageView(context);
        // the id of the shared head bar's back button, which screens look up themselves
        leftBtn.setId(R.id.headbar_left_btn);
        leftBtn.setImageResource(R.drawable.common_back_black);
        leftBtn.setOnClickListener(this);
        leftBtnContainer.addView(leftBtn, new LinearLayout.LayoutParams(dp(24), dp(24)));

        leftCloseBtn = new ImageView(context);
        leftCloseBtn.setImageResource(R.drawable.dialog_select_grade_close);
        leftCloseBtn.setOnClickListener(this);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(dp(24), dp(24));
        closeParams.setMarginStart(padding);
        leftBtnContainer.addView(leftCloseBtn, closeParams);

        leftTextView = new TextView(context);
        leftTextView.setTextColor(Color.parseColor("#333333"));
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftTextView.setOnClickListener(this);
        leftBtnContainer.addView(leftTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.parseColor("#333333"));
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 128dp of the screen width for the side buttons. At density 3 on a 1080px screen
        // the title is at most 1080 - 384 = 696px wide and ellipsizes past that.
        titleTextView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - dp(128));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);
        // a layout gives the title as android:text
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        // getText returns null when the layout gives no android:text, which leaves the title
        // empty.
        titleTextView.setText(a.getText(0));
        a.recycle();

        rightBtnContainer = new LinearLayout(context);
        rightBtnContainer.setOrientation(LinearLayout.HORIZONTAL);
        rightBtnContainer.setGravity(Gravity.CENTER_VERTICAL);
        rightBtnContainer.setPadding(padding, 0, padding, 0);
        // The right container is clickable, so a tap in its padding reports the same right
        // ClickType as the button. The left container has no listener, so a tap in its padding
        // reports nothing.
        rightBtnContainer.setOnClickListener(this);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightBtnContainer, rightParams);

        rightBtn = new ImageView(context);
        rightBtn.setId(R.id.headbar_right_btn);
        rightBtn.setOnClickListener(this);
        rightBtnContainer.addView(rightBtn, new LinearLayout.LayoutParams(dp(24), dp(24)));

        rightTextView = new TextView(context);
        rightTextView.setTextColor(Color.parseColor("#333333"));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTextView.setOnClickListener(this);
        rightBtnContainer.addView(rightTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#EEEEEE"));
        // dp truncates, so half a dp is 0px below density 2 (1.5 gives 0.75, then 0). max keeps
        // the divider at least one pixel tall.
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);

        // a layout may give the right button's type and word (app:rightButtonType, app:rightText)
        TypedArray right = context.obtainStyledAttributes(attrs, R.styleable.HeadBar);
        // Without the attribute the type falls back to RIGHT_ICON and the text to null.
        rightButtonType = right.getInt(R.styleable.HeadBar_rightButtonType, RIGHT_ICON);
        rightTextView.setText(right.getText(R.styleable.HeadBar_rightText));
        right.recycle();

        // Applied last, once every child exists and both types are read, so the first layout
        // already shows only the views the types call for.
        applyLeftButtonType();
        applyRightButtonType();
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap_content bar gets the standard 44dp height.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // Any AT_MOST or UNSPECIFIED height becomes exactly 44dp, even if the parent offers
            // less; only an exact height is kept.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(44), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnHeadBarClickListener(OnHeadBarClickListener listener) {
        this.onHeadBarClickListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitle(int titleRes) {
        titleTextView.setText(titleRes);
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getLeftTextView() {
        return leftTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public LinearLayout getRightBtnContainer() {
        return rightBtnContainer;
    }

    public LinearLayout getLeftBtnContainer() {
        return leftBtnContainer;
    }

    /**
     * applyRightButtonType never changes the container's visibility, so a later setRightButtonType
     * does not bring the right side back.
     */
    public void hideRightContainer() {
        rightBtnContainer.setVisibility(View.GONE);
    }

    public void setDividerVisibility(int visibility) {
        divider.setVisibility(visibility);
    }

    public void setContainerBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void setLeftBtnIcon(@DrawableRes int resId) {
        leftBtn.setImageResource(resId);
    }

    /**
     * Shows the icon at once, whatever the type. A later setRightButtonType hides it again for the
     * text types and RIGHT_NONE, and search, share and download replace the image.
     */
    public void setRightBtnIcon(@DrawableRes int resId) {
        rightBtn.setImageResource(resId);
        rightBtn.setVisibility(View.VISIBLE);
    }

    /**
     * 0 none, 1 back arrow (default), 2 "取消" text, 3 text (set through getLeftTextView), 4 close,
     * 5 back arrow and close.
     */
    public void setLeftButtonType(int type) {
        // No left type sets an image, so the back arrow keeps whatever icon setLeftBtnIcon chose.
        leftButtonType = type;
        applyLeftButtonType();
    }

    /**
     * 0 none, 1 search, 2 setting, 3 share, 4 text, 5 "取消" text, 6 icon (default), 7 download,
     * 8 "全部已读" text.
     */
    public void setRightButtonType(int type) {
        rightButtonType = type;
        applyRightButtonType();
    }

    private void applyLeftButtonType() {
        leftBtnContainer.setVisibility(leftButtonType == LEFT_NONE ? View.GONE : View.VISIBLE);
        leftBtn.setVisibility(leftButtonType == LEFT_BACK || leftButtonType == LEFT_BACK_AND_CLOSE ? View.VISIBLE : View.GONE);
        leftCloseBtn.setVisibility(leftButtonType == LEFT_CLOSE || leftButtonType == LEFT_BACK_AND_CLOSE ? View.VISIBLE : View.GONE);
        // Only LEFT_CANCEL writes the text. A switch to LEFT_TEXT afterwards keeps "取消" until the
        // caller sets new text through getLeftTextView.
        if (leftButtonType == LEFT_CANCEL) {
            leftTextView.setText("取消");
        }
        leftTextView.setVisibility(leftButtonType == LEFT_CANCEL || leftButtonType == LEFT_TEXT ? View.VISIBLE : View.GONE);
    }

    private void applyRightButtonType() {
        boolean text = rightButtonType == RIGHT_TEXT || rightButtonType == RIGHT_CANCEL
                || rightButtonType == RIGHT_MESSAGE_READ_ALL;
        // RIGHT_TEXT writes nothing and shows the text from app:rightText or getRightTextView. The
        // two fixed words overwrite that text.
        if (rightButtonType == RIGHT_CANCEL) {
            rightTextView.setText("取消");
        } else if (rightButtonType == RIGHT_MESSAGE_READ_ALL) {
            rightTextView.setText("全部已读");
        }
        rightTextView.setVisibility(text ? View.VISIBLE : View.GONE);
        // Worked out before the switch below sets an image, so on the first apply a search, share
        // or download button with no drawable yet comes out GONE. The check after the switch shows
        // it.
        rightBtn.setVisibility(text || rightButtonType == RIGHT_NONE || rightBtn.getDrawable() == null
                ? View.GONE : View.VISIBLE);
        switch (rightButtonType) {
            case RIGHT_SEARCH:
                rightBtn.setImageResource(R.drawable.titlebar_right_search_black);
                break;
            case RIGHT_SHARE:
                rightBtn.setImageResource(R.drawable.titlebar_right_share_black);
                break;
            case RIGHT_DOWNLOAD:
                rightBtn.setImageResource(R.drawable.iv_right_download);
                break;
            default:
                break;
        }
        // Makes the built-in icons visible even when the line above hid them for a missing
        // drawable.
        if (rightButtonType == RIGHT_SEARCH || rightButtonType == RIGHT_SHARE || rightButtonType == RIGHT_DOWNLOAD) {
            rightBtn.setVisibility(View.VISIBLE);
        }
    }

    private ClickType rightClickType() {
        switch (rightButtonType) {
            case RIGHT_SEARCH:
                return ClickType.Search;
            case RIGHT_SETTING:
                return ClickType.Setting;
            case RIGHT_SHARE:
                return ClickType.Share;
            case RIGHT_CANCEL:
                return ClickType.Cancel;
            case RIGHT_DOWNLOAD:
                return ClickType.Download;
            case RIGHT_MESSAGE_READ_ALL:
                return ClickType.MESSAGE_READ_ALL;
            default:
                return ClickType.Right;
        }
    }

    /**
     * LEFT_BACK, LEFT_BACK_AND_CLOSE, LEFT_NONE and unknown types all report Back. The close icon
     * never goes through here.
     */
    private ClickType leftClickType() {
        switch (leftButtonType) {
            case LEFT_CANCEL:
                return ClickType.Cancel;
            case LEFT_TEXT:
                return ClickType.Left;
            case LEFT_CLOSE:
                return ClickType.Close;
            default:
                return ClickType.Back;
        }
    }

    @Override
    public void onClick(View v) {
        // Without a listener every tap is dropped, and nothing is kept for a listener set later.
        if (onHeadBarClickListener == null) {
            return;
        }
        // The close icon is checked first and always reports Close, so with LEFT_BACK_AND_CLOSE
        // the arrow reports Back and the icon reports Close.
        if (v == leftCloseBtn) {
            onHeadBarClickListener.onHeadBarClick(ClickType.Close);
        } else if (v == leftBtn || v == leftTextView) {
            onHeadBarClickListener.onHeadBarClick(leftClickType());
        } else if (v == rightBtn || v == rightTextView || v == rightBtnContainer) {
            onHeadBarClickListener.onHeadBarClick(rightClickType());
        }
    }
}
