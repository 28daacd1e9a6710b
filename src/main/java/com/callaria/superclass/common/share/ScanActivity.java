/*
 * Shows a share page with the title, a cover image and a QR code built from the share URL. ARouter
 * injects the three fields from the launch extras in onCreate, and initViews then reads them to
 * fill the views.
 */
package com.callaria.superclass.common.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;

public class ScanActivity extends BaseActivity {
    public static final String COURSE_DATA = "course_data";

    // 封面图片url
    @Autowired(name = ShareUtils.Params.IMAGE_URL)
    String coverUrl;
    //二维码url
    @Autowired(name = ShareUtils.Params.SHARE_URL)
    String shareUrl;
    // 标题
    @Autowired(name = ShareUtils.Params.TITLE)
    String title;

    private ImageView qrCodeImageView;
    private DynamicHeightImageView coverImageView;
    private TextView titleView;

    /**
     * Encodes shareUrl into a fixed 400 by 400 bitmap, so a null or empty URL depends on how
     * ImageUtils handles it.
     */
    private void generateQrCodeView() {
        Bitmap qrBitmap = ImageUtils.generateBitmap(this.shareUrl, 400, 400);
        qrCodeImageView.setImageBitmap(qrBitmap);
    }

    private void initViews() {
        qrCodeImageView = findViewById(R.id.scanactivity_qr_code_imageview);
        coverImageView = findViewById(R.id.scanactivity_cover_image);
        // Height follows width at 9/16; a 320-pixel-wide view gets 180 pixels of height.
        coverImageView.setHeightRatio(9.0 / 16.0);
        titleView = findViewById(R.id.scanactivity_course_title);

        generateQrCodeView();
        ImageRender.getInstance().setImage(
                coverImageView,
                TextUtils.isEmpty(coverUrl) ? null: coverUrl,
                R.color.transparent);
        titleView.setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_scanactivity);
        // Injection must come before initViews, which reads coverUrl, shareUrl and title;
        // otherwise they would still be null.
        ARouter.getInstance().inject(this);
        initViews();
    }
}
