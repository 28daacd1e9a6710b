/*
 * Shows a bottom-anchored dialog for sharing a group-order course to two messaging platforms,
 * either as a link or as a rendered poster image, or for saving that poster to the album. Callers
 * hand in the data through setData before the dialog is shown. onCreate then binds the views and
 * fills the poster card from that data, including a QR code built from the share URL and a member
 * count written in Chinese numerals by toChineseNumber. The posterShown flag steers onClick:
 * before the poster tap the share buttons send a link message, and after it they capture the
 * poster card as a bitmap instead. Each capture is kept in posterBitmaps so that destroy can
 * recycle it later.
 */
package com.callaria.superclass.order.adjust.ui.activity.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.callaria.superclass.base.utils.ImageUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.common.share.manager.platform.model.ShareMessage;
import com.callaria.superclass.common.share.manager.platform.wechat.ShareMessageFactory;
import com.callaria.superclass.common.util.UploadHubble;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.GroupOrderShareData;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.view.label.LabelContainerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareCourseDialog extends Dialog implements View.OnClickListener {
    private ImageView closeButton;
    private TextView shareTitle;
    private TextView shareCancel;
    private TextView shareWeixinText;
    private TextView sharePyqText;
    private TextView sharePosterText;
    private ImageView shareWeixinIcon;
    private ImageView sharePyqIcon;
    private ImageView sharePosterIcon;

    private CardView posterCard;
    private View separateLine;
    private ImageView teacherPicture;
    private TextView teacherName;
    private TextView teacherDesc;
    private LabelContainerView teacherLabelContainer;

    private TextView coursePrice;
    private TextView groupMemberCount;
    private TextView groupOrderOriginPrice;
    private TextView courseTitle;
    private TextView courseTime;
    private TextView courseDesc;
    private TextView courseOriginPriceBottom;
    private TextView coursePriceBottom;
    private TextView tipsBottom;
    private ImageView qrCode;

    /**
     * Starts false and is set true by the first poster tap; nothing sets it back, so once the
     * poster is shown the dialog stays in poster mode.
     */
    private boolean posterShown;
    private Context context;

    private GroupOrderShareData shareData;
    /**
     * Selects which click-event id each track method reports; only the values 0 to 3 report
     * anything.
     */
    private int shareSource;

    /**
     * Created lazily by captureBitmap and holds every capture, null ones included, until destroy
     * recycles them.
     */
    private List<Bitmap> posterBitmaps;

    private final int liveCourseType = 23;

    public ShareCourseDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
        this.context = context;
    }

    /**
     * Indexed by digit position counted from the right, where index 0 is the ones place; the ten,
     * hundred and thousand units repeat after 万 and 亿, giving 13 positions in all.
     */
    public static String CN_UNITS[] = {"个", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千", "万"};
    public static String CN_CHARS[] = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * 四位单位一组，从低位开始不断累加一次
     */
    public static int UNIT_STEP = 4;

    /**
     * Builds the reading as tokens from the lowest digit upward, pushing each unit before its
     * digit so that, after the reverse, every digit precedes its unit. Numbers longer than 13
     * digits return an empty array. Trace for 105: the loop yields [个,五,零,百,一], the reverse gives
     * 一百零五个, and the trailing 个 is dropped to give 一百零五.
     */
    private String[] toChineseParts(long number, boolean zeroOne) {
        if (number < 10) {
            return new String[]{CN_CHARS[((int) number)]};
        }
        char[] arr = String.valueOf(number).toCharArray();
        if (arr.length > CN_UNITS.length) {
            return new String[]{};
        }
        List<String> result = new ArrayList<>(arr.length * 2);
        int w = 0;
        boolean preStep = false;
        boolean needZero;
        boolean isZero;
        boolean isUnitStep;
        // w is the position of arr[i] from the right, so it also indexes CN_UNITS.
        for (int i = arr.length - 1; i >= 0; i--) {
            String wStr = CN_CHARS[arr[i] - '0'];
            w = arr.length - i - 1;
            String unitStr = CN_UNITS[w];

            //this char is zero?
            isZero = arr[i] == '0';

            //the first behind this char is zero?
            needZero = (i + 1) < arr.length && arr[i + 1] == '0';

            //follow the unit too mach years, add a extra unit
            isUnitStep = (w >= UNIT_STEP && (w % UNIT_STEP == 0));

            //if this char is a unit step, and the pre char is a unit step too.
            //remove pre unit step, and add a empty number
            if (isUnitStep && preStep) {
                // Reached when a group boundary follows a boundary that was added without a digit,
                // which means the whole four-digit group between them was zero. Trace for
                // 100000000: 万 is pushed bare at w=4, and at w=8 it is removed and 亿 takes its
                // place, giving 一亿 rather than 一亿万.
                int index = result.size();
                result.remove(index - 1);
                String zero = CN_CHARS[0];
                // After the removal, index - 2 is the new last token, so a 零 is inserted only when
                // one is not already there, which keeps zeros from doubling.
                if (!zero.equals(result.get(index - 2))) {
                    result.add(CN_CHARS[0]);
                }
            }

            //zero or need a unit
            if (!isUnitStep && isZero) {
            } else {
                // Units are added for every nonzero digit and for every group boundary even when
                // its digit is zero, so 万 and 亿 still appear; preStep records that a boundary went
                // in without a digit.
                result.add(unitStr);
                preStep = isUnitStep;
            }
            //add the digit unless it is a zero that can be skipped
            if (!isZero || ((!needZero && !isUnitStep))) {
                // A zero digit is written only when the next lower digit was nonzero and it is not
                // a boundary, so a run of zeros collapses to a single 零. For 1005 this keeps one 零
                // between 千 and 五.
                result.add(wStr);
                preStep = false;
            }
        }
        // The tokens were collected lowest place first, so reversing them restores reading order.
        Collections.reverse(result);
        //reduce nu, eg:100 is 一百 not 一百零
        int index = result.size() - 1;
        // The last token is 个 when the ones digit is nonzero, or 零 when it is zero (as in 100 or
        // 10); either way it is dropped.
        String str = result.get(index);
        if (CN_CHARS[0].equals(str) || CN_UNITS[0].equals(str)) {
            result.remove(index);
        }
        //一十五  十五
        if (zeroOne) {
            // Only reached for numbers of ten or more, since smaller ones return early, so at
            // least two tokens exist here. It applies only when the second token is the 十 unit, so
            // 115 keeps its leading 一 and 15 becomes 十五.
            String s1 = result.get(0);
            String s2 = result.get(1);
            if (s1.equals(CN_CHARS[1]) && s2.startsWith(CN_UNITS[1])) {
                result.remove(0);
            }
        }
        String[] strArr = new String[result.size()];
        strArr = result.toArray(strArr);
        return strArr;
    }

    /**
     * Joins the tokens into one string, which is empty when the number has more than 13 digits.
     */
    private String toChineseNumber(long number, boolean zeroOne) {
        String[] arr = toChineseParts(number, zeroOne);
        StringBuffer buffer = new StringBuffer(32);
        for (String cn : arr) {
            buffer.append(cn);
        }
        return buffer.toString();
    }

    /**
     * Needs the content view in place, so onCreate calls it only after setContentView. Each share
     * option's icon and text get the same listener, so either one reaches the same branch in
     * onClick.
     */
    private void bindViews() {
        closeButton = findViewById(R.id.dialog_close);
        posterCard = findViewById(R.id.share_poster);
        teacherPicture = findViewById(R.id.teacher_picture);
        teacherName = findViewById(R.id.teacher_name);
        teacherDesc = findViewById(R.id.teacher_desc);
        teacherLabelContainer = findViewById(R.id.teacher_label_container);

        coursePrice = findViewById(R.id.course_price);
        groupMemberCount = findViewById(R.id.group_member_count);
        groupOrderOriginPrice = findViewById(R.id.group_order_origin_price);
        courseTitle = findViewById(R.id.course_title);
        courseTime = findViewById(R.id.course_time);
        courseDesc = findViewById(R.id.course_desc);
        courseOriginPriceBottom = findViewById(R.id.course_origin_price_bottom);
        coursePriceBottom = findViewById(R.id.course_price_bottom);
        tipsBottom = findViewById(R.id.tips_bottom);
        qrCode = findViewById(R.id.qr_code);

        shareTitle = findViewById(R.id.share_title);
        shareCancel = findViewById(R.id.share_cancel);

        shareWeixinText = findViewById(R.id.share_weixin_text);
        sharePyqText = findViewById(R.id.share_pyq_text);
        sharePosterText = findViewById(R.id.share_poster_text);

        shareWeixinIcon = findViewById(R.id.share_weixin_icon);
        sharePyqIcon = findViewById(R.id.share_pyq_icon);
        sharePosterIcon = findViewById(R.id.share_poster_icon);

        separateLine = findViewById(R.id.separate_line);

        closeButton.setOnClickListener(this);
        shareWeixinIcon.setOnClickListener(this);
        shareWeixinText.setOnClickListener(this);
        sharePyqIcon.setOnClickListener(this);
        sharePyqText.setOnClickListener(this);
        sharePosterIcon.setOnClickListener(this);
        sharePosterText.setOnClickListener(this);
        shareCancel.setOnClickListener(this);
    }

    /**
     * Copies the drawing cache with createBitmap before the cache is switched off, so the returned
     * bitmap outlives the cached one. When no cache is available the result is null, and it is
     * still recorded in posterBitmaps.
     */
    private Bitmap captureBitmap(ViewGroup view) {
        Bitmap bmp = null;
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache(true);
        Bitmap bitMap = view.getDrawingCache();
        if (bitMap != null) {
            Bitmap bitmap1 = Bitmap.createBitmap(bitMap);
            bmp = ImageUtils.compressImage(bitmap1);
            view.setDrawingCacheEnabled(false);
        }


        if (posterBitmaps == null) {
            posterBitmaps = new ArrayList<>();
        }
        posterBitmaps.add(bmp);

        return bmp;
    }


    /**
     * Dereferences shareData straight away, so setData must run before the dialog is shown. The
     * teacher and group sections are skipped when their objects are null, and the QR code sits
     * inside the group section, so it needs both groupInfo and a non-empty shareUrl.
     */
    private void fillViews() {
        if (shareData.teacherInfo != null) {
            ImageRender.getInstance().setImage(teacherPicture, shareData.teacherInfo.teacherImage, R.drawable.default_teacher_image);
            teacherName.setText(shareData.teacherInfo.teacherName);
            teacherDesc.setText(shareData.teacherInfo.teacherDesc);
            teacherLabelContainer.setLabelData(shareData.teacherInfo.teacherTags, false);
        }

        if (shareData.groupInfo != null) {
            coursePrice.setText(shareData.groupInfo.groupPrice);
            // The RMB prefix plus the original price is struck through, and the same strikethrough
            // span is also applied to the bottom original-price line.
            String price = context.getResources().getString(R.string.RMB) + shareData.originPrice;
            SpannableString span = new SpannableString(price);
            StrikethroughSpan strikethrough = new StrikethroughSpan();
            span.setSpan(strikethrough, 0, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            groupOrderOriginPrice.setText(span);
            // The member count is written with zeroOne set, so 3 becomes 三 and 12 becomes 十二
            // rather than 一十二.
            groupMemberCount.setText(String.format(context.getResources().getString(R.string.group_count), toChineseNumber(shareData.groupInfo.groupCount, true)));
            SpannableString originPrice = new SpannableString(String.format(context.getResources().getString(R.string.course_origin_price), shareData.originPrice));
            originPrice.setSpan(strikethrough, 0, originPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            courseOriginPriceBottom.setText(originPrice);
            SpannableString groupPrice = new SpannableString(String.format(context.getResources().getString(R.string.course_group_price_limit_time), shareData.groupInfo.groupPrice));
            // Enlarges the group price to 30 dip starting at character 5 of the formatted text, so
            // course_group_price_limit_time must place the price at offset 5 for the span to cover
            // it exactly.
            groupPrice.setSpan(new AbsoluteSizeSpan(30, true),5,5+shareData.groupInfo.groupPrice.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            coursePriceBottom.setText(groupPrice);


            if (!android.text.TextUtils.isEmpty(shareData.shareUrl)) {
                Bitmap bitmap = ImageUtils.generateBitmap(shareData.shareUrl, 400, 400);
                qrCode.setImageBitmap(bitmap);
            }


        }

        // Courses whose courseType equals liveCourseType get the fixed tag "联报"; all others are
        // tagged with subjectFullName.
        com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(context, courseTitle, shareData.title, shareData.courseType == liveCourseType ? "联报" : shareData.subjectFullName, 14);
        courseTime.setText(shareData.courseTime);
        courseDesc.setText(String.format(context.getResources().getString(R.string.course_total_count), shareData.courseCountDesc));
    }

    /**
     * Reports one click event per source value 0 to 3; the two methods below follow the same
     * pattern for their own buttons.
     */
    private void trackPyqClick(int shareSource) {
        if (shareSource == 1) {
            UploadHubble.getInstance().commitClick(context, "6941510751774720");
        } else if (shareSource == 2) {
            UploadHubble.getInstance().commitClick(context, "6947854138763264");
        } else if (shareSource == 3) {
            UploadHubble.getInstance().commitClick(context, "6947887127816192");
        } else if (shareSource == 0) {
            UploadHubble.getInstance().commitClick(context, "6947756353677312");
        }
    }

    private void trackPosterClick(int shareSource) {
        if (shareSource == 1) {
            UploadHubble.getInstance().commitClick(context, "6941513717016576");
        } else if (shareSource == 2) {
            UploadHubble.getInstance().commitClick(context, "6947855210801152");
        } else if (shareSource == 3) {
            UploadHubble.getInstance().commitClick(context, "6947887911233536");
        } else if (shareSource == 0) {
            UploadHubble.getInstance().commitClick(context, "6947757908584448");
        }
    }

    private void trackWxClick(int shareSource) {
        if (shareSource == 1) {
            UploadHubble.getInstance().commitClick(context, "6941509971961856");
        } else if (shareSource == 2) {
            UploadHubble.getInstance().commitClick(context, "6947853060106240");
        } else if (shareSource == 3) {
            UploadHubble.getInstance().commitClick(context, "6947886236067840");
        } else if (shareSource == 0) {
            UploadHubble.getInstance().commitClick(context, "6947755551582208");
        }
    }

    /**
     * Wraps the captured poster bitmap into a message, passing null as the factory's second
     * argument, and sends it to the moments platform.
     */
    public static void shareToPyq(Bitmap bitmap) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage message = factory.create(bitmap, null);
        Sharer.getWeChatMomentsPlatform().share(message);
    }

    /**
     * Same as shareToPyq, but sends the message to the chat platform.
     */
    public static void shareToWx(Bitmap bitmap) {
        ShareMessageFactory factory = new ShareMessageFactory();
        ShareMessage message = factory.create(bitmap, null);
        Sharer.getWeChatPlatform().share(message);

    }

    /**
     * The dialog never calls this itself, so the owner must call it once the posters are no longer
     * needed. Each slot is set to null after recycling, and the list keeps its size.
     */
    public void destroy() {
        if (posterBitmaps != null && posterBitmaps.size()>0){
            for (int i=0;i<posterBitmaps.size();i++){
                if (posterBitmaps.get(i) != null && !posterBitmaps.get(i).isRecycled()){
                    posterBitmaps.get(i).recycle();
                    posterBitmaps.set(i,null);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Every share tap is tracked first, whichever mode the dialog is in.
        if (id == R.id.share_weixin_icon || id == R.id.share_weixin_text) {
            trackWxClick(shareSource);
            if (!posterShown) {
                // In link mode the tap only records the click when linkShare is absent.
                if (shareData.linkShare != null) {
                    shareWX(shareData.linkShare.title, shareData.linkShare.content, shareData.shareUrl, shareData.linkShare.image);
                }
            } else {
                shareToWx(captureBitmap(posterCard));
            }
        } else if (id == R.id.share_pyq_icon || id == R.id.share_pyq_text) {
            trackPyqClick(shareSource);
            if (!posterShown) {
                if (shareData.linkShare != null) {
                    sharePYQ(shareData.linkShare.title, shareData.linkShare.content, shareData.shareUrl, shareData.linkShare.image);
                }
            } else {
                shareToPyq(captureBitmap(posterCard));
            }
        } else if (id == R.id.share_poster_icon || id == R.id.share_poster_text) {
            trackPosterClick(shareSource);
            // The first poster tap changes the layout instead of sharing: the window grows to full
            // height, cancel and the separator are hidden, the close button and poster card
            // appear, and the poster button becomes a save button.
            if (!posterShown) {
                posterShown = true;
                Window window = getWindow();
                if (window != null) {
                    WindowManager.LayoutParams layoutParams1 = window.getAttributes();
                    layoutParams1.height = WindowManager.LayoutParams.MATCH_PARENT;
                    window.setAttributes(layoutParams1);
                }
                shareCancel.setVisibility(View.GONE);
                separateLine.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);

                posterCard.setVisibility(View.VISIBLE);
                shareTitle.setText(context.getResources().getString(R.string.share_poster_title));
                sharePosterText.setText(context.getResources().getString(R.string.save_poster));
                sharePosterIcon.setImageResource(R.drawable.save_poster);
            } else {
                // From the second tap on, the poster card is captured and saved, and a failed
                // capture shows the error toast in saveToLocal.
                saveToLocal(context, captureBitmap(posterCard));
            }
        } else if (id == R.id.share_cancel || id == R.id.dialog_close) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_course);

        // The dialog starts full width and only as tall as its content at the bottom of the
        // screen; poster mode later switches the height to MATCH_PARENT.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);

        bindViews();
        fillViews();
    }

    /**
     * A null bitmap, as captureBitmap returns when no drawing cache is available, produces an
     * error toast instead of a save.
     */
    public void saveToLocal(Context context, Bitmap bitmap) {
        if (bitmap != null) {
            ImageOption saveOption = new ImageOption();
            saveOption.setUseCustomToast(true);
            ImageOperateExtKt.saveToAlbum(bitmap, context, saveOption);
        } else {
            ToastManager.getInstance().showToastCenter(context, "保存图片失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * Has to be called before show, because onCreate fills the views from these values and onClick
     * reads them on every tap.
     */
    public void setData(GroupOrderShareData shareData, int shareSource) {
        this.shareData = shareData;
        this.shareSource = shareSource;
    }

    /**
     * Builds a link message from the title, description, target URL and image URL and sends it to
     * the moments platform; shareWX does the same for the chat platform.
     */
    public void sharePYQ(String title, String des, String url, String imgUrl) {
        ShareMessageFactory factory = new ShareMessageFactory();

        ShareMessage message = factory.create(title, des, url, imgUrl);
        Sharer.getWeChatMomentsPlatform().share(message);
    }

    public void shareWX(String title, String des, String url, String imgUrl) {
        ShareMessageFactory factory = new ShareMessageFactory();

        ShareMessage message = factory.create(title, des, url, imgUrl);
        Sharer.getWeChatPlatform().share(message);
    }
}
