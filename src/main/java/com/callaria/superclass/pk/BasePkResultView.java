/*
 * Base frame for a PK result popup. The constructor inflates a shared layout, places the
 * subclass's content layout inside pk_result_content and passes that content to initView. update
 * calls bindPkResult for a finished fight and bindPk otherwise, then schedules the view to remove
 * itself from its parent 5000 ms later. Detaching clears the context and pending handler work.
 */
package com.callaria.superclass.pk;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.callaria.superclass.live.R;

/**
 * PK 结果 View，具体内容交给子类实现
 */
public abstract class BasePkResultView extends LinearLayout {

    protected Context mContext;

    public BasePkResultView(Context context) {
        super(context);
        mContext = context;
        // getContentViewId and initView run inside this constructor, before any subclass field
        // initializers, so subclasses must not rely on their own fields there.
        View view = inflate(context, R.layout.view_pk_result, this);
        ViewGroup contentContainer = (RelativeLayout) view.findViewById(R.id.pk_result_content);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(context).inflate(getContentViewId(), contentContainer, false);
        contentContainer.addView(contentView);
        initView(contentView);
    }

    protected abstract int getContentViewId();

    public void initView(ViewGroup contentView) {
    }

    public void bindPk(PKFightResult data) {
    }

    public void bindPkResult(PKFightResult data) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // With the context nulled, later update calls skip binding; clearing the handler drops the
        // self-removal that update posted.
        mContext = null;
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void update(PKFightResult data) {
        if (mContext != null && data != null) {
            if (data.isFinished()) {
                bindPkResult(data);
            } else {
                bindPk(data);
            }
        }
        // The parent is captured now, so removal targets the container at the time of this call.
        // Without a handler nothing is scheduled and the view stays. Each call posts its own
        // removal, so the first update still removes the view 5000 ms after it ran.
        final ViewGroup parent = (ViewGroup) getParent();
        Handler handler = getHandler();
        if (handler == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == parent) return;
                parent.removeView(BasePkResultView.this);
            }
        }, 5000);

    }
}
