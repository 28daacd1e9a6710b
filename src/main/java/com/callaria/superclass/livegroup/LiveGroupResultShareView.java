/*
 * Result share panel. On construction it inflates its layout, wires the back and countdown-close
 * buttons, and at once requests the share data for the given user, room and sub-room. A successful
 * response fills both card views with the same values and only then enables the save container.
 * Saving renders containerView to a bitmap and shows it in an overlay image. After one second the
 * overlay shrinks, slides toward the lower-left and fades, and the bitmap is written to the device
 * gallery; a 3.5-second lockout ignores repeated taps.
 */
package com.callaria.superclass.livegroup;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveApiService;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.List;

public class LiveGroupResultShareView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Unlike the back button, the countdown close button does not remove this view itself; it only
     * calls this listener, and only if one was given.
     */
    public interface ShareViewCloseListener {
        void onClosedParent();
    }

    private TextView invisibleViewTitle;
    private TextView invisibleViewContent;
    /**
     * Every setter of this class writes the same values to both cardSubView and
     * visibleCardSubView.
     */
    private LiveGroupResultShareSubView cardSubView;
    private LiveGroupResultShareSubView visibleCardSubView;
    private View saveContainer;
    private ImageView ivBack;
    private CloseCountdownView mCountdownCloseView;

    /**
     * Set to false on each save and back to true 3.5 seconds later; taps in between are ignored.
     */
    private boolean canSaveImage = true;

    private String subRoomNumber;
    private String roomNumber;
    private String userNumber;

    private ShareViewCloseListener closeListener;

    /**
     * Overlay that shows the captured bitmap and runs the shrink, slide and fade animation.
     */
    ImageView imageView;
    /**
     * The view rendered into the saved bitmap; its width and height also set how far the overlay
     * slides.
     */
    private ViewGroup containerView;

    /**
     * Only this constructor sets the room numbers and listener. The XML constructors leave them
     * null yet still call initViews, so their share request carries null values and the countdown
     * close does nothing.
     */
    public LiveGroupResultShareView(Context context, String subRoomNumber, String userNumber, String roomNumber, ShareViewCloseListener listener) {
        super(context);
        this.subRoomNumber = subRoomNumber;
        this.userNumber = userNumber;
        this.roomNumber = roomNumber;
        closeListener = listener;
        initViews();
    }

    public LiveGroupResultShareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public LiveGroupResultShareView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews();
    }

    public void initViews() {

        LayoutInflater.from(getContext())
                .inflate(R.layout.view_live_group_share, this, true);
        imageView = findViewById(R.id.iv_screen);
        containerView = findViewById(R.id.rl_image_container);
        cardSubView = findViewById(R.id.live_group_share_card_view);
        visibleCardSubView = findViewById(R.id.live_group_share_card_view_visible);
        saveContainer = findViewById(R.id.iv_temp_save_container);
        invisibleViewTitle = findViewById(R.id.invisible_view_title);
        invisibleViewContent = findViewById(R.id.invisible_view_content);

        mCountdownCloseView = findViewById(R.id.share_countdown_close);


        ivBack = findViewById(R.id.iv_live_group_share_back);

        mCountdownCloseView.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        // Save does nothing until updateShareInfo succeeds and registers this view as the click
        // listener.
        saveContainer.setOnClickListener(null);
        // The network request starts during construction, before the view is attached to any
        // parent.
        updateShareInfo();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_live_group_share_back) {
            onClosed();
        } else if (id == R.id.iv_temp_save_container) {
            // The reset Runnable is posted to a Handler on the thread handling the click, so the
            // flag flips back 3500 ms later on that same thread.
            if (canSaveImage) {
                canSaveImage = false;
                saveViewBitmap();
                Handler handler = new Handler();
                handler.postDelayed(() -> canSaveImage = true, 3500);
            }
        } else if (id == R.id.share_countdown_close) {
            if (closeListener != null) {
                closeListener.onClosedParent();
            }
        }
    }

    private void startAlphaAnimator(View imageView) {
        // Four evenly spaced keyframes over 2.2 s. The image stays fully opaque for about the
        // first third, reaches 0.5 at two thirds and is invisible at the end.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, "alpha", 1.0f, 1.0f,
                0.5f, 0.0f);
        objectAnimator.setDuration(2200);
        objectAnimator.start();
    }

    private void startAnimator(View view) {
        // The slide ends at -3/8 of the container width in X and +3/8 of its height in Y. For an
        // 800 by 1200 container that is -300 and +450 pixels, toward the lower-left.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0f,
                -containerView.getWidth() / 2f + containerView.getWidth() / 8f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "translationY", 0f,
                containerView.getHeight() / 2f - containerView.getHeight() / 8f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(animator2);//两个动画同时开始
        animatorSet.setDuration(500);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.start();
    }

    private void startScaleAnimator(View view) {
        // Shrinks to one fifth of full size over 0.6 s. All three animators start together, so the
        // 0.5 s slide finishes first and the 2.2 s fade last.
        ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.2f);
        ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.2f);
        AnimatorSet animatorSetScale = new AnimatorSet();
        animatorSetScale.play(scaleAnimatorX).with(scaleAnimatorY);
        animatorSetScale.setDuration(600);
        animatorSetScale.setInterpolator(new DecelerateInterpolator());
        animatorSetScale.start();
    }

    /**
     * Detaches this view from its parent; it does nothing when the parent is not a ViewGroup or
     * there is none.
     */
    public void onClosed() {
        ViewParent parent = this.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            parentView.removeView(this);
        }
    }

    /**
     * Resets every property the three animators change, so a second save starts from a full-size,
     * unshifted, opaque overlay rather than where the last animation ended.
     */
    public void recoveryViewState(@NonNull View view) {
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    public void saveViewBitmap() {
        LiveReportHelper.reportLiveGroupTouchSaveShare(getContext());
        // The capture happens now, before the one-second delay. A null bitmap still shows and
        // animates the overlay, but the gallery write is skipped.
        Bitmap shareCardBitmap = ImageUtils.createBitmapFromView(containerView);

        imageView.setImageBitmap(shareCardBitmap);
        recoveryViewState(imageView);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startScaleAnimator(imageView);
                startAnimator(imageView);
                startAlphaAnimator(imageView);
                if (shareCardBitmap == null) {
                    return;
                }

                // The gallery entry's title is the current time in milliseconds. insertImage
                // returns null when the write fails, which selects the failure toast below.
                String imageUrl = MediaStore.Images.Media.insertImage(
                        getContext().getContentResolver(),
                        shareCardBitmap,
                        String.valueOf(System.currentTimeMillis()),
                        "description");

                if (imageUrl == null) {
                    ToastManager.getInstance()
                            .showToast(getContext(), "保存失败", Gravity.BOTTOM);
                } else {
                    ToastManager.getInstance()
                            .showToast(getContext(), "保存成功", Gravity.BOTTOM);
                    LiveReportHelper.reportLiveGroupSaveSuccess(getContext());
                }
            }
        }, 1000);
    }

    public void setAvatar(String url) {
        visibleCardSubView.setAvatar(url);
        cardSubView.setAvatar(url);
    }

    /**
     * Joins the three parts with " | ". A null part is appended as the text "null", so ("a", null,
     * "c") gives "a | null | c".
     */
    public void setContent(String student, String grade, String time) {
        StringBuilder builder = new StringBuilder();
        builder.append(student);
        builder.append(" | ");
        builder.append(grade);
        builder.append(" | ");
        builder.append(time);

        invisibleViewContent.setText(builder.toString());
    }

    public void setIsMvp(boolean isMvp) {
        visibleCardSubView.setIsMvp(isMvp);
        cardSubView.setIsMvp(isMvp);
    }

    public void setTitle(String grade, String subject, String lesson) {
        // Grade and subject are joined with no separator, then a hyphen precedes the lesson. For
        // example, ("G3", "Math", "L5") gives "G3Math-L5".
        invisibleViewTitle.setText(grade + subject + "-" + lesson);
    }

    public void setViewParams(List<LiveGroupShareData.AchievmentItem> achievmentList) {
        visibleCardSubView.setViewParams(achievmentList);
        cardSubView.setViewParams(achievmentList);
    }

    public void updateShareInfo() {
        LiveApiService service = LiveAPIFactory.getInstance().getApiService();

        LiveGroupPKRequestHoler request = new LiveGroupPKRequestHoler();
        request.setUserNumber(userNumber);
        request.setSubRoomNumber(subRoomNumber);
        request.setRoomNumber(roomNumber);

        service.getLiveGroupShareInfo(request).compose(TransformHelper.observableIO2Main(getContext())).subscribe(new LiveBaseObserver<LiveGroupShareData>() {

            @Override
            public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                if (super.onFailure(throwable, message, code)) {
                    return true;
                }
                if (!TextUtils.isEmpty(message)) {
                    ToastManager.getInstance()
                            .showToastCenter(getContext(), message);
                }
                return false;
            }

            @Override
            public void onSuccess(LiveGroupShareData liveGroupShareData) {
                super.onSuccess(liveGroupShareData);

                List<LiveGroupShareData.AchievmentItem> itemList = liveGroupShareData.achievmentList;

                // A response without an achievement list leaves both cards empty and the save
                // container without a listener.
                if (itemList == null) {
                    return;
                }

                setViewParams(itemList);
                setIsMvp(liveGroupShareData.isMvp);
                setContent(liveGroupShareData.studentName, liveGroupShareData.grade, liveGroupShareData.lessonTime);
                setAvatar(liveGroupShareData.avatarUrl);
                setTitle(liveGroupShareData.grade,liveGroupShareData.subject,liveGroupShareData.lessonName);
                // Registered last, so saving becomes possible only after both cards have been
                // filled.
                saveContainer.setOnClickListener(LiveGroupResultShareView.this);
            }
        });
    }

}
