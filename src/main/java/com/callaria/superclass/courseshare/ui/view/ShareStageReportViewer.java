/*
 * Drives an already inflated stage-report share screen: it looks up child views under a root
 * supplied by the caller, fills them from a ShareStageReportData and forwards clicks on three
 * share buttons to a listener. initView must run before bindData, because bindData writes to the
 * view fields that initView sets, and the buttons only respond once initView has attached their
 * handlers. The listener can be set at any time, since each click reads it when it happens and
 * does nothing while it is null.
 */
package com.callaria.superclass.courseshare.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.courseshare.bean.ShareStageReportData;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;

public class ShareStageReportViewer {
    private Context mContext;
    private ViewGroup mRoot;

    private ScrollView mShareWrapper;
    private ViewGroup mShareContent;

    private CircularImage mStudentAvatar;
    private TextView mStudentName;
    private ImageView mStudentLevel;

    private TextView mCourseLabel;
    private TextView mCourseTitle;
    private TextView mCourseIndex;
    private TextView mCourseDate;

    private ImageView mQRCode;

    private ViewGroup mShareWeixin;
    private ViewGroup mSharePyq;
    private ViewGroup mShareLocal;

    private OnShareClickListener mShareClickListener;

    public ShareStageReportViewer(Context context, ViewGroup root) {
        mContext = context;
        mRoot = root;
    }

    /**
     * Only the exact grade string "little" picks the little background; any other value, including
     * null, picks the high one.
     */
    private void setStyle(String grade) {
        if (TextUtils.equals(grade, "little")) {
            mShareContent.setBackgroundResource(R.drawable.share_stage_report_bg_little);
        } else {
            mShareContent.setBackgroundResource(R.drawable.share_stage_report_bg_high);
        }
    }

    public void bindData(ShareStageReportData data) {
        if (data == null) {
            MyLogger.w("ShareStageReport", "ShareReportData is null");
            return;
        }
        setStyle(data.userGrade);

        // 用户信息
        ImageRender.getInstance().setImage(mStudentAvatar, data.userIcon, R.drawable.defaultavatar_default, AvatarUtils.getMyDefaultAvatar());
        mStudentName.setText(data.userName);
        ImageRender.getInstance().setImage(mStudentLevel, data.userLevel, 0);

        // 课程信息
        mCourseLabel.setText(data.courseLabel);
        mCourseTitle.setText(data.courseTitle);
        mCourseIndex.setText(data.courseLessonIndex);
        mCourseDate.setText(data.courseDate);

        // The code image is set only when shareUrl is non-empty; otherwise the view keeps what it
        // showed before. ImageUtils.generateBitmap builds the bitmap from the URL at 400 by 400
        // pixels.
        if (!TextUtils.isEmpty(data.shareUrl)) {
            Bitmap bitmap = ImageUtils.generateBitmap(data.shareUrl, 400, 400);
            mQRCode.setImageBitmap(bitmap);
        }

        // The margin change is posted to a main-thread handler, using a new main-looper Handler
        // when ThreadManager returns none, so it runs after the current main-thread work rather
        // than inside bindData.
        Handler handler = ThreadManager.getInstance().getUIHandler();
        if (null == handler) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(() -> {
            // 上下位置对齐
            int freeHeight = DisplayUtils.getDisplayPixelHeight(mContext) - DisplayUtils.dpToPx(mContext, 565);
            // Half the leftover screen height becomes the top margin, centring a block about 565
            // dp tall. For example, a 2000 px screen at density 3 gives 2000 - 1695 = 305 and a
            // margin of 152 px. On a shorter screen, space is zero or negative and the margin is
            // left as it was.
            int space = freeHeight / 2;
            if (space > 0 && null != mShareWrapper) {
                // The cast requires the wrapper's layout params to be ConstraintLayout params, so
                // its parent must be a ConstraintLayout or a ClassCastException is thrown.
                ViewGroup.MarginLayoutParams marginParams = (ConstraintLayout.LayoutParams) mShareWrapper.getLayoutParams();
                marginParams.topMargin = space;
                mShareWrapper.setLayoutParams(marginParams);
            }
        });
    }

    public void initView() {
        mShareWrapper = mRoot.findViewById(R.id.share_content_wrapper);
        mShareContent = mRoot.findViewById(R.id.share_content_area);

        // 学生&课程&时间
        mStudentAvatar = mRoot.findViewById(R.id.share_student_avatar);
        mStudentName = mRoot.findViewById(R.id.share_student_name);
        mStudentLevel = mRoot.findViewById(R.id.share_student_level);

        mCourseLabel = mRoot.findViewById(R.id.share_course_label);
        mCourseTitle = mRoot.findViewById(R.id.share_course_title);
        mCourseIndex = mRoot.findViewById(R.id.share_course_index);
        mCourseDate = mRoot.findViewById(R.id.share_course_date);

        mQRCode = mRoot.findViewById(R.id.share_qrcode);

        mShareWeixin = mRoot.findViewById(R.id.share_weixin_container);
        mSharePyq = mRoot.findViewById(R.id.share_weixin_pyq_container);
        mShareLocal = mRoot.findViewById(R.id.share_save_container);

        // Each button hands the listener mShareContent, the group whose background setStyle picks,
        // not the scrolling wrapper.
        mShareWeixin.setOnClickListener(view -> {
            if (null != mShareClickListener) {
                mShareClickListener.share2Weixin(mShareContent);
            }
        });

        mSharePyq.setOnClickListener(view -> {
            if (null != mShareClickListener) {
                mShareClickListener.share2Pyq(mShareContent);
            }
        });

        mShareLocal.setOnClickListener(view -> {
            if (null != mShareClickListener) {
                mShareClickListener.share2Local(mShareContent);
            }
        });
    }

    public void setShareListener(OnShareClickListener listener) {
        mShareClickListener = listener;
    }

    /**
     * Implemented by the screen's owner to handle one of the three share buttons; each method
     * receives the content area view.
     */
    public interface OnShareClickListener {

        void share2Weixin(ViewGroup container);
        void share2Pyq(ViewGroup container);
        void share2Local(ViewGroup container);
    }
}
