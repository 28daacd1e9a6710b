/*
 * Renders one class row in a course list: teachers, time line, lecture count, title with a subject
 * tag, price, difficulty, and an optional extra strip of comment or promotion tags. setData is the
 * entry point. It stores the row data and position, then calls bindTeachers, setPriceViews and
 * renderTags in that order, and renderTags reports the row as shown, tagged with the kind of strip
 * it built. The click listener reads the same fields, so it acts on the latest binding.
 * DiscountViews made for promotion tags are kept in a list so destroy() can release them.
 */
package com.valdenix.course.ui.view.classlist;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdenix.course.R;
import com.valdenix.course.api.model.classlist.SubCourseData;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.common.bean.PromotionInfo;
import com.callaria.superclass.common.image.utils.StringUtils;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.DifficultyLevelTagView;

import java.util.ArrayList;
import java.util.List;

public class ClassItemView extends FrameLayout {
    //图片
    private CircularImage firstTeacherAvatar2;
    private CircularImage secondTeacherAvatar2;
    private CircularImage firstTeacherAvatar;
    //文字
    private TextView priceView;
    private View priceTipView;
    private TextView firstTeacherName2;
    private TextView firstTeacherName;
    private TextView secondTeacherName2;
    private TextView teacherTagView;
    private TextView teacherRoleView;
    private TextView courseCountView;
    private TextView timeView;
    private TextView courseTitleView;
    private DifficultyLevelTagView difficultyView;

    private View thirdTeacherContainer;
    /**
     * Row data from the last setData. Until then it is null, so a click only reports and
     * renderTags does nothing.
     */
    private SubCourseData.ClazzData clazzData;
    private View dividerView;
    private View bottomMarginView;
    private LinearLayout extraInfoLayout;
    private SubCourseData subCourseData;
    /**
     * Kind of strip last built, sent with the show and click reports. It starts as normal and
     * carries over between bindings of a recycled view.
     */
    private String trackType="normal";

    /**
     * Zero-based row index; the reports send position + 1.
     */
    private int position;
    /**
     * Set through setGrade by the adapter, and passed to the reports and to the detail screen.
     */
    private int grade;
    /**
     * Created lazily and cleared on every renderTags. It holds the DiscountViews currently shown in
     * extraInfoLayout, so destroy() reaches all of them.
     */
    private List<DiscountView> discountViews;


