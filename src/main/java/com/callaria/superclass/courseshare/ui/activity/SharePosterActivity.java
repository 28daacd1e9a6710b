/*
 * Shows a share poster built from a report JSON string passed through launch under
 * SHARE_POSTER_KEY. onCreate looks up the views, wires the buttons, then initData parses the
 * string with ShareStageReportData and fills in the avatar, name, share text, screenshot image and
 * a QR code made from shareUrl. Each button press renders mShareArea into a new bitmap and hands
 * it to ShareUtil for WeChat, Moments or saving. Every bitmap produced this way is kept in a list
 * and recycled in onDestroy.
 */
package com.callaria.superclass.courseshare.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.util.ShareUtil;
import com.callaria.superclass.courseshare.bean.ShareStageReportData;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class SharePosterActivity extends BaseActivity {

    public static final String SHARE_POSTER_KEY = "share_poster_key";

    private RelativeLayout mShareArea;
    private ImageView mCloseIcon;
    private CircularImage mUserAvatar;
    private TextView mUserName;
    private TextView mShareText;
    private ImageView mSharePhoto;
    private ImageView mQrCode;
    private LinearLayout mWxFriend;
    private LinearLayout mWxPyq;
    private LinearLayout mSaveToLocal;

    /**
     * Created lazily on the first snapshot; it can hold null entries when the drawing cache was
     * unavailable.
     */
    private List<Bitmap> bitmaps;

    public static void launch(Context context, String info) {
        Intent intent = new Intent(context, SharePosterActivity.class);
        intent.putExtra(SHARE_POSTER_KEY, info);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_share_poster;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();

        mCloseIcon = findViewById(R.id.share_poster_close_icon);
        mUserAvatar = findViewById(R.id.share_poster_student_avatar);
        mUserName = findViewById(R.id.share_poster_student_name);
        mShareText = findViewById(R.id.share_poster_share_text);
        mSharePhoto = findViewById(R.id.share_poster_share_photo);
        mQrCode = findViewById(R.id.share_poster_qrcode);
        mWxFriend = findViewById(R.id.share_poster_wx_friend_layout);
        mWxPyq = findViewById(R.id.share_poster_wx_pyq_layout);
        mSaveToLocal = findViewById(R.id.share_poster_save_photo_layout);
        mShareArea = findViewById(R.id.share_poster_content_area);
        initListener();
        initData(getIntent().getStringExtra(SHARE_POSTER_KEY));
    }

    /**
     * Uses the same JSON format as the stage report, so missing keys show up as empty text and an
     * empty image source.
     */
    private void initData(String posterData) {
        ShareStageReportData data = ShareStageReportData.getShareReport(posterData);
        ImageRender.getInstance().setImage(mUserAvatar, data.userIcon,
                R.drawable.defaultavatar_default, AvatarUtils.getMyDefaultAvatar());
        mUserName.setText(data.userName);
        mShareText.setText(data.shareText);
        ImageRender.getInstance().setImage(mSharePhoto, data.shareScreenShot, 0);
        // The QR image stays unset when shareUrl is absent, because optString then returns an
        // empty string and the check skips generation.
        if(!TextUtils.isEmpty(data.shareUrl)) {
            // Encodes the share URL into a 400 by 400 pixel bitmap.
            Bitmap qrCodeBitmap = ImageUtils.generateBitmap(data.shareUrl, 400, 400);
            mQrCode.setImageBitmap(qrCodeBitmap);
        }
    }

    private void initListener() {
        mCloseIcon.setOnClickListener(v -> finish());
        // Each tap takes a fresh snapshot, so the shared image reflects the poster as it looks at
        // that moment.
        mWxFriend.setOnClickListener(v -> ShareUtil.shareToWx(snapShot(mShareArea)));
        mWxPyq.setOnClickListener(v -> ShareUtil.shareToPyq(snapShot(mShareArea)));
        mSaveToLocal.setOnClickListener(v -> ShareUtil.saveToLocal(this, snapShot(mShareArea)));
    }

    /**
     * Copies the drawing cache before disabling it, because disabling destroys the cache, then
     * compresses the copy. Unlike the presenter's version, it returns the bitmap and does not
     * store it in a single field.
     */
    private Bitmap snapShot(ViewGroup view) {
        Bitmap mSnapShotBitmap = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap cacheBitmap = view.getDrawingCache();
        if (cacheBitmap != null) {
            mSnapShotBitmap = ImageUtils.compressImage(Bitmap.createBitmap(cacheBitmap));
            view.setDrawingCacheEnabled(false);
        } else {
            mSnapShotBitmap = null;
        }
        // keep every snapshot so it can be recycled in onDestroy
        if (bitmaps == null) {
            bitmaps = new ArrayList<>();
        }
        // A null snapshot is added too, and onDestroy's null check skips it.
        bitmaps.add(mSnapShotBitmap);
        return mSnapShotBitmap;
    }

    @Override
    protected void onDestroy() {
        // Recycles each non-null bitmap that is not already recycled and clears its slot. This
        // runs before super.onDestroy.
        if (bitmaps != null && bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                if (bitmaps.get(i) != null && !bitmaps.get(i).isRecycled()) {
                    bitmaps.get(i).recycle();
                    bitmaps.set(i, null);
                }
            }
        }
        super.onDestroy();
    }
}
