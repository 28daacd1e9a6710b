/*
 * TextView that counts up from a start number to an end number over a set number of seconds and
 * can draw its text with an outline. start() divides the duration by the step count to get an Rx
 * interval period. On each main-thread tick it increments startNumber, shows the new value and
 * runs a 200 ms scaleXY animation, and it disposes itself once startNumber reaches endNumber.
 * Detaching disposes the subscription, and attaching resumes it if the count is unfinished. After
 * setInnerAndOutColor, onDraw paints each frame twice, first a thick outer-colour stroke and then
 * the inner-colour text.
 */
package com.zenberix.playback.chat.quick;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenberix.playback.ui.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IncNumTextViewGT extends TextView {
    /** 渐变开始数字 */
    private int startNumber;
    /** 渐变结束数字 */
    private int endNumber;
    /** 渐变耗费的时长 */
    private float seconds;

    private TimeInterpolator interpolator = new AccelerateDecelerateInterpolator();

    /**
     * One animator reused for every tick; its "scaleXY" property is applied through setScaleXY.
     */
    private ObjectAnimator mScaleXYAnim;

    public TextView borderText;

    /** 内部信号订阅 */
    private Disposable disposable;
    private Context context;

    public IncNumTextViewGT(Context context) {
        this(context,null);

    }
    private void clearAnimator() {
    }

    private void init(AttributeSet attrs) {
        m_TextPaint = getPaint();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IncNumTextView);
        mInnerColor = typedArray.getColor(R.styleable.IncNumTextView_innnerColor, 0xffffff);
        mOuterColor = typedArray.getColor(R.styleable.IncNumTextView_outColor, 0xffffff);
        typedArray.recycle();
        // Creates the animator, so setInterpolator and start can use it once construction is done.
        resetScaleXYAnim();
    }

    private void resetScaleXYAnim() {

        if (mScaleXYAnim == null) {
            mScaleXYAnim = new ObjectAnimator();
        }
        mScaleXYAnim.setTarget(this);
        mScaleXYAnim.setPropertyName("scaleXY");
        mScaleXYAnim.setFloatValues(1f, 1f, 1f);
        mScaleXYAnim.setDuration(200);
        mScaleXYAnim.setInterpolator(interpolator);

    }

    public IncNumTextViewGT(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IncNumTextViewGT(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.borderText = new TextView(context,attrs);
        // Must be assigned before init, which reads styled attributes through this field.
        this.context = context;
        init(attrs);
    }


    TextPaint m_TextPaint;
    int mInnerColor;
    int mOuterColor;

    private boolean m_bDrawSideLine = false;

    /**
     * Gates invalidate so colour changes made while drawing do not schedule a redraw.
     */
    private volatile boolean allowRefresh = true;

    private void setTextColorForDraw(int nColor){
        // setTextColor invalidates the view; blocking that keeps the colour swaps in onDraw from
        // requesting a new frame on every draw, and finally restores the flag even if the call
        // throws.
        try {
            allowRefresh = false;
            setTextColor(nColor);
        }finally {
            allowRefresh = true;
        }
        m_TextPaint.setColor(nColor);
    }

    @Override
    public void invalidate() {
        if (allowRefresh){
            super.invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a count that a detach stopped part-way; start() goes on from startNumber.
        if (disposable == null && startNumber < endNumber) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking while detached; startNumber keeps the progress reached so far.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (m_bDrawSideLine) {
            //先画出外层边框
            setTextColorForDraw(mOuterColor);
            // A width of 8 with FILL_AND_STROKE widens the glyphs, so this pass leaves a border of
            // outer colour around the inner pass drawn over it.
            m_TextPaint.setStrokeWidth(8);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(true);
            m_TextPaint.setShadowLayer(
                    1f,
                    0f,
                    0f,
                    0
                    );
            super.onDraw(canvas);

            //再画出内层
            setTextColorForDraw(mInnerColor);
            // Restores normal weight and drops the shadow before the inner text is drawn on top.
            m_TextPaint.setStrokeWidth(0);
            m_TextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            m_TextPaint.setFakeBoldText(false);
            m_TextPaint.setShadowLayer(
                    0,
                    0f,
                    0f,
                    0
                    );
        }

        // Always runs; when an outline is set, this is the inner-colour pass.
        super.onDraw(canvas);

    }

    /**
     * 设置从开始数字渐变到结束数字需要的时间, 单位:秒
     *
     * @param seconds 持续时间长度
     */
    public IncNumTextViewGT setDuration(float seconds) {
        this.seconds = seconds;
        return this;
    }

    public void setInnerAndOutColor(int innerColor, int outColor) {
        mOuterColor = outColor;
        mInnerColor = innerColor;
        // Turns on the two-pass outline drawing used by onDraw from now on.
        m_bDrawSideLine = true;
        invalidate();
    }

    /**
     * 设置差值器
     */
    public IncNumTextViewGT setInterpolator(TimeInterpolator interpolator) {
        this.interpolator = interpolator;
        // The animator exists from construction, so its interpolator can be replaced here
        // directly.
        mScaleXYAnim.setInterpolator(interpolator);
        return this;
    }

    public void setScaleXY(float scaleXY) {
        setScaleX(scaleXY);
        setScaleY(scaleXY);
    }

    /**
     * 设置开始数与结束数
     *
     * @param startNumber 开始数
     * @param endNumber   结束数
     */
    public IncNumTextViewGT setStartAndEndNumber(int startNumber, int endNumber) {
        // Only stores the values; call start to run the count.
        this.startNumber = startNumber;
        this.endNumber = endNumber;
        return this;
    }

    /**
     * 开始动画
     */

    public void start() {

        // Cancels an earlier run so two timers never increment the same value.
        if (disposable != null) {
            if (!disposable.isDisposed())
                disposable.dispose();
            disposable = null;
        }

        // An empty or reversed range just shows startNumber with no animation.
        if (endNumber - startNumber  <= 0) {
            setText(String.valueOf(startNumber));
            return;
        }

        // The period in microseconds is seconds times 1,000,000 divided by the step count: 2 s
        // from 0 to 100 gives 2,000,000 / 100 = 20,000 µs, a tick every 20 ms with the first at
        // once.
        disposable = Observable
                .interval(0, (int) (seconds * 1000 * 1000) / (endNumber - startNumber), TimeUnit.MICROSECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The first tick shows start + 1, so 0 to 100 shows 1 through 100 over 100
                        // ticks, and the 101st tick ends the run.
                        if (startNumber != endNumber) {

                            mScaleXYAnim.setDuration(200);
                            mScaleXYAnim.start();

                            startNumber++;
                            setText(String.valueOf(startNumber));
                        } else {
                            // Disposes from inside the callback and nulls the field, so
                            // onAttachedToWindow and start treat the run as finished.
                            disposable.dispose();
                            disposable = null;
                        }

                    }
                });
    }
}