    public ClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }


    public ClassItemView(Context context) {
        this(context,null);
    }

    public ClassItemView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * Inflates the row layout into this FrameLayout and looks up each child view once, so later
     * bindings only set content.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_classcourse_subcourseitemview, this);
        this.priceView = findViewById(R.id.discoveritemview_class_price);
        this.priceTipView = findViewById(R.id.discoveritemview_class_price_tip);
        this.courseTitleView = findViewById(R.id.courseitemview_tilte_view);
        this.difficultyView =  findViewById(R.id.subcourseitemview_ll_difficulty);
        this.timeView = findViewById(R.id.discoveritemview_class_time);
        this.courseCountView = findViewById(R.id.discoveritemview_class_course_count);
        this.firstTeacherAvatar2 = findViewById(R.id.subcourseitemview_first_teacher_avatar2);
        this.firstTeacherName2 = findViewById(R.id.subcourseitemview_first_teacher_name2);
        this.thirdTeacherContainer = findViewById(R.id.subcourseitemview_third_teacher_container);

        this.teacherTagView = findViewById(R.id.teacher_tag_view);
        this.teacherRoleView = findViewById(R.id.teacher_role_view1);
        this.firstTeacherAvatar =  findViewById(R.id.subcourseitemview_first_teacher_avatar);
        this.firstTeacherName =  findViewById(R.id.subcourseitemview_first_teacher_name);
        this.secondTeacherAvatar2 =  findViewById(R.id.subcourseitemview_second_teacher_avatar2);
        this.secondTeacherName2 =  findViewById(R.id.subcourseitemview_second_teacher_name2);
        this.bottomMarginView = findViewById(R.id.discoveritemview_class_bottom_margin);
        this.dividerView = findViewById(R.id.discoveritemview_class_divider);
        this.extraInfoLayout = findViewById(R.id.discoveritemview_class_extra_info);
        // One listener serves the view's whole lifetime and reads the fields at click time.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported even when no data is bound, but navigation happens only
                // when clazzData is set.
                HubbleUtil.subClassCourseItemClick(getContext(),trackType,String.valueOf(position + 1), String.valueOf(grade));
                if (null != clazzData) {
                    GlobalData.getInstance().setBackFromClassCourseDetailActivity(true);
                    ViewUtility.navigateToClassCourseDetail(ClassItemView.this.getContext(),
                            clazzData.courseId,
                            ClassItemView.this.grade,
                            clazzData.courseType, IAppContext.Companion.get().getEnrollSource("course_list"));
                }
            }
        });
    }

    private void trackShow(String type) {
        HubbleUtil.subClassCourseItemShow(getContext(),type,String.valueOf(position + 1), String.valueOf(grade));
    }

    /**
     * Rebuilds the strip below the row according to clazzData.type: nothing, a comment, plain
     * promotion titles, or DiscountViews. It then sends one show report.
     */
    private void renderTags() {
        if (null == clazzData) {
            return;
        }

        // Old strip children are removed, and the previous binding's DiscountViews get destroy()
        // before the list is cleared. Clearing first would drop them without destroy().
        extraInfoLayout.removeAllViews();
        destroy();
        if (discountViews != null) {
            discountViews.clear();
        }
        // The no-tag type hides the divider and the strip, shows the bottom margin instead, and
        // returns after its own show report.
        if (clazzData.type == SubCourseData.ClazzData.TYPE_NO_DISPLAY) {
            // 没tag
            dividerView.setVisibility(GONE);
            extraInfoLayout.setVisibility(GONE);
            bottomMarginView.setVisibility(VISIBLE);
            trackType = "normal";
            trackShow(trackType);
            return;
        } else if (clazzData.type == SubCourseData.ClazzData.TYPE_HAS_COMMENT) {
            // 有热门评论
            CommentView commentView = new CommentView(getContext());
            // Without commentInfo nothing is added, and trackType keeps the value the previous
            // binding left.
            if (null != clazzData.commentInfo) {
                commentView.showUserAvatar(clazzData.commentInfo.userIconUrl);
                commentView.showComment(clazzData.commentInfo.comment);
                extraInfoLayout.addView(commentView);
                trackType = "evaluate";
            }

        } else if (clazzData.type == SubCourseData.ClazzData.TYPE_HAS_DISCOUNT_ONLY) {
            // 有促销tag
            if (null != clazzData.promotionTitleList && clazzData.promotionTitleList.size() > 0) {
                for (String pTagName : clazzData.promotionTitleList) {
                    // Each title becomes a one-line, ellipsized 11sp label with an 8dp gap on its
                    // right, built in code rather than inflated.
                    TextView promoView = new TextView(getContext());
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.rightMargin = DisplayUtils.dp2px(getContext(), 8);
                    promoView.setLayoutParams(layoutParams);
                    promoView.setTextSize(11);
                    promoView.setTextColor(getContext().getResources().getColor(R.color.color_FF3741));
                    promoView.setBackground(getContext().getResources().getDrawable(R.drawable.bg_discount_label));
                    promoView.setPadding(DisplayUtils.dp2px(getContext(), 4), 0, DisplayUtils.dp2px(getContext(), 4), DisplayUtils.dp2px(getContext(), 1));
                    promoView.setMaxLines(1);
                    promoView.setEllipsize(TextUtils.TruncateAt.END);
                    promoView.setGravity(Gravity.CENTER);
                    promoView.setText(pTagName);
                    extraInfoLayout.addView(promoView);
                }
                trackType = "discount";
            }
        } else if (clazzData.type == SubCourseData.ClazzData.TYPE_HAS_DISCOUNT_AND_CONTENT) {
            // 营销tag
            if (null != clazzData.promotionList && clazzData.promotionList.size() > 0) {
                for (PromotionInfo info : clazzData.promotionList) {
                    DiscountView discountView = null;
                    if (null != info) {
                        // Type 1 shows a countdown when remainingTime is positive, and otherwise
                        // shows the remaining-count text when remainingCount is positive. With
                        // neither, an empty DiscountView is still added.
                        if (info.type == 1) {
                            // 限时抢购
                            discountView = new DiscountView(getContext());

                            if (info.remainingTime > 0) {
                                discountView.showLabelAndCountDown(info.tagName, info.remainingTimeTitle, info.remainingTime);
                            } else if (info.remainingCount > 0) {
                                discountView.showLabelAndContent(info.tagName, info.remainingCountTitle);
                            }
                        } else if (info.type == 2 || info.type == 4 || info.type == 3 || info.type == 0) {
                            String content = null;
                            if (info.descList!=null && info.descList.size() > 0) {
                                content = info.descList.get(0);
                            }
                            discountView = new DiscountView(getContext());
                            discountView.showLabelAndContent(info.tagName, content);
                        }
                    }

                    if(discountView != null){
                        extraInfoLayout.addView(discountView);
                        if(discountViews==null){
                            discountViews = new ArrayList<>();
                        }
                        discountViews.add(discountView);
                    }
                }
                trackType = "discount";
            }
        }

        // Reached by every type except the no-tag one, including a type that matches no branch, so
        // the divider and strip show even when the strip is empty.
        trackShow(trackType);
        dividerView.setVisibility(VISIBLE);
        bottomMarginView.setVisibility(GONE);
        extraInfoLayout.setVisibility(VISIBLE);
    }

    /**
     * Calls destroy() on each DiscountView from the latest renderTags. The views stay in the list
     * and in extraInfoLayout, so renderTags clears both itself.
     */
    public void destroy(){
        if(discountViews!=null && discountViews.size()>0){
            for(DiscountView discountView:discountViews){

                if(discountView!=null) discountView.destroy();
            }
        }
    }

    /**
     * Chooses the time line. An active type 1 promotion, one with remaining time or a remaining
     * count, suppresses the sell countdown, and only the introduction shows. Otherwise a positive
     * endSellCountdown appends the countdown tip after the introduction, with its number
     * highlighted.
     */
    private void renderTimeView(String introduction, int endSellCountdown) {
        boolean isCountDown = false;

        if (clazzData != null) {
            if (null != clazzData.promotionList && clazzData.promotionList.size() > 0) {
                for (PromotionInfo info : clazzData.promotionList) {
                    if (null != info && info.type == 1) {
                        if (info.remainingTime > 0 || info.remainingCount > 0) {
                            isCountDown = true;
                            break;
                        }
                    }
                }
            }
        }

        if (!isCountDown) {
            if (endSellCountdown > 0) {
                //课程距离结束报名截止的倒计时
                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(introduction)) {
                    builder.append(introduction + " ");
                }
                // The span runs from startIndex + 4 to endIndex, so it covers exactly the number's
                // digits only when the formatted tip puts the number right after its first four
                // characters. Example: introduction abc gives startIndex 4, and endSellCountdown
                // 12 gives endIndex 4 + 4 + 2 = 10, so characters 8 and 9 are colored and bold.
                int startIndex = builder.length();
                int endIndex = startIndex + 4 + String.valueOf(endSellCountdown).length();
                builder.append(String.format(getResources().getString(R.string.sell_countdown_tip), endSellCountdown));
                Spannable spannable = new SpannableString(builder);
                spannable.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FF7908)), startIndex + 4, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), startIndex + 4, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                timeView.setVisibility(VISIBLE);
                timeView.setText(spannable);
                return;
            } else {
                // Without a countdown the line shows the introduction alone, or is hidden when the
                // introduction is empty.
                if (!TextUtils.isEmpty(introduction)) {
                    timeView.setVisibility(VISIBLE);
                    timeView.setText(introduction);
                } else {
                    timeView.setVisibility(GONE);
                }
            }
        } else {
            // don't change for count down
            if (!TextUtils.isEmpty(introduction)) {
                timeView.setVisibility(VISIBLE);
                timeView.setText(introduction);
            } else {
                timeView.setVisibility(GONE);
            }
        }
    }

    /**
     * Fills the teacher area from teacherList and assistant, and the first teacher goes to
     * firstTeacherAvatar2 and firstTeacherName2. With one teacher, the assistant takes the
     * firstTeacher slots and the third container is hidden. With two or more, the second teacher
     * takes the firstTeacher slots, the assistant takes the secondTeacher2 slots, and the third
     * container shows. A missing person gets the default name and an empty URL with the default
     * drawable.
     */
    private void bindTeachers(SubCourseData.ClazzData courseData) {
        String noTeacherName = getContext().getString(R.string.default_teacher_name);
        if (courseData != null) {

            // 处理老师相关的view
            if (courseData.teacherList != null && courseData.teacherList.size() > 0) {
                // 第一名老师
                ImageRender.getInstance().setImage(firstTeacherAvatar2,
                        courseData.teacherList.get(0).avatarUrl, R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                firstTeacherName2.setText(courseData.teacherList.get(0).name);
                teacherRoleView.setText(StringUtils.getTeacherRoleString(courseData.teacherList.get(0).teacherRole, 1));
                // 其余老师及助教

                if (courseData.teacherList.size() == 1) {

                    thirdTeacherContainer.setVisibility(INVISIBLE);
                    // When an assistant exists, setCounselorRoleView replaces this title text.
                    teacherTagView.setText(getContext().getResources().getString(R.string.str_second_teacher_title));
                    if (null != courseData.assistant) {
                        ImageRender.getInstance().setImage(firstTeacherAvatar,
                                courseData.assistant.avatarUrl, R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                        firstTeacherName.setText(courseData.assistant.name);
                        com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(teacherTagView,courseData.assistant.teacherRole);
                    } else {
                        firstTeacherName.setText(R.string.default_teacher_name);
                        ImageRender.getInstance().setImage(firstTeacherAvatar,
                                "", R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                    }

                } else if (courseData.teacherList.size() >= 2) {
                    thirdTeacherContainer.setVisibility(VISIBLE);

                    ImageRender.getInstance().setImage(firstTeacherAvatar,
                            courseData.teacherList.get(1).avatarUrl, R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                    firstTeacherName.setText(courseData.teacherList.get(1).name);
                    // When an assistant exists, setCounselorRoleView then overwrites this role
                    // text in teacherTagView.
                    teacherTagView.setText(StringUtils.getTeacherRoleString(courseData.teacherList.get(1).teacherRole, 1));
                    if (null != courseData.assistant) {
                        ImageRender.getInstance().setImage(secondTeacherAvatar2,
                                courseData.assistant.avatarUrl, R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                        secondTeacherName2.setText(courseData.assistant.name);
                        com.callaria.superclass.ui.utils.TextUtils.setCounselorRoleView(teacherTagView,courseData.assistant.teacherRole);
                    }
                    else {
                        secondTeacherName2.setText(noTeacherName);
                        ImageRender.getInstance().setImage(secondTeacherAvatar2,
                                "", R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                    }
                }
            } else {

                // With no teachers, both shown name slots fall back to the default name and the
                // role line is emptied.
                thirdTeacherContainer.setVisibility(INVISIBLE);
                teacherTagView.setText(getContext().getResources().getString(R.string.str_second_teacher_title));
                firstTeacherName2.setText(noTeacherName);
                teacherRoleView.setText("");
                firstTeacherName.setText(noTeacherName);
                ImageRender.getInstance().setImage(firstTeacherAvatar2,
                        "", R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
                ImageRender.getInstance().setImage(firstTeacherAvatar,
                        "", R.drawable.defaultavatar_default,R.drawable.defaultavatar_default);
            }

            // The time line, lecture count and title are bound whatever the teacher count, but
            // only when courseData is non-null.
            renderTimeView(courseData.introduction, courseData.endSellCountdown);

            //处理其他
            if(TextUtils.isEmpty(courseData.lectureDesc)){
                courseCountView.setVisibility(GONE);

            }  else {
                courseCountView.setVisibility(VISIBLE);
                courseCountView.setText(String.format("共%s",courseData.lectureDesc));
            }

            // The title's tag is subjectFullName, or empty when subCourseData is null.
            com.callaria.superclass.ui.utils.TextUtils.addTagToTextView(getContext(), courseTitleView, courseData.title, subCourseData != null ? subCourseData.subjectFullName : "", 16);
        }
    }

    /**
     * Price is bound only when subCourseData is set; otherwise the price text and tip keep what
     * the recycled row showed. A promotionPrice of 0 shows fixed text and hides the tip, and any
     * other value is formatted by CourseCommonUtil and shows the tip.
     */
    private void setPriceViews(SubCourseData.ClazzData clazzData) {
        if (null != subCourseData) {
            if (clazzData.promotionPrice == 0) {
                //课程收费为0
                priceView.setText("免费");
                priceTipView.setVisibility(GONE);
            } else {
                priceView.setText(CourseCommonUtil.getFormatPrice(clazzData.promotionPrice));
                priceTipView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Fields are stored first because bindTeachers reads subCourseData for the title tag and
     * renderTags reads clazzData and position for its report. model must be non-null, since the
     * difficulty binding reads it directly.
     */
    public void setData(SubCourseData.ClazzData model,int position,SubCourseData subCourseData) {
        clazzData = model;
        this.subCourseData = subCourseData;
        this.position = position;
        bindTeachers(model);
        setPriceViews(model);
        renderTags();
        difficultyView.setStartView();
        difficultyView.setData(model.difficultyLevel);
        difficultyView.setDifficultyText("难度");
    }

    /**
     * Does not rebind: the new grade reaches the reports and navigation only, so the adapter calls
     * it before setData for the show report to carry it.
     */
    public void setGrade(int grade) {
        this.grade = grade;
    }
}
