/*
 * Shows a shareable card for one exercise result and lets the user send it to WeChat friends or
 * Moments, or save it to the photo album. The static start method puts an ExerciseResult into the
 * intent; initData reads it back, rejects it unless its homework status is 60, and fills in the
 * score, rank, chosen count, teacher comments, teacher avatar and name, and a code image built
 * from the share URL. Each share or save action first draws the laid-out container into one
 * bitmap, which is cached and reused by later actions. The activity is registered with EventBus
 * between onCreate and onDestroy, so a WeChatSharedEvent shows a toast and reports the share.
 * Leaving through the back icon or the back key sets RESULT_CODE for the caller.
 */
package com.callaria.superclass.homework.newexercise;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravia.hubble.sdk.utils.MD5;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.Comment;
import com.callaria.superclass.homework.bean.ExerciseResult;
import com.callaria.superclass.homework.bean.GeneralComment;
import com.callaria.superclass.homework.bean.Rank;
import com.callaria.superclass.homework.bean.Teacher;
import com.callaria.superclass.homework.bean.User;
import com.callaria.superclass.homework.bean.UserExcellentInfo;
import com.callaria.superclass.homework.common.log.GTHomeworkLog;
import com.callaria.superclass.homework.newexercise.business.ShareManager;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;
import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优秀新练习分享页
 */
