/*
 * Error and status view for the section list, built on CodeErrorView: it maps load states to the
 * base view's error types and offers a no-rights empty state.
 */
package com.callaria.superclass.coursesectionlist.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.callaria.superclass.base.data.type.LoadStatusType;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;

public class SectionListErrorView extends CodeErrorView {

    public SectionListErrorView(Context context) {
        super(context);
    }

    public SectionListErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SectionListErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the empty-state text and image first, then selects the NoData type.
     */
    public void setBackMoney() {
        setEmptyDataResId(R.string.str_no_rights);
        setEmptyDataImageResId(R.drawable.ui2_ic_exception);
        setErrorType(BaseErrorView.ErrorType.NoData);
    }

    public void setLoadStatus(LoadStatusType loadStatusType) {
        // Made visible first so every non-success status shows. SUCCESS then hides it, and a
        // status matched by no case leaves it visible with its previous type.
        setVisibility(View.VISIBLE);
        switch (loadStatusType) {
            case SUCCESS:
                setVisibility(View.GONE);
                break;
            case NO_NETWORK:
                setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
                break;
            case ERROR:
                setErrorType(BaseErrorView.ErrorType.Error);
                break;
            case LOADING:
                setErrorType(BaseErrorView.ErrorType.Loading);
                break;
        }
    }
}
