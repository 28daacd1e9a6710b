/*
 * Rating card that lets a user score a teacher, a counselor or a course with star views, pick tags
 * tied to the chosen total score, and type a comment whose length drives a reward tip line.
 * Callers set the type with setType, feed data through the two setData overloads and setTagList,
 * and register an OnTeacherInfoListener. Star clicks arrive in onStarScore, tag clicks in
 * onTagClick and text edits in afterTextChanged. These callbacks share the score fields,
 * selectedTagDatas, tagLists and lessonComment, and report through the listener. setType should
 * run before the first star click, because onStarScore and notifyListener branch on type.
 */
package com.callaria.superclass.common.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.bean.CommentPreviewData;
import com.callaria.superclass.common.comment.bean.TagData;
import com.callaria.superclass.common.comment.bean.TeacherCommentData;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;
import com.callaria.superclass.ui.widget.Tag;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论老师页面
 */

public class CommentTeacherInfoView extends LinearLayout implements StarView.OnClickStarListener,
        TextWatcher, CommentTagListView.OnTagClickListener {

    /**
     * 老师
     */
    public static final int TYPE_TEACHER = 1;

    /**
     * 辅导员
     */
    public static final int TYPE_COUNSELOR = 2;

    /**
     * 课程
     */
    public static final int TYPE_COURSE = 3;

    /**
     * Values match CoinTip.type and choose how afterTextChanged formats a tip: START fills in
     * wordCountMax, MIDDLE fills in the current length and the count left up to wordCountMax, and
     * any other type fills in the current length.
     */
    private enum CoinTipEnum {
        START(1),MIDDLE(2),END(3);

        final int value;

        CoinTipEnum(int value){
            this.value = value;
        }
    }

    private OnTeacherInfoListener teacherInfoListener;
    private CircularImage teacherIcon;
    private TextView teacherNameView;
    private TextView teacherRoleView;
    private TextView impressionView;
    private TextView totalView;
    private TextView totalCommentView;
    private TextView smallClassCommentView;
    private TextView problemCommentView;
    private TextView replayCommentView;
    private Group   starGroup;
    private StarView totalStarView;
    private StarView smallClassStarView;
    private StarView problemStarView;
    private StarView replayStarView;
    private Group commentGroup;
    private Group teacherGroup;
    private TextView courseTitleView;
    private TextView invisibleCommentView;
    private EditText commentEditText;
    private TextView commentNumberView;
    private CommentTagListView tagListView;
    /**
     * Scores use the StarView scale seen in showScoreText, where 20, 40, 60, 80 and 100 are the
     * five star steps; 0 is the unrated start value.
     */
    private int totalScore;
    private int smallClassScore;
    private int problemScore;
    private int replayScore;
    /**
     * Latest comment text, set to empty when the box is cleared; only the course callback passes
     * it out.
     */
    private String commentText;
    private int type;
    /**
     * Cleared after the first counselor total rating, so the three sub-ratings are prefilled to
     * 100 at most once.
     */
    private boolean firstScore = true;
    /**
     * Tag groups matched by mark; holds the last non-empty list given to setTagList.
     */
    private List<CommentPreviewData.TagList> tagLists;
    /**
     * Tag objects for the current mark's group, rebuilt by fillSelectedTags each time the total
     * score changes.
     */
    private final List<Tag> selectedTags = new ArrayList<>();
    /**
     * Tags the user has checked; cleared whenever the total score changes, so picks made under
     * another mark never carry over.
     */
    private final List<TagData> selectedTagDatas = new ArrayList<>();

    /**
     * Set by setData(LessonComment); supplies the coin tips and the per-mark input hints.
     */
    private CommentPreviewData.LessonComment lessonComment;

    public CommentTeacherInfoView(Context context) {
        super(context);
        initViews();
    }

    public CommentTeacherInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CommentTeacherInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shows text in textView only if it fits the width of the hidden twin view. The twin gets the
     * text first, and the check is posted so it runs after layout, when the measured width is
     * current. If the paint width of the text is larger, textView is hidden instead. An empty text
     * measures 0, so textView becomes visible and empty.
     */
    private void setAutoGoneText(TextView textView, String text) {
        invisibleCommentView.setText(text);
        invisibleCommentView.post(() -> {
            if (invisibleCommentView.getPaint().measureText(invisibleCommentView.getText().toString()) > invisibleCommentView.getMeasuredWidth()) {
                textView.setVisibility(GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(VISIBLE);
            }
        });
    }

    private void applyTagStyle() {
        tagListView.setTagViewBackgroundRes(R.drawable.comment_tag_selected,
                R.drawable.comment_tag_un_selected);
        tagListView.setTagViewTextColorRes(R.color.color_EC5D52, R.color.color_8A8B95);
    }


    /**
     * Inflates the layout into this view and looks up each child. All four star views get the same
     * icons, a zero score, 6 dp spacing and size 28. Each is registered with its own view id so
     * onStarScore can tell them apart.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_comment_teacher_info_view, this);
        impressionView = findViewById(R.id.tv_teacher_impression);
        teacherIcon = findViewById(R.id.teacher_icon);
        teacherNameView = findViewById(R.id.tv_teacher_name);
        teacherRoleView = findViewById(R.id.tv_teacher_role);
        totalStarView = findViewById(R.id.starview_total);
        totalCommentView = findViewById(R.id.tv_total_comment);
        smallClassCommentView = findViewById(R.id.tv_smallclass_comment);
        problemCommentView = findViewById(R.id.tv_problem_comment);
        replayCommentView = findViewById(R.id.tv_replay_comment);
        starGroup = findViewById(R.id.star_group);
        totalView = findViewById(R.id.tv_total);
        smallClassStarView = findViewById(R.id.starview_small_class);
        problemStarView = findViewById(R.id.starview_problem);
        replayStarView = findViewById(R.id.starview_replay);
        teacherGroup = findViewById(R.id.teacher_group);
        invisibleCommentView = findViewById(R.id.tv_total_comment_invisible);
        courseTitleView = findViewById(R.id.tv_course_title);
        commentGroup = findViewById(R.id.rl_comment_container);
        commentEditText = findViewById(R.id.et_comment);
        commentNumberView = findViewById(R.id.tv_comment_number);
        tagListView = findViewById(R.id.comment_tag_listview);

        totalStarView.setStarResId(R.drawable.ic_small_star_select, R.drawable.ic_small_star_unselect);
        smallClassStarView.setStarResId(R.drawable.ic_small_star_select, R.drawable.ic_small_star_unselect);
        problemStarView.setStarResId(R.drawable.ic_small_star_select, R.drawable.ic_small_star_unselect);
        replayStarView.setStarResId(R.drawable.ic_small_star_select, R.drawable.ic_small_star_unselect);

        totalStarView.setScore(0);
        smallClassStarView.setScore(0);
        problemStarView.setScore(0);
        replayStarView.setScore(0);
        smallClassStarView.setStartMargin(DisplayUtils.dpToPx(getContext(), 6));
        totalStarView.setStartMargin(DisplayUtils.dpToPx(getContext(), 6));
        problemStarView.setStartMargin(DisplayUtils.dpToPx(getContext(), 6));
        replayStarView.setStartMargin(DisplayUtils.dpToPx(getContext(), 6));
        smallClassStarView.setWidthAndHeight(28);
        totalStarView.setWidthAndHeight(28);
        problemStarView.setWidthAndHeight(28);
        replayStarView.setWidthAndHeight(28);
        totalStarView.setOnClickStarListener(this, R.id.starview_total);
        smallClassStarView.setOnClickStarListener(this, R.id.starview_small_class);
        problemStarView.setOnClickStarListener(this, R.id.starview_problem);
        replayStarView.setOnClickStarListener(this, R.id.starview_replay);
        commentEditText.addTextChangedListener(this);
        tagListView.setOnTagClickListener(this);
        applyTagStyle();
    }

    /**
     * Shows the first coin tip's text without filling in its placeholders; used when nothing has
     * been typed. Does nothing if there is no lesson data or the tip list is empty.
     */
    private void showCoinTip() {
        if (lessonComment != null && lessonComment.coinTipList != null && lessonComment.coinTipList.size() > 0) {
            CommentPreviewData.CoinTip coinTip = lessonComment.coinTipList.get(0);
            if (coinTip != null) {
                commentNumberView.setText(coinTip.tip);
            }
        }
    }

    /**
     * Tells whether the current total score has no tags to pick from. With no tag groups it
     * returns true. Otherwise the first group whose mark equals totalScore decides, by whether its
     * tags are null or empty. If no group matches, it returns false. Example: groups for marks 80
     * and 100 with totalScore 60 give false.
     */
    private boolean isTagListEmpty() {
        if (tagLists != null && tagLists.size() != 0) {
            for (int j = 0; j < tagLists.size(); j++) {
                if (tagLists.get(j) != null && tagLists.get(j).mark == totalScore) {
                    return !(tagLists.get(j).tags != null && tagLists.get(j).tags.size() != 0);
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Maps the five star steps 20 to 100 to their label strings; any other score, such as 0, gives
     * an empty label, which goes through setAutoGoneText.
     */
    private void showScoreText(TextView textView, int score) {
        String scoreText = "";
        switch (score) {
            case 20:
                scoreText = getContext().getString(R.string.str_teacher_comment_one_score);
                break;
            case 40:
                scoreText = getContext().getString(R.string.str_teacher_comment_two_score);
                break;
            case 60:
                scoreText = getContext().getString(R.string.str_teacher_comment_three_score);
                break;
            case 80:
                scoreText = getContext().getString(R.string.str_teacher_comment_four_score);
                break;
            case 100:
                scoreText = getContext().getString(R.string.str_teacher_comment_five_score);
                break;
            default:
                break;
        }
        setAutoGoneText(textView, scoreText);
    }


    /**
     * Reports the current state through the callback that matches type. Any type other than
     * teacher or counselor, including an unset 0, takes the course path with the comment text.
     */
    private void notifyListener() {
        if (teacherInfoListener != null) {
            if (type == TYPE_TEACHER) {
                teacherInfoListener.onCompleteTeacherClick(totalScore, isTagListEmpty(), selectedTagDatas.isEmpty());
            } else if (type == TYPE_COUNSELOR) {
                teacherInfoListener.onCompleteCounselorClick(totalScore, smallClassScore, problemScore, replayScore);
            } else {
                teacherInfoListener.onCompleteCourseClick(totalScore, commentText, isTagListEmpty(), selectedTagDatas.isEmpty());
            }
        }
    }

    /**
     * Turns one mark's TagData entries into Tag objects marked checked, replacing the earlier
     * contents; null input leaves the list empty.
     */
    private void fillSelectedTags(List<TagData> tagDatas) {
        if (selectedTags.size() > 0) {
            selectedTags.clear();
        }
        if (tagDatas == null) {
            return;
        }
        Tag tag;
        for (int i = 0; i < tagDatas.size(); i++) {
            tag = new Tag();
            tag.setId(tagDatas.get(i).id);
            tag.setChecked(true);
            tag.setTitle(tagDatas.get(i).content);
            selectedTags.add(tag);
        }
    }


    /**
     * Shows the tag list only when a group matches markScore. The view is hidden first, so a score
     * with no matching group leaves it hidden. A score of 0 or below, or having no groups, also
     * hides it.
     */
    private void updateTagList(int markScore) {
        if (markScore <= 0 || tagLists == null || tagLists.size() <= 0) {
            tagListView.setVisibility(GONE);
            return;
        }
        tagListView.setVisibility(GONE);
        for (int j = 0; j < tagLists.size(); j++) {
            if (markScore == tagLists.get(j).mark) {
                fillSelectedTags(tagLists.get(j).tags);
                tagListView.setTags(selectedTags);
                tagListView.setVisibility(VISIBLE);
                break;
            }
        }
    }

    /**
     * Sets the comment box hint from the first markingList entry whose mark equals markScore, else
     * a fixed hint, then shows the total score label the same way showScoreText does.
     */
    private void updateHint(int markScore) {
        String scoreText = "";
        switch (markScore) {
            case 20:
                scoreText = getContext().getString(R.string.str_teacher_comment_one_score);
                break;
            case 40:
                scoreText = getContext().getString(R.string.str_teacher_comment_two_score);
                break;
            case 60:
                scoreText = getContext().getString(R.string.str_teacher_comment_three_score);
                break;
            case 80:
                scoreText = getContext().getString(R.string.str_teacher_comment_four_score);
                break;
            case 100:
                scoreText = getContext().getString(R.string.str_teacher_comment_five_score);
                break;
            default:
                break;
        }
        boolean hasInput = false;
        if (lessonComment != null && lessonComment.markingList != null && lessonComment.markingList.size() > 0) {
            for (int j = 0; j < lessonComment.markingList.size(); j++) {
                CommentPreviewData.TagList tagList = lessonComment.markingList.get(j);
                if (tagList.mark == markScore) {
                    commentEditText.setHint(tagList.inputDefaultTips);
                    hasInput = true;
                    break;
                }
            }
        }
        if (!hasInput) {
            commentEditText.setHint("\ufe0f写下感受可以帮助老师更好的上课哦（非必填）");
        }
        setAutoGoneText(totalCommentView, scoreText);
    }

    public EditText getEditText() {
        return commentEditText;
    }

    /**
     * Handles clicks from all four star views, told apart by viewId. A new total score clears the
     * checked tags, runs the steps for the current type, then refreshes the hint. Clicking the
     * same total again returns early with no notification. Sub-scores only update their field and
     * label. The listener is notified at the end on every other path.
     */
    @Override
    public void onStarScore(int score, int viewId) {
        if (viewId == R.id.starview_total) {
            if (this.totalScore == score) {
                return;
            }
            this.totalScore = score;
            selectedTagDatas.clear();
            if (type == TYPE_TEACHER) {
                updateTagList(score);
                notifyListener();
            } else if (type == TYPE_COUNSELOR) {
                starGroup.setVisibility(VISIBLE);
                // Only ConstraintLayout params have startToEnd; once the counselor sub-rating rows
                // are shown, the total stars are anchored to the end of tv_invisible.
                if (totalStarView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) totalStarView.getLayoutParams();
                    layoutParams.startToEnd = R.id.tv_invisible;
                    totalStarView.setLayoutParams(layoutParams);
                }
                // Only on the first counselor total rating, and only when it is the full 100, the
                // three sub-ratings are prefilled to 100. Later or lower totals leave the
                // sub-ratings as they are.
                if (firstScore) {
                    firstScore = false;
                    if (this.totalScore == 100) {
                        smallClassStarView.setScore(100);
                        problemStarView.setScore(100);
                        replayStarView.setScore(100);
                        smallClassScore = 100;
                        problemScore = 100;
                        replayScore = 100;
                        showScoreText(smallClassCommentView, 100);
                        showScoreText(problemCommentView, 100);
                        showScoreText(replayCommentView, 100);
                    }
                }
                notifyListener();
            } else {
                // Course type: makes the comment area visible and shows the tags for the chosen
                // score.
                commentGroup.setVisibility(VISIBLE);
                updateTagList(score);
                notifyListener();
            }
            updateHint(score);
        } else if (viewId == R.id.starview_small_class) {
            smallClassScore = score;
            showScoreText(smallClassCommentView, score);
        } else if (viewId == R.id.starview_problem) {
            problemScore = score;
            showScoreText(problemCommentView, score);
        } else if (viewId == R.id.starview_replay) {
            replayScore = score;
            showScoreText(replayCommentView, score);
        }
        notifyListener();
    }

    @Override
    public void onTagClick(TagData tag, boolean isCheck) {
        if (isCheck) {
            selectedTagDatas.add(tag);
            if (tag != null) {
                UploadHubbleStatistical.getInstance().put("content", tag.content)
                        .commit(getContext(), "5343768143751168");
            }
        } else {
            selectedTagDatas.remove(tag);
        }
        if (teacherInfoListener != null) {
            teacherInfoListener.onSelectTagIds(type, selectedTagDatas);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Updates commentText and the coin tip line after each edit. Empty text shows the first tip
     * unformatted and notifies. Otherwise the tips are scanned in order. The first tip whose range
     * holds the length, wordCountMin inclusive to wordCountMax exclusive, is formatted by its type
     * and shown, and then the listener is notified.
     */
    @Override
    @SuppressLint("DefaultLocale")
    public void afterTextChanged(Editable editable) {
        if (editable == null || TextUtils.isEmpty(editable.toString())) {
            commentText = "";
            showCoinTip();
            notifyListener();
            return;
        }
        commentText = editable.toString();
        if (TextUtils.isEmpty(commentText)) {
            return;
        }
        // Without lesson data or tips the text is stored, but the listener is not notified.
        if (lessonComment == null || lessonComment.coinTipList == null) {
            return;
        }
        int textLength = commentText.length();
        for (int i = 0; i < lessonComment.coinTipList.size(); i++) {
            CommentPreviewData.CoinTip coinTip = lessonComment.coinTipList.get(i);
            if (coinTip == null) {
                continue;
            }
            // The last tip's wordCountMin serves as the length cap. Longer text is cut to that
            // length, which runs this watcher again with the shorter text. The cursor moves to the
            // end and a toast names the limit. Example: with a cap of 200, typing 205 characters
            // keeps the first 200.
            if (i == lessonComment.coinTipList.size() - 1) {
                if (commentText.length() > coinTip.wordCountMin) {
                    commentEditText.setText(commentText.substring(0, coinTip.wordCountMin));
                    Selection.setSelection(commentEditText.getEditableText(), commentEditText.getText().length());
                    String toast = "最多输入" + coinTip.wordCountMin + "字";
                    ToastManager.getInstance().showToastCenter(getContext(), toast);
                    return;
                } else if (commentText.length() == coinTip.wordCountMin) {
                    commentNumberView.setText(String.format(coinTip.tip, commentText.length()));
                    notifyListener();
                }
            }
            // Example: a MIDDLE tip with range 10 to 50 and 12 characters typed is formatted with
            // 12 and 38.
            if(textLength >= coinTip.wordCountMin && textLength < coinTip.wordCountMax) {
                String tipStr = "";
                if (coinTip.type == CoinTipEnum.START.value) {
                    tipStr = String.format(coinTip.tip, coinTip.wordCountMax);
                } else if (coinTip.type == CoinTipEnum.MIDDLE.value) {
                    tipStr = String.format(coinTip.tip, commentText.length(), (coinTip.wordCountMax - commentText.length()));
                } else {
                    tipStr = String.format(coinTip.tip, commentText.length());
                }
                commentNumberView.setText(tipStr);
                notifyListener();
                return;
            }
        }
    }

    /**
     * Fills the teacher header, or hides this whole view when the data is null. The role is shown
     * wrapped in parentheses.
     */
    public void setData(TeacherCommentData teacherCommentData) {
        if (teacherCommentData != null) {
            setVisibility(VISIBLE);
            impressionView.setText(teacherCommentData.title);
            ImageRender.getInstance().setImage(teacherIcon, teacherCommentData.teacherIcon, R.drawable.defaultavatar_default, R.drawable.defaultavatar_default);
            teacherNameView.setText(teacherCommentData.teacherName);
            String roleText = "(" + teacherCommentData.teacherRole + ")";
            teacherRoleView.setText(roleText);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Stores the lesson data that tips and hints read, fills both titles, takes markingList as the
     * tag groups and shows the first coin tip. Null input changes nothing.
     */
    public void setData(CommentPreviewData.LessonComment comment) {
        if (comment != null) {
            lessonComment = comment;
            courseTitleView.setText(comment.lessonTitle);
            impressionView.setText(comment.title);
            setTagList(comment.markingList);
            showCoinTip();
        }
    }

    /**
     * Stores the rating type. For the course type it hides the teacher header, shows the course
     * title and moves the total row below that title. Other types keep the inflated layout.
     */
    public void setType(int type) {
        this.type = type;
        if (type == TYPE_COURSE) {
            teacherGroup.setVisibility(GONE);
            courseTitleView.setVisibility(VISIBLE);
            if (totalView.getLayoutParams() instanceof ConstraintLayout.LayoutParams){
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) totalView.getLayoutParams();
                layoutParams.topToBottom = R.id.tv_course_title;
                totalView.setLayoutParams(layoutParams);
            }
        }
    }

    public void setOnTeacherInfoListener(OnTeacherInfoListener teacherInfoListener) {
        this.teacherInfoListener = teacherInfoListener;
    }

    /**
     * A null or empty list is ignored, so any earlier groups are kept.
     */
    public void setTagList(List<CommentPreviewData.TagList> tagLists) {
        if (tagLists != null && tagLists.size() > 0) {
            this.tagLists = tagLists;
        }
    }

    /**
     * Callbacks fired from notifyListener and onTagClick. In the teacher and course callbacks the
     * first boolean is the isTagListEmpty result, and the second tells whether no tag is checked.
     */
    public interface OnTeacherInfoListener {

        void onCompleteTeacherClick(int totalScore, boolean overSeer, boolean tagSize);

        void onCompleteCounselorClick(int totalScore, int smallClassScore, int problemScore, int replayScore);

        void onCompleteCourseClick(int totalScore, String comment, boolean overSeer, boolean tagSize);

        void onSelectTagIds(int type, List<TagData> tagDatas);
    }
}
