/*
 * Bottom bar for PDF export with a select-all toggle and a download button, and both forward their
 * taps to an optional listener. isSelectedAll holds the toggle state: a tap flips it, and
 * updateSelectAllView lets the host set it from outside so the next tap flips from the host's
 * value. updateDownloadView sets the button's enabled state and label from the number of chosen
 * items.
 */
package com.callaria.superclass.homework.errorbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.callaria.superclass.homework.R;

public class ErrorBookExerciseSelectBottomView extends LinearLayout implements View.OnClickListener {

    private View mPdfBottomContainer;
    private View mSelectAllContainer;
    private ImageView mIvPdfSelectAll;
    private Button mBtnPdfDownload;

    private boolean isSelectedAll;

    private OnBottomClickListener mListener;

    public ErrorBookExerciseSelectBottomView(Context context) {
        super(context);
        init(context);
    }

    public ErrorBookExerciseSelectBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ErrorBookExerciseSelectBottomView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.error_book_exercise_pdf_bottom_view, this, true);

        mPdfBottomContainer = findViewById(R.id.pdf_bottom_container);
        mBtnPdfDownload = findViewById(R.id.exercise_list_btn_pdf_download);
        mIvPdfSelectAll = findViewById(R.id.exercise_list_iv_pdf_select_all);
        mSelectAllContainer = findViewById(R.id.exercise_list_ll_pdf_select_all);

        mSelectAllContainer.setOnClickListener(this);
        mBtnPdfDownload.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The icon is updated before the listener hears the new state; with no listener set, the
        // toggle still changes locally.
        if (v.getId() == R.id.exercise_list_ll_pdf_select_all) {   //全选
            isSelectedAll = !isSelectedAll;
            updateSelectAllView(isSelectedAll);
            if (mListener != null) mListener.selectAll(isSelectedAll);
        } else if (v.getId() == R.id.exercise_list_btn_pdf_download) {
            if (mListener != null) mListener.download();
        }
    }

    /**
     * Callbacks for the bar's two taps; selectAll receives the state after the flip.
     */
    public interface OnBottomClickListener {
        void selectAll(boolean isSelected);

        void download();
    }

    public void setBottomClickListener(OnBottomClickListener bottomClickListener) {
        mListener = bottomClickListener;
    }

    /**
     * Zero disables the button and shows the plain label. Any other count, for example 3, enables
     * the button and formats the count into the label string; negative counts also take this
     * enabled path.
     */
    public void updateDownloadView(int downloadSize) {
        if (downloadSize == 0) {
            mBtnPdfDownload.setEnabled(false);
            mBtnPdfDownload.setText(getContext().getString(R.string.error_book_pdf_download));
        } else {
            mBtnPdfDownload.setEnabled(true);
            mBtnPdfDownload.setText(getContext().getString(R.string.error_book_pdf_download_count, downloadSize));
        }
    }

    /**
     * The host calls this, and it does not notify the listener, so it cannot echo back into
     * selectAll.
     */
    public void updateSelectAllView(boolean isSelectedAll) {
        if (isSelectedAll) {
            mIvPdfSelectAll.setImageResource(R.drawable.ic_exercise_selected);
        } else {
            mIvPdfSelectAll.setImageResource(R.drawable.ic_exercise_unselected);
        }
        this.isSelectedAll = isSelectedAll;
    }
}