public final class NewShareExcellentExerciseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * REQUEST_CODE is passed to startActivityForResult in start; RESULT_CODE is returned to the
     * caller whenever the page is left by the back icon or back key.
     */
    public static final int REQUEST_CODE = 1;
    public static final int RESULT_CODE = 2;
    /**
     * Intent extra key shared by start, which writes the result, and initData, which reads it.
     */
    private static final String EXTRA_EXERCISE_RESULT = "EXTRA_EXERCISE_RESULT";

    private static final int WHAT_STORAGE_IMAGE_ERROR = 1;
    private static final int WHAT_STORAGE_IMAGE_SUCCESS = 2;

    /**
     * Stays null until initData reads the intent; initData finishes the activity when the extra is
     * missing.
     */
    @Nullable
    private ExerciseResult mExerciseResult;

    /**
     * Snapshot of the card layout, drawn at most once by generateExcellentBitmap and shared by
     * both share actions and save; recycled in onDestroy.
     */
    @Nullable
    private Bitmap mBitmapExcellentExercise;
    @Nullable
    private Handler mHandler;
    @Nullable
    private Executor mSingleExecutor;

    @Nullable
    private AppCompatImageView mImageViewBack;
    @Nullable
    private ConstraintLayout mConstraintLayoutContainer;
    @Nullable
    private AppCompatTextView mTextViewStudentName;
    @Nullable
    private AppCompatTextView mTextViewScore;
    @Nullable
    private AppCompatTextView mTextViewSubmitRank;
    @Nullable
    private AppCompatTextView mTextViewExcellentCount;
    @Nullable
    private AppCompatTextView mTextViewTeacherEvaluation;
    @Nullable
    private CircleImageView mImageViewTeacherAvatar;
    @Nullable
    private AppCompatTextView mTextViewTeacherName;
    @Nullable
    private AppCompatImageView mImageViewQRCode;
    @Nullable
    private AppCompatTextView mTextViewWechatFriends;
    @Nullable
    private AppCompatTextView mTextViewWechatMoment;
    @Nullable
    private AppCompatTextView mTextViewSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Drops the window's own background drawable, so only the inflated layout paints the
        // screen.
        final Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
        }

        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_new_share_excellent_exercise);
        // Registration lets onEvent receive share events; it must stay paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);

        mImageViewBack = findViewById(R.id.image_view_back);
        mConstraintLayoutContainer = findViewById(R.id.constraint_layout_container);
        mTextViewStudentName = findViewById(R.id.text_view_student_name);
        mTextViewScore = findViewById(R.id.text_view_score);
        mTextViewSubmitRank = findViewById(R.id.text_view_submit_rank);
        mTextViewExcellentCount = findViewById(R.id.text_view_excellent_count);

        mTextViewTeacherEvaluation = findViewById(R.id.text_view_teacher_evaluation);
        mImageViewTeacherAvatar = findViewById(R.id.image_view_teacher_avatar);
        mTextViewTeacherName = findViewById(R.id.text_view_teacher_name);
        mImageViewQRCode = findViewById(R.id.image_view_gao_to_qr_code);
        mTextViewWechatFriends = findViewById(R.id.text_view_wechat_friends);
        mTextViewWechatMoment = findViewById(R.id.text_view_wechat_moment);
        mTextViewSave = findViewById(R.id.text_view_save);

        // Listeners are set before initData, because initData may finish the activity early and
        // returns without touching them.
        setWidgetListener();
        initData();
    }

    private void setWidgetListener() {
        // Listeners are attached only when all four views are found; otherwise no button on the
        // page responds.
        if (mImageViewBack != null && mTextViewWechatFriends != null
                && mTextViewWechatMoment != null && mTextViewSave != null) {
            mImageViewBack.setOnClickListener(this);
            mTextViewWechatFriends.setOnClickListener(this);
            mTextViewWechatMoment.setOnClickListener(this);
            mTextViewSave.setOnClickListener(this);
        }
    }

    private void initData() {
        mExerciseResult = getIntent().getParcelableExtra(EXTRA_EXERCISE_RESULT);
        // Accepts only a result whose homework status is exactly 60; anything else, or no extra at
        // all, shows a generic error toast and closes the page.
        if (mExerciseResult == null || mExerciseResult.getHomeworkStatus().intValue() != 60) {
            showToast(com.callaria.superclass.homework.R.string.unknown_error, ToastManager.TOAST_TYPE.DEFAULT);
            finish();
            return;
        }

        // If any target view is missing, nothing is filled in, but the activity stays open.
        if (mTextViewScore == null || mTextViewStudentName == null || mTextViewSubmitRank == null
                || mTextViewExcellentCount == null || mTextViewTeacherEvaluation == null
                || mImageViewTeacherAvatar == null || mTextViewTeacherName == null || mImageViewQRCode == null) {
            return;
        }

        // user excellent info
        UserExcellentInfo userExcellentInfo = mExerciseResult.getUserExcellentInfo();
        if (userExcellentInfo != null) {
            // Numbers are shown as plain decimal text, for example a score of 95 becomes "95".
            mTextViewScore.setText(String.valueOf(userExcellentInfo.getScore()));
            mTextViewExcellentCount.setText(String.valueOf(userExcellentInfo.getBeChosenTimes()));

            Rank rank = userExcellentInfo.getRank();
            if (rank != null) {
                mTextViewSubmitRank.setText(String.valueOf(rank.getUserSubmitRank()));
            }

            // student name
            User user = userExcellentInfo.getUser();
            if (user != null && user.getName() != null) {
                // The student name is inserted into a formatted string resource, and only when it
                // is non-null.
                mTextViewStudentName.setText(getString(R.string.congratulate_to_obtain_excellent, user.getName()));
            }
        }

        // teacher evaluation
        GeneralComment generalComment = mExerciseResult.getGeneralComment();
        if (generalComment != null) {
            // Comment texts are joined with no separator, so "Good" and "Neat" show as "GoodNeat";
            // null or empty texts are skipped, and if all are empty the view keeps its layout
            // text.
            List<Comment> commentList = generalComment.getCommentList();
            if (commentList != null && !commentList.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Comment comment : commentList) {
                    if (comment != null && !TextUtils.isEmpty(comment.getText())) {
                        sb.append(comment.getText());
                    }
                }
                if (sb.length() > 0) {
                    mTextViewTeacherEvaluation.setText(sb);
                }
            }
        }

        // teacher
        Teacher teacher = mExerciseResult.getTeacher();
        if (teacher != null) {
            // avatar
            if (teacher.getIcon() != null) {
                ImageRender.getInstance().setImage(mImageViewTeacherAvatar, teacher.getIcon(), 0);
            }
            // name
            if (!TextUtils.isEmpty(teacher.getName())) {
                mTextViewTeacherName.setText(getString(R.string.teacher, teacher.getName()));
            }
        }

        // share url
        UserExcellentInfo userExcellentInfo1 = mExerciseResult.getUserExcellentInfo();
        if (userExcellentInfo1 != null && userExcellentInfo1.getShareUrl() != null) {
            // Renders the share URL into a 400 by 400 bitmap; the image view is made visible only
            // when this returns a bitmap, with the app icon laid over it by addLogo.
            Bitmap originalBitmap = ImageUtils.generateBitmap(userExcellentInfo1.getShareUrl(), 400, 400);
            if (originalBitmap != null) {
                Bitmap qrBitmap = com.callaria.superclass.homework.common.utils.ImageUtils.addLogo(originalBitmap,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon));
                mImageViewQRCode.setImageBitmap(qrBitmap);
                mImageViewQRCode.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Frees the cached snapshot's pixel memory, so no bitmap outlives the activity.
        if (mBitmapExcellentExercise != null) {
            mBitmapExcellentExercise.recycle();
            mBitmapExcellentExercise = null;
        }

        // Clears both message kinds this activity defines from the handler queue before dropping
        // the reference.
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_STORAGE_IMAGE_ERROR);
            mHandler.removeMessages(WHAT_STORAGE_IMAGE_SUCCESS);
            mHandler = null;
        }

        // Unregistered before super.onDestroy so that EventBus holds no reference to the finished
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING mode runs this on whichever thread posted the event; each non-null event shows a
     * toast and passes the homework record id to ShareManager.share.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {
        if (event != null) {
            ToastManager.getInstance().showToastCenter(this, "分享成功");
            ShareManager.share(this, mExerciseResult.getHomeworkRecordId());
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        // The back icon sets RESULT_CODE before finishing, so the caller can tell the page was
        // left this way.
        if (viewId == R.id.image_view_back) {
            // 返回
            setResult(RESULT_CODE);
            finish();
        } else if (viewId == R.id.text_view_wechat_friends) {
            // 微信分享
            share2WX();
        } else if (viewId == R.id.text_view_wechat_moment) {
            // 朋友圈
            share2PYQ();
        } else if (viewId == R.id.text_view_save) {
            // 保存图片
            saveExcellentExerciseImage();
        }
    }

    /**
     * 拦截返回键，设置结果后关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back-key event (repeat count 0), setting the result and
        // finishing, then still hands the event on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setResult(RESULT_CODE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void share2PYQ() {
        // 朋友圈
        generateExcellentBitmap();
        ShareMessage msg = new ShareMessageFactory().create(mBitmapExcellentExercise, null);
        Sharer.getWeChatMomentsPlatform().share(msg);
        GTHomeworkLog.INSTANCE.log("分享到朋友圈");
    }

    public void share2WX() {
        // 微信
        generateExcellentBitmap();
        ShareMessage msg = new ShareMessageFactory().create(mBitmapExcellentExercise, null);
        Sharer.getWeChatPlatform().share(msg);
        GTHomeworkLog.INSTANCE.log("分享到微信");
    }

    private void saveExcellentExerciseImage() {
        // Logs the save request, then delegates the real work to doSaveExcellentExerciseImage.
        GTHomeworkLog.INSTANCE.log("保存优秀练习图片");
        doSaveExcellentExerciseImage();
    }

    private void doSaveExcellentExerciseImage() {
        generateExcellentBitmap();
        // Saving stops silently if the snapshot could not be drawn, for example before the
        // container has been laid out.
        if (mBitmapExcellentExercise == null || mExerciseResult == null) {
            return;
        }

        // The file name is the MD5 of the homework record id plus ".jpg", so every save of the
        // same record uses the same name.
        String fileName = MD5.getMD5(mExerciseResult.getHomeworkRecordId()) + ".jpg";
        ImageOption option = new ImageOption();
        option.setFileName(fileName);
        // Asks saveToAlbum to use its custom toast for the save outcome.
        option.setUseCustomToast(true);
        ImageOperateExtKt.saveToAlbum(mBitmapExcellentExercise, this, option);
    }

    private void generateExcellentBitmap() {
        // Returns at once if a snapshot already exists, or if the container is missing or has zero
        // width or height; in that last case the bitmap stays null and the caller's next step
        // receives null.
        if (mBitmapExcellentExercise != null
                || mConstraintLayoutContainer == null
                || mConstraintLayoutContainer.getWidth() <= 0
                || mConstraintLayoutContainer.getHeight() <= 0) {
            return;
        }

        // The bitmap matches the container's current size at 4 bytes per pixel (ARGB_8888), so a
        // 1080 by 1600 container takes 6,912,000 bytes; draw copies whatever the views show at
        // that moment, including the code image.
        mBitmapExcellentExercise = Bitmap.createBitmap(mConstraintLayoutContainer.getWidth(), mConstraintLayoutContainer.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mBitmapExcellentExercise);
        mConstraintLayoutContainer.draw(canvas);
    }

    /**
     * A null activity is ignored; otherwise the page is launched for a result with REQUEST_CODE,
     * which pairs with the RESULT_CODE set on exit.
     */
    public static void start(@Nullable final Activity activity, @NonNull ExerciseResult exerciseResult) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, NewShareExcellentExerciseActivity.class);
        intent.putExtra(EXTRA_EXERCISE_RESULT, exerciseResult);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

}
