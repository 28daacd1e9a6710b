/*
 * Renders one fun-interaction row. bind reads the lesson base and the interaction data, sets the
 * title and freeze marker, then setViewsByStatus sets the button and status line by interaction
 * status. The button listener, installed only when unfrozen, opens the interaction URL in an
 * ARouter-provided web page; if there is no URL or the status is 1, it shows a toast instead.
 * Tapping the row does something only when frozen, forwarding the freeze value to the hosting
 * activity.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.FunInteractiveVO;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.activity.CourseSectionListActivity;
import com.callaria.superclass.coursesectionlist.ui.view.SectionSingleLineView;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.hubble.HubbleEventUtils;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;

/**
 * 趣味互动
 */
public class FunInteractiveViewHolder extends BaseSectionViewHolder implements View.OnClickListener {

    private UserLessonsAmsItemVo userLessonsAmsItemVo;
    private SectionSingleLineView mSingleView;
    private LessonBaseVo lessonBase;
    private FunInteractiveVO funInteractiveVO;
    private boolean isFreeze;

    public FunInteractiveViewHolder(SectionViewHolderView itemView) {
        super(itemView);
        mSingleView = new SectionSingleLineView(itemView.getContext());
        itemView.setContentView(mSingleView);

        mSingleView.setOnClickListener(this);
    }

    private View.OnClickListener getOnClickListener() {
        return v -> {
            // The web page opens only when the interaction exists, has a non-empty url and its
            // status is not 1. Any other case shows the not-started toast.
            if (funInteractiveVO != null && !TextUtils.isEmpty(funInteractiveVO.url) &&
                    funInteractiveVO.status != 1) {
                HubbleEventUtils.onFunPunchClick(v.getContext(), "0");
                WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(v.getContext());
                WebService.ControlParams control = new WebService.ControlParams();
                // This stops the hardware back key from working on the opened web page.
                control.disableHardBack = true;
                webService.openWeb(v.getContext(), funInteractiveVO.url, control, null);
            } else {
                ToastManager.getInstance().showToastCenter(v.getContext(),
                        v.getContext().getResources().getString(R.string.str_fun_punch_no_start));
            }
        };
    }

    /**
     * Null when frozen, so the button does nothing and row taps go through onClick instead.
     */
    private void setButtonClickListener(boolean freeze) {
        if (freeze) {
            mSingleView.setButtonClickListener(null);
        } else {
            mSingleView.setButtonClickListener(getOnClickListener());
        }
    }

    private void setViewsByStatus() {
        // The first text is cleared up front so status text from a previous bind cannot remain.
        mSingleView.setFirstText("");
        //按钮内容取自字段buttonDesc
        mSingleView.setButtonText(funInteractiveVO.buttonDesc);
        mSingleView.setTitleCenterVertical(false);
        // Status 1 shows statusDesc unless frozen and disables the button. Status 3 disables the
        // button and centres the title. Status 2 enables the button only when unfrozen. Any other
        // status sets no listener and no enablement, so the values from the earlier bind remain.
        switch (funInteractiveVO.getStatus()) {
            case 1:
                mSingleView.setFirstTextColor(Color.parseColor("#778494"));
                mSingleView.setFirstText((isFreeze ? "" : funInteractiveVO.statusDesc));
                setButtonClickListener(isFreeze);
                mSingleView.setButtonEnableState(false);
                break;
            case 3:
                mSingleView.setButtonEnableState(false);
                setButtonClickListener(isFreeze);
                mSingleView.setButtonTextColor(Color.parseColor("#333F4F"));
                mSingleView.setTitleCenterVertical(true);
                break;
            case 2:
                mSingleView.setButtonEnableState(!isFreeze);
                setButtonClickListener(isFreeze);
                mSingleView.setTitleCenterVertical(true);
                break;
            default:
                mSingleView.setFirstText("");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only frozen rows act here. An unfrozen row's tap is ignored at row level, since the
        // button carries the real action.
        if (isFreeze) {
            ((CourseSectionListActivity) v.getContext()).operateFreeze(userLessonsAmsItemVo.getRightLessonVO().getFreeze());
        }
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo userLessonsAmsItemVo, UserLessonsAmsItemVo preUserLessonsAmsItemVo) {
        if (super.bind(userLessonsAmsItemVo, preUserLessonsAmsItemVo)) {
            return true;
        }
        // A missing lesson base ends bind before any view is touched.
        this.lessonBase = userLessonsAmsItemVo.getLessonBaseVO();
        if (this.lessonBase == null) {
            return true;
        }
        this.userLessonsAmsItemVo = userLessonsAmsItemVo;
        // A missing right-lesson record counts as not frozen.
        this.isFreeze = userLessonsAmsItemVo.getRightLessonVO() != null &&
                userLessonsAmsItemVo.getRightLessonVO().getFreeze() != 0;
        mSingleView.setTitleTextColor(Color.parseColor(isFreeze ? "#858C95" : "#333F4F"));

        mSingleView.setTitle(lessonBase.getClazzLessonName());
        mSingleView.showFreeze(isFreeze);

        // The title and freeze marker are already set, so a row without interaction data still
        // shows its name.
        this.funInteractiveVO = userLessonsAmsItemVo.getFunInteractiveVO();
        if (this.funInteractiveVO == null) {
            return true;
        }
        setViewsByStatus();

        return false;
    }
}
