/*
 * Shows a shareable card for one course, loads its detail from the share API, and lets the user
 * save the rendered card as an image or send it to a WeChat chat or to Moments. onCreate reads the
 * course id, type and share URL from the intent and binds the views. Every onResume fetches the
 * detail again, keeps it in courseDetailData and draws it with updateViews. When the detail
 * carries activity_info, a full-screen groupon poster replaces the standard card. Each save or
 * share first snapshots whichever layout is visible into snapShotBitmap, which onDestroy recycles.
 */
package com.callaria.superclass.common.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.valdenix.ui.util.listener.ImageOperateCallback;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.share.api.ShareApiService;
import com.callaria.superclass.common.share.bean.ClassCourseDetailData;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.AvatarUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DecimalFormat;

public class ShareCourseCardActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys that onCreate reads back; the two launch overloads set them.
     */
    public static final String COURSE_ID = "course_id";
    public static final String COURSE_TYPE = "course_type";
    public static final String SHARE_URL = "share_url";

    private TextView courseTypeView;
    private CircularImage avatarView;
    private TextView titleView;
    private TextView desView;
    private TextView classCourseSeckillPrice;
    private TextView classCourseOriginalPrice;
    private TextView openCoursePriceView;
    private TextView classCourseTagView;
    private View classCoursePriceContainer;
    private CircularImage avatarImageView;
    private TextView nameView;
    private TextView originalPriceView;
    private TextView realPriceView;

    /**
     * courseId and courseType come from the intent in onCreate and are sent with every detail
     * request; courseType is 0 when the caller used the one-argument launch.
     */
    String courseId;
    int courseType;
    private TextView teacherNameView;
    private TextView teacherDesView;
    private View picContainer;
    private ImageView qrCodeView;
    private ImageView qrCodeImageView;
    private TextView courseTitleView;
    /**
     * Pattern with no fraction digits, so a whole activity price prints without a trailing .0.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0");
    /**
     * Encoded into the groupon poster's QR code; null when the activity was started without it.
     */
    String shareUrl;
    private View grouponContainer;
    private DynamicHeightImageView grouponBgImageView;
    /**
     * Last rendered card, replaced by each snapShot call and recycled in onDestroy.
     */
    private Bitmap snapShotBitmap;

    private ScrollView customScrollView;
    private ScrollView grouponScrollView;
    /**
     * Latest successful detail response; it stays null until the first load succeeds, and until
     * then updateViews does nothing.
     */
    private ClassCourseDetailData courseDetailData;

    /**
     * Starts the card with only a course id, so course type falls back to 0 and no share URL is
     * passed.
     */
    public static void launch(Context context, String courseId) {
        Intent intent = new Intent(context, ShareCourseCardActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        context.startActivity(intent);
    }

    public static void launch(Context context, String courseId, int courseType, String shareUrl) {
        Intent intent = new Intent(context, ShareCourseCardActivity.class);
        intent.putExtra(COURSE_ID, courseId);
        intent.putExtra(COURSE_TYPE, courseType);
        intent.putExtra(SHARE_URL, shareUrl);
        context.startActivity(intent);
    }

    /**
     * Draws a view into a new ARGB bitmap the size of its current layout, so the view must already
     * have a non-zero width and height or createBitmap throws.
     */
    public static Bitmap loadBitmapFromView(View v) {
        int w = v.getWidth();
        int h = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        // Lays the view out again from 0,0 at its layout-param size before drawing, so the drawing
        // starts at the bitmap's origin whatever the view's position in its parent.
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(c);
        try {
            // Also writes a JPEG copy at quality 80 to the external cache directory, named by the
            // current millisecond time. A failure there is only logged, and the bitmap is returned
            // either way.
            String filename = System.currentTimeMillis() + ".jpg";
            File file = new File(FilePathManager.getExternalCacheDir(), filename);
            try (FileOutputStream stream = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                stream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmp;
    }

    private void generateQrCodeView(String url) {
        // Encodes the URL as a 400 by 400 bitmap and puts the same image on both the groupon
        // poster and the standard card, so whichever layout is visible carries the code.
        final Bitmap bitmap = ImageUtils.generateBitmap(url, 400, 400);
        qrCodeImageView.setImageBitmap(bitmap);
        qrCodeView.setImageBitmap(bitmap);
    }

    /**
     * Copies the view's drawing cache into a separate bitmap and passes that through
     * ImageUtils.compressImage. Returns null when no cache could be built, and in that case
     * caching is left enabled.
     */
    private Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitmap = view.getDrawingCache();
        Bitmap mBitmap = null;
        if (bitmap != null) {
            // The copy is needed because the cache bitmap belongs to the view, which releases it
            // once caching is turned off below.
            Bitmap save = Bitmap.createBitmap(bitmap);
            mBitmap = ImageUtils.compressImage(save);
            view.setDrawingCacheEnabled(false);
        }
        return mBitmap;
    }

    private void initViews() {
        DynamicHeightImageView imageView = findViewById(R.id.course_cover_imageview);
        // The cover's height is kept at 0.5625 of its width.
        imageView.setHeightRatio(0.5625);
        customScrollView = findViewById(R.id.sharecoursecardactivity_custom_scrollview);
        grouponScrollView = findViewById(R.id.sharecoursecardactivity_groupon_scrollview);
        qrCodeView = findViewById(R.id.sharecourseactivity_QR_code_view);

        // The save, WeChat and Moments buttons all route to onClick.
        findViewById(R.id.sharecourseactivity_share_save_container).setOnClickListener(this);
        View weixinContainer = findViewById(R.id.sharecourseactivity_share_weixin_container);
        View weixinCircleContainer = findViewById(R.id.sharecourseactivity_share_weixin_circle_container);
        weixinContainer.setOnClickListener(this);
        weixinCircleContainer.setOnClickListener(this);

        weixinContainer.setVisibility(View.VISIBLE);
        weixinCircleContainer.setVisibility(View.VISIBLE);

        titleView = findViewById(R.id.sharecourseactivity_title_view);
        desView = findViewById(R.id.sharecourseactivity_des_view);
        courseTypeView = findViewById(R.id.sharecourseactivity_course_type_view);
        avatarView = findViewById(R.id.sharecourseactivity_user_header_img);
        openCoursePriceView = findViewById(R.id.sharecourseactivity_opencourse_price);
        classCourseTagView = findViewById(R.id.sharecourseactivity_seckill_tag);
        classCourseSeckillPrice = findViewById(R.id.sharecourseactivity_classcourse_seckill_price);
        classCourseOriginalPrice = findViewById(R.id.sharecourseactivity_classcourse_orignal_price);
        classCoursePriceContainer = findViewById(R.id.sharecourseactivity_classcourse_price_container);
        teacherNameView = findViewById(R.id.sharecourseactivity_teacher_name);
        teacherDesView = findViewById(R.id.sharecourseactivity_teacher_des);

        picContainer = findViewById(R.id.sharecoursecardactivity_pic_container);

        grouponContainer = findViewById(R.id.card_groupon_container);
        avatarImageView = findViewById(R.id.card_avatar_imageview);
        nameView = findViewById(R.id.card_name_view);
        courseTitleView = findViewById(R.id.card_course_title_view);
        originalPriceView = findViewById(R.id.card_original_price_view);
        realPriceView = findViewById(R.id.card_real_price_view);
        qrCodeImageView = findViewById(R.id.card_qr_code_imageview);
        grouponBgImageView = findViewById(R.id.card_groupon_bg_image);

        // The groupon background takes the screen width, and its height follows a 750 by 1334
        // proportion; a 1080 px wide display gives 1080 * 1334 / 750 = 1920 after integer
        // division.
        ViewGroup.LayoutParams params = grouponBgImageView.getLayoutParams();
        params.width = getWindowManager().getDefaultDisplay().getWidth();
        params.height = params.width * 1334 / 750;

        // Poster text is placed by margins scaled from the same 750 by 1334 grid, multiplying
        // before dividing to keep integer precision. With the 1080 by 1920 example, the original
        // price sits at left 1080 * 60 / 750 = 86 and top 1920 * 920 / 1334 = 1324.
        RelativeLayout.LayoutParams priceParams = new RelativeLayout.LayoutParams(originalPriceView.getLayoutParams());
        priceParams.setMargins(params.width * 60 / 750, params.height * 920 / 1334, 0, 0);
        originalPriceView.setLayoutParams(priceParams);

        RelativeLayout.LayoutParams realPriceParams = new RelativeLayout.LayoutParams(realPriceView.getLayoutParams());
        realPriceParams.setMargins(params.width * 200 / 750, params.height * 996 / 1334, 0, 0);
        realPriceView.setLayoutParams(realPriceParams);

        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarImageView.getLayoutParams());
        avatarParams.setMargins(params.width * 30 / 750, params.height * 30 / 1334, 0, 0);
        avatarImageView.setLayoutParams(avatarParams);

        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(nameView.getLayoutParams());
        nameParams.setMargins(params.width * 150 / 750, params.height * 40 / 1334, 0, 0);
        nameView.setLayoutParams(nameParams);


        // The params are applied last, after their height has been used for the margins above.
        grouponBgImageView.setLayoutParams(params);
        // On first creation this draws nothing, because courseDetailData is still null; the card
        // is drawn once loadData succeeds.
        updateViews();
    }

    /**
     * Requests the course detail for the stored id and type, sending the local province and city
     * ids joined as "provinceId,cityId". It runs on every onResume, after a successful album save,
     * and from the error view's retry.
     */
    private void loadData() {
        String provinceId = String.valueOf(GradeAddressManagerKt.getLocalProvinceId());
        String cityId = String.valueOf(GradeAddressManagerKt.getLocalCityId());
        String cityIds = provinceId + "," + cityId;
        APIFactory.Companion
                .getApiService(ShareApiService.class)
                .getCourseDetail(SignInUser.getInstance().getSessionId(), courseId, courseType, cityIds)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new FlatResultObserver<ClassCourseDetailData, JsonObject>() {
                    @Override
                    public void onSuccess(ClassCourseDetailData data) {
                        super.onSuccess(data);
                        // A successful call with no body shows the no-data state and leaves any
                        // earlier courseDetailData in place.
                        if (data == null) {
                            errorView.setErrorType(BaseErrorView.ErrorType.NoData);
                            return;
                        }
                        hideErrorView();
                        courseDetailData = data;
                        updateViews();
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // If the base observer handled the failure, nothing more is done here;
                        // otherwise the network error state is shown.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
                        return false;
                    }
                });
    }

    /**
     * Hands snapShotBitmap to saveToAlbum with the activity's permission manager and the
     * custom-toast option; when the save reports success, the detail is fetched again.
     */
    private void saveImageToGalleryAfterPermissionAllow(Bitmap bitmap) {
        ImageOption option = new ImageOption();
        option.setOperateCallback(new ImageOperateCallback() {
            @Override
            public void operateSuccess(String url) {
                loadData();
            }
        });
        option.setPermissionManager(mPermissionManager);
        option.setUseCustomToast(true);

        ImageOperateExtKt.saveToAlbum(snapShotBitmap, ShareCourseCardActivity.this, option);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_sharecoursecardactivity);

        ImmersionBar.with(this).statusBarDarkFont(true).init();
        // The error container must be set up before errorView is used just below; its height comes
        // from an integer resource converted from dp to pixels.
        setupErrorView((ViewGroup) findViewById(R.id.learningcenteractivity_errorview_container),
                DisplayUtils.dpToPx(this, getResources().getInteger(R.integer.view_shared_errorview_height)));
        // Starts in the loading state; the first request is sent from onResume, not here.
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                loadData();
            }
        });
        // The extras are read here, before onResume's first loadData sends them.
        courseType = getIntent().getIntExtra(COURSE_TYPE, 0);
        courseId = getIntent().getStringExtra(COURSE_ID);
        shareUrl = getIntent().getStringExtra(SHARE_URL);
        initViews();
    }

    /**
     * Maps the card course type to a label. Codes 1, 2, 4, 5 and 23 have their own labels, and any
     * other code keeps the initial one.
     */
    private void setCourseType(int type) {
        String typeStr = "精选课";
        switch (type) {
            case 1:
                typeStr = "公开课";
                break;
            case 2:
                typeStr = "班课";
                break;
            case 4:
                typeStr = "系列课";
                break;
            case 5:
                typeStr = "专题课";
                break;
            case 23:
                typeStr = "联报特惠课";
            default:
                break;
        }
        courseTypeView.setText(typeStr);
    }

    @Override
    protected void onDestroy() {
        // Frees the snapshot's pixels only while they are still live, and nulls the field so a
        // recycled bitmap is not reused.
        if (snapShotBitmap != null && !snapShotBitmap.isRecycled()) {
            snapShotBitmap.recycle();
            snapShotBitmap = null;
        }

        ToastManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * Picks the layout that updateViews made visible: the groupon container is drawn directly,
     * while the standard card goes through its drawing cache and may yield null.
     */
    private void snapShot() {
        if (courseDetailData != null && courseDetailData.activity_info != null) {
            snapShotBitmap = loadBitmapFromView(grouponContainer);
        } else {
            snapShotBitmap = getCacheBitmapFromView(picContainer);
        }
    }

    private void updateViews() {
        if (courseDetailData == null) {
            return;
        }
        // activity_info selects the groupon poster, which shows the signed-in user's avatar and
        // name and encodes the intent's share URL; otherwise the standard card encodes
        // card_share_url.
        if (courseDetailData.activity_info != null) {
            grouponScrollView.setVisibility(View.VISIBLE);
            customScrollView.setVisibility(View.GONE);

            courseTitleView.setText(courseDetailData.title);
            ImageRender.getInstance().setImage(avatarImageView, SignInUser.getInstance().getUserIconUrl(), R.drawable.defaultavatar_default, AvatarUtils.getMyDefaultAvatar());
            // Falls back to the session's default name when the user name is empty.
            String username = TextUtils.isEmpty(SignInUser.getInstance().getUserName()) ? SignInUser.getInstance().getDefaultUserName() : SignInUser.getInstance().getUserName();
            nameView.setText(username);
            originalPriceView.setText(String.valueOf(courseDetailData.price));
            // Discount type 2 always shows a price of 0.
            if (courseDetailData.activity_info.activity_discount_type == 2) {
                realPriceView.setText(String.valueOf(0));
            } else {
                // activity_price is in hundredths of the shown amount: whole amounts print with no
                // decimals, others as a float. For example, 2000 gives round(20.0) = 20, which
                // equals 20.0, so "20" is shown; 1990 gives round(19.9) = 20, which is not 19.9,
                // so "19.9" is shown.
                float temp = Math.round(courseDetailData.activity_info.activity_price / 100f);
                float price = courseDetailData.activity_info.activity_price;
                if (temp - price / 100 == 0) {
                    realPriceView.setText(String.valueOf(decimalFormat.format(price / 100)));
                } else {
                    realPriceView.setText(String.valueOf(price / 100));
                }
            }

            generateQrCodeView(shareUrl);


        } else {
            grouponScrollView.setVisibility(View.GONE);
            customScrollView.setVisibility(View.VISIBLE);

            generateQrCodeView(courseDetailData.card_share_url);
            titleView.setText(courseDetailData.title);
            desView.setText(courseDetailData.card_time_desc);
            ImageRender.getInstance().setImage(avatarView, courseDetailData.teacher_icon, R.drawable.defaultavatar_default, AvatarUtils.getMyDefaultAvatar());
            setCourseType(courseDetailData.card_course_type);
            teacherNameView.setText(courseDetailData.teacher_name);
            teacherDesView.setText(courseDetailData.teacher_intro);


            // Type 1 (open course) uses its own price view
            if (courseDetailData.card_course_type == 1) {
                openCoursePriceView.setVisibility(View.VISIBLE);
                classCoursePriceContainer.setVisibility(View.GONE);
            } else {
                openCoursePriceView.setVisibility(View.GONE);
                classCoursePriceContainer.setVisibility(View.VISIBLE);
                // Courses other than open courses always show the price with a currency prefix;
                // the tag and the struck-through original price appear only when
                // spike_price_status is 1.
                classCourseSeckillPrice.setText("¥ " + courseDetailData.price);
                if (courseDetailData.spike_price_status == 1) {
                    classCourseTagView.setVisibility(View.VISIBLE);
                    classCourseOriginalPrice.setVisibility(View.VISIBLE);
                    classCourseOriginalPrice.setText(" " + courseDetailData.orig_price + " ");
                    // setFlags replaces all of the paint's flags, so anti-aliasing is set again
                    // next to the strike-through.
                    classCourseOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                } else {
                    classCourseTagView.setVisibility(View.GONE);
                    classCourseOriginalPrice.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Save takes a snapshot first and saves it only if the bitmap is not null; otherwise it
        // shows an error toast and fetches the detail again.
        int id = v.getId();
        if (id == R.id.sharecourseactivity_share_save_container) {
            snapShot();
            if (snapShotBitmap != null) {
                saveImageToGalleryAfterPermissionAllow(snapShotBitmap);
            } else {
                ToastManager.getInstance().showToastCenter(this, "保存图片失败", ToastManager.TOAST_TYPE.ERROR);
                loadData();
            }
        } else if (id == R.id.sharecourseactivity_share_weixin_container) {
            share2WX();
        } else if (id == R.id.sharecourseactivity_share_weixin_circle_container) {
            share2PYQ();
        }
        // Every click is logged with the view id, including ids not matched above.
        GTLoganUtil.w("log_tag_share", String.valueOf(v.getId()));

    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    /**
     * Both share methods snapshot the visible card first and send it as an image message with a
     * null second argument: to Moments here, and to a WeChat chat in share2WX.
     */
    public void share2PYQ() {
        snapShot();
        ShareMessage shareMessage = new ShareMessageFactory().create(snapShotBitmap, null);
        Sharer.getWeChatMomentsPlatform().share(shareMessage);
    }

    public void share2WX() {
        snapShot();
        ShareMessage shareMessage = new ShareMessageFactory().create(snapShotBitmap, null);
        Sharer.getWeChatPlatform().share(shareMessage);
    }
}
