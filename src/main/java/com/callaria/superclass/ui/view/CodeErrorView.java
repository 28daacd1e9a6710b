/*
 * DefaultErrorView subclass that adjusts its own visibility and an extra hint carrying a status
 * code after the inherited handling of each error type. setErrorType and setErrorWithImg both call
 * the superclass first and then setErrorCode. The other public methods forward text, image, colour
 * and margin settings to the inherited setters and text view.
 */
package com.callaria.superclass.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.callaria.superclass.base.utils.DisplayUtils;

public class CodeErrorView extends DefaultErrorView {

    /**
     * String codes callers can pass to setCode; only NET_ERROR is applied automatically, for
     * NetworkNotAvailable.
     */
    public interface CodeType {
        String DATA_NULL = "1001";
        String LIST_SIZE = "1002";
        String NET_ERROR = "1003";
        String EXCEPTION = "1004";
    }

    /**
     * Loading types clear the hint and show the view, Finish hides it, NetworkNotAvailable sets
     * code 1003 and shows it, and NoData and Error show it; any other type leaves visibility and
     * hint as they were.
     */
    private void setErrorCode(ErrorType errortype) {
        switch (errortype) {
            case SweepLoading:
            case Loading:
                setExtraErrorViewHint("");
                this.setVisibility(VISIBLE);
                break;
            case Finish:
                this.setVisibility(GONE);
                break;
            case NetworkNotAvailable:
                setCode(CodeType.NET_ERROR);
                this.setVisibility(VISIBLE);
                break;
            case NoData:
            case Error:
                this.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }

    public void setCode(String code) {
        // A null or empty code leaves the previous hint unchanged; a code such as 1003 becomes the
        // hint, wrapped in full-width brackets after a status-code label.
        if (!TextUtils.isEmpty(code)) {
            setExtraErrorViewHint("（状态码：" + code + "）");
        }
    }

    public void setCode(int code) {
        // Any int, zero included, gives a non-empty string, so this always sets a hint.
        setCode(String.valueOf(code));
    }

    public void setTextTopMargin(int top) {
        // Expects the inherited text view to sit in a LinearLayout and skips the change when the
        // params are null; the value goes through dip2px before it becomes topMargin.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) text.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = DisplayUtils.dip2px(top);
            text.setLayoutParams(layoutParams);
        }
    }

    public void setErrorViewText(int resId) {
        setEmptyDataResId(resId);
    }

    public void setErrorViewImage(int resId) {
        setEmptyDataImageResId(resId);
    }

    public void setErrorViewColor(int color) {
        setTextColor(color);
    }

    @Override
    public void setErrorType(ErrorType errortype) {
        // The superclass runs first, so the visibility chosen by setErrorCode is the last one
        // applied in this call.
        super.setErrorType(errortype);
        setErrorCode(errortype);
    }

    @Override
    public void setErrorWithImg(ErrorType type, int resId) {
        super.setErrorWithImg(type, resId);
        setErrorCode(type);

    }

    public CodeErrorView(Context context) {
        super(context);
    }

    public CodeErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
