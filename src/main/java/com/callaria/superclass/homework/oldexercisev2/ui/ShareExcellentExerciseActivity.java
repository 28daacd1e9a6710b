/*
 * Displays a class lesson's excellent-homework result as a shareable card and lets the user save
 * it to the album or share it to WeChat chats or Moments. onCreate reads the lesson id from the
 * intent, sets up the loading and error view and finds the card's views. onResume then calls
 * loadData, which requests the result with the session id and lesson id and, on success, fills the
 * rank, times chosen, score, student name, teacher comment, teacher avatar and QR code. Save and
 * share clicks first capture contentContainer into the shared snapShotBitmap field, so the image
 * reflects whatever data was bound last.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.valdenix.ui.util.listener.ImageOperateCallback;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResultData;
import com.callaria.superclass.homework.oldexercisev2.api.OldExerciseApiServiceV2;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享优秀作业页面
 */
public class ShareExcellentExerciseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key; the launcher puts the lesson id under it, and onCreate reads it back into
     * clazzLessonId.
     */
    public static final String CLAZZ_LESSON_ID = "CLAZZ_LESSON_ID";

    /**
     * Null when the extra is absent; it is still sent unchanged as the clazz_lesson_id request
     * parameter.
     */
    public String clazzLessonId;

    private TextView rankView;

    private TextView goodTimesView;

    private TextView scoreView;

    private TextView nameView;

    private TextView teacherCommentView;

    private TextView teacherNameView;

    private CircleImageView teacherAvatarView;

    private ImageView qrCodeView;

    /**
     * The card view that is rendered into the saved or shared image, so only what sits inside it
     * appears in the picture.
     */
    private View contentContainer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_shareexcellentexercise);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        final Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        clazzLessonId = intent.getStringExtra(CLAZZ_LESSON_ID);

        // The error view's height is an integer resource in dp, converted to pixels for this
        // screen's density.
        this.setupErrorView((ViewGroup) findViewById(R.id.learningcenteractivity_errorview_container),
                DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        // The retry action on the error view runs the same request again.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                loadData();
            }
        });
        // Views are looked up here, before onResume triggers the first loadData, so the fields are
        // set by the time updateViews uses them.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including returns from the album or WeChat, and shows the
        // loading state again each time.
        loadData();
    }

    private void initViews() {
        findViewById(R.id.sharecourseactivity_share_save_container).setOnClickListener(this);
        findViewById(R.id.sharecourseactivity_share_weixin_container).setOnClickListener(this);
        findViewById(R.id.sharecourseactivity_share_weixin_circle_container).setOnClickListener(this);
        findViewById(R.id.share_left_back).setOnClickListener(this);
        contentContainer = findViewById(R.id.share_content_container);
        rankView = findViewById(R.id.share_my_ranking_view);
        goodTimesView = findViewById(R.id.share_my_good_times_view);
        scoreView = findViewById(R.id.share_score_view);
        nameView = findViewById(R.id.share_name_view);
        teacherCommentView = findViewById(R.id.share_teacher_comment_view);
        teacherNameView = findViewById(R.id.share_teacher_name_view);
        teacherAvatarView = findViewById(R.id.share_teacher_avatar_view);
        qrCodeView = findViewById(R.id.share_qr_code_view);
    }

    public void loadData() {
        this.setupErrorView(BaseErrorView.ErrorType.Loading);

        // The map starts with capacity 4 and holds the two request parameters.
        Map<String, Object> params = new HashMap<>(4);
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("clazz_lesson_id", clazzLessonId);
        APIFactory.Companion.getApiService(OldExerciseApiServiceV2.class)
                .getHomeworkResultData(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ExerciseResultData, JsonObject>() {
                    @Override
                    public void onSuccess(final ExerciseResultData data) {
                        super.onSuccess(data);
                        hideErrorView();
                        bindResultData(data);
                    }

                    @Override
                    public boolean onFailure(
                            final Throwable throwable,
                            final String message,
                            final int code) {
                        // When the base observer reports the failure as handled, the error view is
                        // left untouched.
                        if (super.onFailure(throwable, message, code)) {
                            return true;
                        }
                        // With no connection the network-unavailable state is shown; any other
                        // failure shows the generic error state.
                        if (!NetworkUtils.isConnected(ShareExcellentExerciseActivity.this)) {
                            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }
                        return false;
                    }
                });
    }

    private void bindResultData(ExerciseResultData learnCenterData) {
        updateViews(learnCenterData);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The save branch captures the card first; snapShotBitmap is null when the container has
        // no size yet, and then an error toast is shown instead.
        if (id == R.id.sharecourseactivity_share_save_container) {
            snapShot();
            if (snapShotBitmap != null) {
                ImageOption config = new ImageOption();
                config.setSuccessToastMsg("");
                config.setOperateCallback(new ImageOperateCallback() {
                    @Override
                    public void operateSuccess(String result) {
                        ToastManager.getInstance().showToastStorePic(ShareExcellentExerciseActivity.this);
                        // After a successful save, a toast confirms it and the data is reloaded.
                        loadData();
                    }
                });
                ImageOperateExtKt.saveToAlbum(snapShotBitmap, this, config);
            } else {
                ToastManager.getInstance().showToastCenter(this, "保存图片失败", ToastManager.TOAST_TYPE.ERROR);
                loadData();
            }
        } else if (id == R.id.sharecourseactivity_share_weixin_container) {
            share2WX();
        } else if (id == R.id.sharecourseactivity_share_weixin_circle_container) {
            share2PYQ();
        } else if (id == R.id.share_left_back) {
            finish();
        }

    }

    public void share2PYQ() {
        snapShot();
        // Each share captures the card again, so the image matches the latest bound data, and
        // sends it to WeChat Moments.
        ShareMessage shareMessage = new ShareMessageFactory().create(snapShotBitmap, null);
        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }

    public void share2WX() {
        snapShot();
        // Same capture as share2PYQ, but sent to a WeChat chat instead of Moments.
        ShareMessage shareMessage = new ShareMessageFactory().create(snapShotBitmap, null);
        Sharer.getWeChatPlatform().share(shareMessage);
    }

    /**
     * The most recent capture; every save or share click overwrites it.
     */
    private Bitmap snapShotBitmap;

    private void snapShot() {
        this.snapShotBitmap = loadBitmapFromView(contentContainer);
    }

    private void generateQrCodeView(final String url) {
        // Encodes the share url as a 400x400 bitmap, then overlays the app icon with addLogo
        // before showing it.
        Bitmap qrCodeBitmap = ImageUtils.generateBitmap(url, 400, 400);
        qrCodeBitmap = com.callaria.superclass.homework.common.utils.ImageUtils.addLogo(qrCodeBitmap, BitmapFactory.decodeResource(this.getResources(), R.mipmap.app_icon));
        qrCodeView.setImageBitmap(qrCodeBitmap);
    }

    /**
     * Draws a view into an ARGB_8888 bitmap of its current width and height. It returns null for a
     * null view or a zero or negative size, for example a container that has not been measured
     * yet.
     */
    public static Bitmap loadBitmapFromView(View v) {
        if (v != null) {
            if (v.getWidth() <= 0 || v.getHeight() <= 0) {
                return null;
            }
            Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            int l = 0;
            int t = 0;
            // The view is laid out again at the origin, using its layout params width and height,
            // before it is drawn onto the canvas.
            int r = v.getLayoutParams().width;
            int d = v.getLayoutParams().height;
            v.layout(l, t, r, d);
            v.draw(c);
            try {
                // A copy is also written to the external cache directory, named by the current
                // time in milliseconds and encoded as PNG (PNG ignores the quality value of 100).
                String fileNae = System.currentTimeMillis() + ".jpg";
                File file = new File(FilePathManager.getExternalCacheDir(), fileNae);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    b.compress(Bitmap.CompressFormat.PNG,
                            100, out);
                    out.flush();
                }
                return b;
            } catch (Exception e) {
                e.printStackTrace();
                return b;
            }
        }
        return null;
    }

    private void updateViews(ExerciseResultData learnCenterData) {
        // A null result leaves every view as it was.
        if (learnCenterData == null) {
            return;
        }
        ExerciseResultData.UserExcellentInfo excellentInfo = learnCenterData.user_excellent_info;
        if (excellentInfo != null) {
            // The QR code is drawn only when a share url is present; otherwise qrCodeView keeps
            // whatever image it already had.
            if (!TextUtils.isEmpty(excellentInfo.share_url)) {
                //根据分享链接生成二维码
                generateQrCodeView(excellentInfo.share_url);
            }

            ExerciseResultData.RankData rank = excellentInfo.rank;
            if (rank != null) {
                rankView.setText(String.valueOf(rank.user_submit_rank));
            }
            goodTimesView.setText(String.valueOf(excellentInfo.be_chosen_times));
            // Shows the score as a whole number followed by 分, for example 95 becomes "95分".
            scoreView.setText(String.format("%d分", excellentInfo.score));
            ExerciseResultData.UserData userData = excellentInfo.user;
            if (userData != null) {
                // Names longer than 9 characters use 13sp and others use 14sp; a 10-character name
                // gets 13sp.
                if (!TextUtils.isEmpty(userData.name) && excellentInfo.user.name.length() > 9) {
                    nameView.setTextSize(13);
                } else {
                    nameView.setTextSize(14);
                }
                // When the name is null, String.format prints the word null in the message.
                nameView.setText(String.format("恭喜%s获得优秀", excellentInfo.user.name));
            }
        }
        ExerciseResultData.GeneralCommentData report = learnCenterData.general_comment;
        String comment = null;
        // Takes the text of the first comment item whose type is 3 and whose text is not empty;
        // later matches are ignored.
        if (report != null && report.comment_items != null && report.comment_items.size() > 0) {
            for (int i = 0; i < report.comment_items.size(); i++) {
                if (report.comment_items.get(i).type == 3 && !TextUtils.isEmpty(report.comment_items.get(i).text)) {
                    comment = report.comment_items.get(i).text;
                    break;
                }
            }
        }
        // If no such item is found, a built-in praise message is shown instead.
        if (TextUtils.isEmpty(comment)) {
            comment = "干的漂亮，思路很清晰，答案正确。整体非常棒，要继续保持哟(ง •̀_•́)ง";
        }
        // Comments longer than 9 characters are shown at 15sp and shorter ones at 30sp; the
        // built-in message is long, so it gets 15sp.
        teacherCommentView.setTextSize(comment.length() > 9 ? 15 : 30);
        teacherCommentView.setText(comment);
        ExerciseResultData.TeacherData teacher = learnCenterData.teacher;
        // With no teacher data, the teacher name and avatar keep their current content.
        if (teacher != null) {
            teacherNameView.setText(teacher.name);
            // A non-empty icon url is loaded with a transparent placeholder; otherwise a bundled
            // teacher drawable is shown.
            if (!TextUtils.isEmpty(learnCenterData.teacher.icon)) {
                ImageRender.getInstance().setImage(teacherAvatarView, learnCenterData.teacher.icon, R.color.transparent);
            } else {
                teacherAvatarView.setImageResource(R.drawable.femaleteacher);
            }
        }
    }
}
