/*
 * Renders one public-class card in a home-page banner from either of two sources: course data from
 * the course list, or a configured banner whose material carries its fields as a positional list
 * of strings. Each setData overload fills the shared title, teacher, price and enroll views, picks
 * a teacher background from the card's slot, and installs the card's click listener last. That
 * listener is replaced on every call, so the most recent overload decides whether a tap opens
 * course detail or the banner's jump target. The enroll button only gets its own listener for free
 * items, through setFreeButtonClickListener.
 */
package com.callaria.superclass.courser.homepage.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.network.bean.ClassCourseData;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.router.event.PublicCourseClickEvent;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 公开课介绍view
 */
public class PublicClassBannerView extends FrameLayout {

    /**
     * Assigned after initView in the constructor; initView uses its context parameter instead,
     * while later drawable and string lookups read this field.
     */
    private final Context mContext;
    private TextView nameView;
    private TextView introductionView;
    private TextView priceLabel;
    private TextView price;
    private TextView enrollView;
    private TextView enrollCountView;
    private View dividerLine;
    private View viewLine;
    private ImageView teacherImageView;
    /**
     * Only set by the course overload; the banner overload leaves it as it was, and
     * publicClassCardClick does nothing while it is null.
     */
    private ClassCourseData courseData;
    private ValdeNixBanner banner;
    /**
     * Kept from the last course binding so the click statistic reports the button text the user
     * saw.
     */
    private String buttonName;
    private LinearLayout introductionLayout;
    private LinearLayout courseStartTimeLayout;
    private TextView courseStartView;
    private TextView courseStartDescView;
    private String source;
    private String pageSource;
    private String onekeyEnrollSource;
    /**
     * Zero-based slot of the card, used both for the teacher background and, plus one, for click
     * statistics.
     */
    private int position;
    private String subjectId;
    private TextView titleView;
    /**
     * Compiled lazily on the first banner price and reused by later bindings of this view.
     */
    private Pattern pattern;

