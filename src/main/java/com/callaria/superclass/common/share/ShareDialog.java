/*
 * A bottom-anchored, full-width share sheet offering WeChat chat, Moments and poster-download
 * actions, which it reports through ClickListener, with optional close and cancel controls. Views
 * are looked up in initViews during onCreate, which runs when the dialog is first shown. So
 * setData, showCancelBtn and showPoster must be called after that, while addPoster must come
 * before, because the extra poster view is attached only inside initViews.
 */
package com.callaria.superclass.common.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.callaria.superclass.share.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private TextView titleView, pyqTextView, weixinTextView, cancelView, posterTextView;
    private ImageView weixinIconView, pyqIconView, posterIconView;
    private ClickListener clickListener;
    private CardView posterCardView;
    private ImageView closeView;
    private View separateLine;
    private RelativeLayout posterContainer;
    /**
     * Optional extra view stored by addPoster and placed into posterContainer during initViews.
     */
    private View posterView;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
    }

    private void initViews(){
        closeView =  findViewById(R.id.dialog_close);
        posterCardView = findViewById(R.id.share_poster);
        titleView = findViewById(R.id.share_title);
        cancelView = findViewById(R.id.share_cancel);
        weixinTextView = findViewById(R.id.share_weixin_text);
        weixinIconView = findViewById(R.id.share_weixin_icon);
        pyqTextView = findViewById(R.id.share_pyq_text);
        pyqIconView = findViewById(R.id.share_pyq_icon);
        posterTextView = findViewById(R.id.share_poster_text);
        posterIconView = findViewById(R.id.share_poster_icon);
        separateLine= findViewById(R.id.separate_line);
        posterContainer= findViewById(R.id.rl_share_poster);
        // Without a poster view, the container keeps the visibility set in its layout.
        if (posterView != null) {
            posterContainer.setVisibility(View.VISIBLE);
            posterContainer.addView(posterView);
        }
        // Each action's icon and label share one listener, so tapping either triggers the same
        // callback.
        closeView.setOnClickListener(this);
        weixinIconView.setOnClickListener(this);
        weixinTextView.setOnClickListener(this);
        pyqIconView.setOnClickListener(this);
        pyqTextView.setOnClickListener(this);
        posterIconView.setOnClickListener(this);
        posterTextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void addPoster(View posterView) {
        this.posterView = posterView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and close dismiss directly; the other pairs forward to clickListener and do
        // nothing when none is set.
        if (id == R.id.share_cancel || id == R.id.dialog_close) {
            this.dismiss();
        } else if (id == R.id.share_weixin_icon || id == R.id.share_weixin_text) {
            if (clickListener != null) {
                clickListener.clickShareWx();
            }
        } else if (id == R.id.share_pyq_icon || id == R.id.share_pyq_text) {
            if (clickListener != null) {
                clickListener.clickSharePyq();
            }
        } else if (id == R.id.share_poster_icon || id == R.id.share_poster_text) {
            if (clickListener != null) {
                clickListener.clickShareDownloadPoster();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_share);
        // The window is stretched to full width, sized to its content and pinned to the bottom;
        // this only runs when a window exists.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes =  window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // These defaults are applied on first show, so a setTouchOutSideCancel call made before
        // then is overwritten.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }



    /**
     * Null or empty arguments leave the layout's text as it is; only non-empty ones replace it.
     */
    public void setData(String title, String wxText, String pyqText, String posterText) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (!TextUtils.isEmpty(wxText)) {
            weixinTextView.setText(wxText);
        }
        if (!TextUtils.isEmpty(pyqText)) {
            pyqTextView.setText(pyqText);
        }
        if (!TextUtils.isEmpty(posterText)) {
            posterTextView.setText(posterText);
        }
    }

    /**
     * Switches outside-touch and back-key cancelling together.
     */
    public void setTouchOutSideCancel(boolean cancel) {
        this.setCanceledOnTouchOutside(cancel);
        this.setCancelable(cancel);
    }

    public void showCancelBtn(boolean show) {
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The close button follows the poster card's visibility.
     */
    public void showPoster(boolean show) {
        posterCardView.setVisibility(show ? View.VISIBLE : View.GONE);
        closeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Implemented by the caller to act on the three share choices; cancel and close are handled
     * inside the dialog.
     */
    public interface ClickListener {
        void clickShareWx();
        void clickSharePyq();
        void clickShareDownloadPoster();
    }
}
