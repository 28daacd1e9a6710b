/*
 * Pop-up dialog that lets the user pick one of two PDF layouts for error-book exercises and then
 * press preview. Clicks on the two layout rows switch which one is shown as enabled and record the
 * choice in mFormIndex. The preview button hands that index to the registered SelectFormListener.
 * Only the close button dismisses the dialog; preview leaves it open. Views are looked up in
 * onCreate, so the update methods and onClick depend on onCreate having run first.
 */
package com.callaria.superclass.homework.errorbook.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.dialog.BasePopDialog;

public class ErrorBookExerciseSelectPdfFormDialog extends BasePopDialog implements View.OnClickListener{

    /**
     * Kept to look up the color resources when a row's state changes.
     */
    private Context mContext;

    //选择的样式
    private int mFormIndex;

    private SelectFormListener mListener;

    private ImageView mCloseBtn;
    private View mPdfFormOneLayout;
    private ImageView mIconOneCheck;
    private TextView mTvOneName;
    private ImageView mIconOne;
    private View mPdfFormTwoLayout;
    private ImageView mIconTwoCheck;
    private TextView mTvTwoName;
    private ImageView mIconTwo;
    private Button mPreviewBtn;

    public ErrorBookExerciseSelectPdfFormDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        mFormIndex = 2;
    }

    public ErrorBookExerciseSelectPdfFormDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_error_book_exercise_select_pdf_form);
        this.initViews();
    }

    private void initViews(){
        mCloseBtn = findViewById(R.id.dialog_pdf_form_iv_close);
        mPdfFormOneLayout = findViewById(R.id.ll_pdf_form_one);
        mIconOneCheck = findViewById(R.id.iv_pdf_form_one_check);
        mTvOneName = findViewById(R.id.tv_pdf_form_one_name);
        mIconOne = findViewById(R.id.iv_pdf_form_one);
        mPdfFormTwoLayout = findViewById(R.id.ll_pdf_form_two);
        mIconTwoCheck = findViewById(R.id.iv_pdf_form_two_check);
        mTvTwoName = findViewById(R.id.tv_pdf_form_two_name);
        mIconTwo = findViewById(R.id.iv_pdf_form_two);
        mPreviewBtn = findViewById(R.id.btn_pdf_form_preview);

        mCloseBtn.setOnClickListener(this);
        mPdfFormOneLayout.setOnClickListener(this);
        mPdfFormTwoLayout.setOnClickListener(this);
        mPreviewBtn.setOnClickListener(this);

        // Whichever constructor ran, showing the dialog resets the choice to the first layout.
        mFormIndex = 1;
        updateFormOneState(true);
        updateFormTwoState(false);
    }

    /**
     * Marks layout one as chosen or not. It toggles the enabled state of its check icon and
     * preview icon and switches its name text between the two color resources.
     */
    private void updateFormOneState(boolean enable){
        if (enable){
            mIconOneCheck.setEnabled(true);
            mTvOneName.setTextColor(mContext.getResources().getColor(R.color.color_020822));
            mIconOne.setEnabled(true);
        } else {
            mIconOneCheck.setEnabled(false);
            mTvOneName.setTextColor(mContext.getResources().getColor(R.color.color_9499A8));
            mIconOne.setEnabled(false);
        }
    }

    /**
     * Mirrors updateFormOneState for layout two. onClick always calls the pair with opposite
     * flags, so exactly one row appears selected.
     */
    private void updateFormTwoState(boolean enable){
        if (enable){
            mIconTwoCheck.setEnabled(true);
            mTvTwoName.setTextColor(mContext.getResources().getColor(R.color.color_020822));
            mIconTwo.setEnabled(true);
        } else {
            mIconTwoCheck.setEnabled(false);
            mTvTwoName.setTextColor(mContext.getResources().getColor(R.color.color_9499A8));
            mIconTwo.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialog_pdf_form_iv_close){
            dismiss();
        } else if (id == R.id.ll_pdf_form_one){
            updateFormOneState(true);
            updateFormTwoState(false);
            mFormIndex = 1;
        } else if (id == R.id.ll_pdf_form_two){
            updateFormTwoState(true);
            updateFormOneState(false);
            mFormIndex = 2;
        } else if (id == R.id.btn_pdf_form_preview){
            // The index is passed without dismissing. Closing the dialog after preview is left to
            // the listener or the user.
            if (mListener != null){
                mListener.onSelectForm(mFormIndex);
            }
        }
    }

    public interface SelectFormListener{
        /**
         * @param formIndex form 1 or 2
         */
        void onSelectForm(int formIndex);
    }

    /**
     * May be set before or after show; onClick reads the field at click time. With no listener
     * set, preview does nothing.
     */
    public void setOnSelectedFormListener(SelectFormListener mListener){
        this.mListener = mListener;
    }
}