    /**
     * Card-wide tap handler for course-data bindings.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            publicClassCardClick();
        }
    };

    /**
     * Card-wide tap handler for banner bindings; it reads the banner field, so it relies on a
     * banner having been stored by setData.
     */
    private View.OnClickListener onCrissClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = 0;
            try {
                // The first material entry holds a one-based slot, so "2" becomes index 1. A
                // missing or non-numeric entry throws, and the value stays 0.
                position = Integer.parseInt(banner.material.materialTitleList.get(0)) - 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
            BannerUtils.clickHubble(getContext(), banner, position);
            BannerUtils.jumpToActivity(getContext(), banner);
        }
    };

    /**
     * 点击公开课卡片跳转公开课详情页
     */
    private void publicClassCardClick() {
        if (courseData != null) {
            // The slot is reported one-based and the grade comes from the locally stored grade, so
            // card 0 is uploaded as "1".
            HubbleUtil.publicClassClickUpload(getContext(), pageSource,
                    String.valueOf(position + 1), String.valueOf(
                                    GradeAddressManagerKt.getLocalGradeId()),
                    courseData.courseId, buttonName, subjectId, courseData.clazzId);
            // Courses that have sub-courses open their list first. Only the direct detail jump is
            // guarded against repeated taps.
            if (courseData.hasSubList) {
                ViewUtility.navigateToSubCourseListActivity(
                        getContext(), courseData.courseId, courseData.gradeId);
            } else {
                if (SingleClickUtils.isAllowClick()) {
                    ViewUtility.navigateToClassCourseDetail(
                            getContext(), courseData.clazzId, courseData.gradeId, courseData.courseType, source);
                }
            }
        }
    }


    public PublicClassBannerView(Context context) {
        this(context, null);
    }

    public PublicClassBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicClassBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are inflated and looked up before setData can run, so every view field is
        // non-null from construction on.
        initView(context);
        this.mContext = context;
    }

    private void initView(Context context) {
        // Passing this as root attaches the layout directly under this FrameLayout, and the
        // lookups below search the inflated tree.
        View view = LayoutInflater.from(context).inflate(R.layout.view_banner_publicclassbannerview, this);
        dividerLine = view.findViewById(R.id.divider_line);
        titleView = view.findViewById(R.id.title_view);
        nameView = view.findViewById(R.id.name_view);
        introductionLayout = view.findViewById(R.id.teacher_introduction);
        courseStartTimeLayout = view.findViewById(R.id.course_start_time_container);
        introductionView = view.findViewById(R.id.introduction_view);
        courseStartView = view.findViewById(R.id.course_start_time);
        courseStartDescView = view.findViewById(R.id.course_start_time_suffix);
        priceLabel = view.findViewById(R.id.tv_public_class_price_label);
        price = view.findViewById(R.id.tv_public_class_price);
        enrollView = view.findViewById(R.id.tv_public_class_enroll);
        enrollCountView = view.findViewById(R.id.tv_public_class_enroll_count);
        viewLine = view.findViewById(R.id.view_line);
        teacherImageView = view.findViewById(R.id.teacher_image_view);
    }

    /**
     * Stores the click and statistic context, then fills the views from course data. A null course
     * leaves the views as they were but still installs the card listener.
     */
    public void setData(ClassCourseData classCourseData, int position, String pageSource,
                        String source, String subjectId,String onekeyEnrollSource) {
        this.courseData = classCourseData;
        this.pageSource = pageSource;
        this.position = position;
        this.subjectId = subjectId;
        this.source = source;
        this.onekeyEnrollSource = onekeyEnrollSource;
        if (courseData != null) {
            List<ClassCourseData.LectureInfo> lectureInfoList = courseData.lecturerTeacherList;
            titleView.setText(classCourseData.title);
            // A known next start time takes the teacher row's place. INVISIBLE rather than GONE
            // keeps the card height the same in both modes.
            if (!TextUtils.isEmpty(courseData.nextStartTime)) {
                courseStartTimeLayout.setVisibility(VISIBLE);
                introductionLayout.setVisibility(INVISIBLE);
                courseStartView.setText(courseData.nextStartTime);
                courseStartDescView.setText(courseData.nextStartTimeDesc);
            } else {
                courseStartTimeLayout.setVisibility(INVISIBLE);
                introductionLayout.setVisibility(VISIBLE);
                if(courseData.lecturerTeacherList != null && courseData.lecturerTeacherList.size() > 0){
                    String teacherName = courseData.lecturerTeacherList.get(0).name;
                    // Names over four characters are cut and given the resource suffix, so a
                    // seven-character name shows its first four characters plus that suffix.
                    nameView.setText(TextUtils.isEmpty(teacherName) || teacherName.length() <= 4 ? 
                            courseData.lecturerTeacherList.get(0).name :
                            teacherName.substring(0,4)  + getResources().getString(
                                    R.string.public_classs_banner_view_name_over));
                }
                if (lectureInfoList != null && lectureInfoList.size() > 0) {
                    // Only the first lecturer's tags are shown.
                    List<String> tagList = lectureInfoList.get(0).tagList;
                    if (tagList != null && tagList.size() > 0) {
                        StringBuilder builder = new StringBuilder();
                        // Joins tags with a middle dot, with none after the last one:
                        // ["a","b","c"] gives "a·b·c".
                        for (int i = 0; i < tagList.size(); i++) {
                            builder.append(tagList.get(i));
                            if (i != tagList.size() - 1) {
                                builder.append("·");
                            }
                        }
                        viewLine.setVisibility(VISIBLE);
                        introductionView.setVisibility(VISIBLE);
                        introductionView.setText(builder.toString());
                    } else {
                        introductionView.setVisibility(GONE);
                        viewLine.setVisibility(GONE);
                    }
                } else {
                    // With no lecturers at all, the separator before the introduction is hidden.
                    viewLine.setVisibility(GONE);
                }
            }

            // A zero or negative price counts as free: the label is hidden and "免费" is shown. A
            // free course without sub-courses also lets the enroll button act on its own.
            if (courseData.getPrice() <= 0) {
                if(!courseData.hasSubList) {
                    setFreeButtonClickListener(courseData.isBought, courseData.clazzId, courseData.courseType);
                }
                showPriceView(true, "免费");
            } else {
                showPriceView(false, CourseCommonUtil.getFormatPrice(courseData.getPrice()));
            }

            // Shown on every course binding, because a banner binding may have hidden it earlier.
            enrollCountView.setVisibility(VISIBLE);
            enrollCountView.setText(courseData.enrolInfo);
            enrollView.setText(courseData.subscribeTitle);
            buttonName = courseData.subscribeTitle;

            if (lectureInfoList != null && lectureInfoList.size() > 0) {
                ImageRender.getInstance().setImage(teacherImageView, lectureInfoList.get(0).teacherPicture, 0);
                // Slots 0 and 3 share a gradient. Slots beyond 3 keep whatever background the view
                // already had.
                if (position == 0) {
                    teacherImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_feddba_fdc594));
                } else if (position == 1) {
                    teacherImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_fbd3d3_f79c9c));
                } else if (position == 2) {
                    teacherImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_c4ecff_8fc7f8));
                } else if (position == 3) {
                    teacherImageView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_feddba_fdc594));
                }
            }
        }
        // Set at the end so a recycled view drops the banner listener from an earlier banner
        // binding.
        setOnClickListener(onClickListener);
    }

    /**
     * Materials are read by index: 0 is the one-based slot, 1 the title, 2 the teacher name, 3 the
     * introduction, 4 the price, 5 the enroll count, 6 the button text. Each field is only shown
     * when the list is long enough to hold it. An empty or missing list changes nothing except the
     * click listener.
     */
    public void setData(ValdeNixBanner banner, String source) {
        if (banner != null && banner.material != null
                && banner.material.materialTitleList != null
                && banner.material.materialTitleList.size() > 0) {
            // Banners have no start time, so the teacher row is always shown.
            courseStartTimeLayout.setVisibility(INVISIBLE);
            introductionLayout.setVisibility(VISIBLE);
            this.banner = banner;
            this.source = source;
            if (banner.material.materialTitleList.size() >= 2) {
                titleView.setText(banner.material.materialTitleList.get(1));
            }
            if (banner.material.materialTitleList.size() >= 3) {
                String nameCode = banner.material.materialTitleList.get(2);
                // Uses the same four-character cut and suffix as lecturer names in the course
                // overload.
                nameView.setText(TextUtils.isEmpty(nameCode) || nameCode.length() <= 4 ? nameCode :
                        nameCode.substring(0,4) + getResources().getString(R.string.public_classs_banner_view_name_over));
            }
            // An empty introduction hides both the text and its separator line, so no dangling
            // divider remains.
            if (banner.material.materialTitleList.size() >= 4 && !TextUtils.isEmpty(banner.material.materialTitleList.get(3))) {
                viewLine.setVisibility(VISIBLE);
                introductionView.setVisibility(VISIBLE);
                introductionView.setText(banner.material.materialTitleList.get(3));
            } else {
                introductionView.setVisibility(GONE);
                viewLine.setVisibility(GONE);
            }

            // A missing or empty price clears the text so a previous binding's price does not
            // linger.
            if (banner.material.materialTitleList.size() >= 5 && !TextUtils.isEmpty(banner.material.materialTitleList.get(4))) {
                String priceValue = banner.material.materialTitleList.get(4);
                if (pattern == null) {
                    pattern = Pattern.compile("\\d+");
                }
                // Text containing any digit gets mixed sizes. Text without digits, such as a plain
                // label, is shown whole at 17sp.
                if (pattern.matcher(priceValue).find()) {
                    showPriceForYaoGuang(priceValue);
                } else {
                    price.setTextSize(17);
                    price.setText(priceValue);
                }
            } else {
                price.setText("");
            }


            // Signed-out users are styled as not bought, and the item is treated as free, so the
            // enroll button can still start the enrollment event.
            if(!SignInUser.getInstance().isSignIn()) {
                executePrice(false, true);
            } else {
                executePrice(banner.isBought, banner.isFree);
            }
            // Banner prices carry their own wording, so the separate price label is hidden.
            priceLabel.setVisibility(GONE);

            if (banner.material.materialTitleList.size() >= 6 && !TextUtils.isEmpty(banner.material.materialTitleList.get(5))) {
                enrollCountView.setVisibility(VISIBLE);
                enrollCountView.setText(banner.material.materialTitleList.get(5));
            } else {
                enrollCountView.setVisibility(GONE);
            }

            if (banner.material.materialTitleList.size() >= 7 && !TextUtils.isEmpty(banner.material.materialTitleList.get(6))) {
                String material = banner.material.materialTitleList.get(6);
                // Button text is limited to four characters plus "...": "ABCDE" becomes "ABCD...".
                // Without text, the default string resource is used.
                enrollView.setText(material.length() > 4 ? material.substring(0, 4) + "..." : material);
            } else {
                enrollView.setText(mContext.getResources().getString(R.string.public_classs_banner_view_bt));
            }

            ImageRender.getInstance().setImage(teacherImageView, banner.material.icon, 0);
            if (banner.material.materialTitleList.size() >= 1) {
                int position = 0;
                try {
                    position = Integer.parseInt(banner.material.materialTitleList.get(0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only slots 1 to 4 change the background, mapped to the zero-based cases of
                // setTeacherBackground. Zero, out-of-range or unparsable values leave it
                // unchanged.
                if (position > 0 && position < 5) {
                    setTeacherBackground(position - 1);
                }
            }
        }
        // Always replaces the card listener, even when the banner was rejected above.
        setOnClickListener(onCrissClickListener);
    }

    /**
     * Styles the enroll button from the bought state before any checks, so the colors change even
     * when the method returns early. The button click is only wired when the jump URL names both
     * an action type and a class number.
     */
    private void executePrice(boolean isBought, boolean isFree) {
        if(banner != null && banner.material != null
                && banner.material.extra != null) {
            Drawable background = ContextCompat.getDrawable(getContext(),
                    isBought ? R.drawable.bt_bg_enroll : R.drawable.bg_purchase_course);
            int wrapColor = isBought ? 0xff333f4f : 0xffffffff;
            enrollView.setTextColor(wrapColor);
            enrollView.setBackground(background);
            String target = banner.material.extra.url;

            if(TextUtils.isEmpty(target)) {
                return;
            }
            String actionType = CommonDataUtils.getUrlTargetValue(target, "action_type", "");
            if (TextUtils.isEmpty(actionType)) {
                return;
            }
            String clazzNumber = CommonDataUtils.getUrlTargetValue(target, "clazz_number", "");
            if(TextUtils.isEmpty(clazzNumber)) {
                return;
            }
            // Paid banners install no enroll listener here.
            if (isFree) {
                setFreeButtonClickListener(isBought, clazzNumber, banner.courseType);
            }
        }
    }

    /**
     * Captures the arguments at bind time. Unbought items post an enrollment event with this
     * view's one-key source over the default EventBus, while bought items fall back to the card
     * click. The fixed statistic is uploaded after either branch on every tap.
     */
    private void setFreeButtonClickListener(boolean isBought, String clazzNumber, int subjectType) {
        enrollView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isBought) {
                    EventBus.getDefault().post(new PublicCourseClickEvent(clazzNumber, subjectType,
                            onekeyEnrollSource,
                            PublicCourseClickEvent.homeType));
                } else {
                    publicClassCardClick();
                }
                UploadHubbleStatistical.getInstance().put("source",
                        "tj166687313330454528z").commit(getContext(), "7966029772384256");
            }
        });
    }

    /**
     * Maps zero-based slots 0 to 3 to gradients, with 0 and 3 sharing one. Other slots leave resId
     * at -1, and the background is left untouched.
     */
    private void setTeacherBackground(int position) {
        int resId = -1;
        switch (position) {
            case 0:
                resId = R.drawable.bg_feddba_fdc594;
                break;
            case 1:
                resId = R.drawable.bg_fbd3d3_f79c9c;
                break;
            case 2:
                resId = R.drawable.bg_c4ecff_8fc7f8;
                break;
            case 3:
                resId = R.drawable.bg_feddba_fdc594;
                break;
            default:
                break;
        }
        if (resId != -1) {
            teacherImageView.setBackground(ContextCompat.getDrawable(mContext, resId));
        }
    }

    /**
     * Splits on digit runs so each non-digit segment can be shrunk to 14dp while the digits keep
     * the view's current size.
     */
    private void showPriceForYaoGuang(String priceValue) {
        // For "¥99起" the split gives "¥" and "起". Their spans cover 0 to 1 and 3 to 4, leaving
        // "99" at full size.
        String[] strings = priceValue.split("\\d+");
        Spannable spannable = new SpannableString(priceValue);
        for (String str : strings) {
            // indexOf locates the first occurrence of each segment, so repeated identical segments
            // resolve to the same range.
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtils.dp2px(mContext, 14)),
                    priceValue.indexOf(str), priceValue.indexOf(str) + str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        price.setText(spannable);
    }

    /**
     * 出价UI显示适配
     */
    private void showPriceView(boolean isFree, String priceValue) {
        // Free prices drop the label and use 17sp. Paid prices show the label and a larger 22sp
        // amount.
        priceLabel.setVisibility(isFree ? GONE : VISIBLE);
        if (isFree) {
            price.setTextSize(17);
        } else {
            price.setTextSize(22);
        }
        price.setText(priceValue);
    }

    /**
     * 移除分割线
     */
    public void dismissDividerLine() {
        // Lets a caller hide the top divider, for example on a card that should not show a
        // separator above it.
        dividerLine.setVisibility(GONE);
    }
}
