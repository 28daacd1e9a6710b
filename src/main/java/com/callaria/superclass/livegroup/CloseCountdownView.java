/*
 * Shows a seconds countdown next to a close control and reports closing to one ICloseListener. A
 * tap on the view reports close at once. closeCountdown starts an RxJava timer whose ticks update
 * the text on the main thread; when the timer runs out, the count and divider are hidden and close
 * is reported as well. The timer's Disposable is the only shared state: a new countdown, detaching
 * from the window or an error disposes it, and a disposed timer reports nothing further.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.live.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class CloseCountdownView extends LinearLayout implements View.OnClickListener {
    private ICloseListener mCloseListener;

    private TextView mCountdownCountView;

    private View mDividerView;

    /**
     * Set in onSubscribe so cancelCountDownTime can stop the running timer; it stays null until
     * the first countdown starts.
     */
    private Disposable mCountDownDisposable;


    public CloseCountdownView(Context context) {
        super(context);
        initView();
    }

    public CloseCountdownView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CloseCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.view_close_countdown, this);
        mCountdownCountView = findViewById(R.id.countdown_count_view);
        findViewById(R.id.countdown_close_button);
        mDividerView = findViewById(R.id.countdown_divider);
        // The listener is set on the root layout, not on the close button looked up above.
        setOnClickListener(this);
    }

    private void notifyClose() {
        if (mCloseListener != null) {
            mCloseListener.onClosed();
        }
    }

    /**
     * Reached only through onComplete, so a cancelled countdown never hides these views or reports
     * close.
     */
    private void notifyCountDownFinished() {
        mCountdownCountView.setVisibility(GONE);
        mDividerView.setVisibility(GONE);
        notifyClose();
    }

    private void notifyCountDownTimeUpdate(Long countDown) {
        mCountdownCountView.setText(String.format(getResources().getString(R.string.live_countdown_second), countDown));
    }

    public void cancelCountDownTime() {
        if (mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) {
            mCountDownDisposable.dispose();
        }
    }

    public void closeCountdown(long second) {
        // Stops any earlier countdown so two timers never write to the same text view.
        cancelCountDownTime();
        mCountdownCountView.setVisibility(VISIBLE);
        mDividerView.setVisibility(VISIBLE);

        // interval emits 0, 1, 2, ... starting immediately, take keeps second + 1 of them, and map
        // turns each into the seconds left. For second = 3 the text shows 3, 2, 1, 0 one second
        // apart, and onComplete follows about three seconds after the call. For second = 0 it
        // shows 0 and completes at once.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return second - aLong;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCountDownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // observeOn moves delivery to the main thread, so the text view can be
                        // updated here.
                        notifyCountDownTimeUpdate(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {
                        cancelCountDownTime();
                    }

                    @Override
                    public void onComplete() {
                        notifyCountDownFinished();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        notifyClose();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching disposes the timer, so a removed view is neither updated nor reported closed
        // later.
        cancelCountDownTime();
    }

    public void setCloseListener(ICloseListener closeListener) {
        mCloseListener = closeListener;
    }
}
