/*
 * A photo preview pager with three changes to ViewPager behavior. Multi-finger touches still reach
 * the pager's own interception while a child has blocked it. The one-argument setCurrentItem(0) on
 * page 0 still tells the last added listener onPageSelected(0). The two-argument setCurrentItem
 * shows a "not in this folder" toast for one fixed index instead of moving.
 */
package com.dralania.photopicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.dralania.photopicker.R;
import com.dralania.photopicker.util.ToastUtils;

public class PhotoPreviewViewPager extends ViewPager {
    /**
     * Holds only the most recently added listener, and only this one gets the manual
     * onPageSelected(0).
     */
    protected OnPageChangeListener pageChangeListener;
    /**
     * Tracks every call to requestDisallowInterceptTouchEvent, including those that children pass
     * up to this pager.
     */
    private boolean disallowIntercept = false;
	public PhotoPreviewViewPager(Context context) {
		super(context);
	}

	@Override
	public void addOnPageChangeListener(OnPageChangeListener listener) {
		super.addOnPageChangeListener(listener);
		pageChangeListener = listener;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		//多指操作且当前禁止拦截时进行处理
		if (event.getPointerCount() > 1 && disallowIntercept) {
			//多点触控时暂时允许拦截事件
			requestDisallowInterceptTouchEvent(false);
			boolean handled = super.dispatchTouchEvent(event);
			//分发后恢复禁止拦截状态
			requestDisallowInterceptTouchEvent(true);
			return handled;
		} else {
			return super.dispatchTouchEvent(event);
		}
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		this.disallowIntercept = disallowIntercept;
		super.requestDisallowInterceptTouchEvent(disallowIntercept);
	}

	@Override
	public void setCurrentItem(int item) {
		//当前项与目标项都为 0 时，手动回调 onPageSelected(0)
		boolean needReSelectFirst = false;
		// ViewPager does not report a selection when the item stays the same. The flag is captured
		// before the call so that page 0 is still announced when it is re-selected.
		if (super.getCurrentItem() == 0) {
			if (item == 0) {
				needReSelectFirst = true;
			}
		}
		super.setCurrentItem(item);

		if (needReSelectFirst) {
			if (pageChangeListener != null) {
				pageChangeListener.onPageSelected(0);
			}
		}
	}

    public PhotoPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // This exact index is caught before ViewPager sees it: a toast is shown and the current
        // page is left unchanged.
        if (item == 100000) {
            ToastUtils.showShortToast(getContext(), getContext().getResources().getString(R.string.photo_picker_not_in_this_folder));
            return;
        }
        super.setCurrentItem(item, smoothScroll);
    }
}
