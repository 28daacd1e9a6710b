/*
 * Shows a bottom share sheet whose grid of share targets depends on the launch arguments, and
 * hands each tapped target to AnotherShareEventHandler. onCreateView reads every argument, stops
 * with a toast if there is nothing to share, then inflates the panel, starts its slide-up
 * animation and picks one of three adapters. A local imagePath has top priority, then an
 * isStudyReport value of "true", and the course-card menu otherwise; the click handler repeats the
 * same priority order. Each adapter's item id is a share-type code, and that code, not the grid
 * position, is what reaches the handler. Every exit goes through quitShare, which plays the
 * slide-down animation and can finish the host activity. That host must be a
 * ShareTranslucentNoAnimPluginsActivity, because initView casts to it.
 */
package com.callaria.superclass.common.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.OptionalShareMenu;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.router.event.OnTouchShareItemEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnotherShareFragment extends Fragment implements View.OnClickListener {
    /**
     * Bundle keys for the arguments; title, content, url, imgUrl, imagePath and displayCourseCard
     * are read with literal keys that have no constant here.
     */
    public static final String FRAGMENT_TAG = "FRAGMENT";
    public static final String SHARE_MODEL_TAG = "ShareModel";
    public static final String COURSE_NUMBER = "course_number";
    public static final String COURSE_TYPE = "course_type";
    public static final String COPY_SHARE_URL = "copy_share_url";
    public static final String IS_STUDY_REPORT = "isStudyReport";
    public static final String PROPOSE_DATA_DESC = "propose_data_desc";
    public static final String PROPOSE_DATA_PRICE = "propose_data_price";
    private TextView txtBackGround;
    private TextView btnCancle;
    private LinearLayout llContainer;
    private GridView itemGrid;
    /**
     * Root of the inflated layout; it stays null when onCreateView returns early, and initView
     * dereferences it without a check.
     */
    private View view = null;
    /**
     * When non-null and no imagePath is given, taps go to showTeacherShare instead of the
     * plain-field share; it also decides which extra items StudyReportShareAdapter adds.
     */
    private KeChengKaShareModel shareInfoModel;
    private AnotherShareEventHandler shareEventHandler;
    private ShareIconAdapter imageItemAdapter;
    private CourseCardShareAdapter adapter;
    /**
     * Plain share content that is used only when shareInfoModel is null; imagePath on its own
     * switches to image sharing.
     */
    private String title, text, imagePath, imageUrl, url;
    private String courseNumber, copyShareUrl, isStudyReport;
    private int courseType;
    /**
     * True both here and as the getBoolean default; it is read only by the CourseCardShareAdapter
     * constructor, which runs after onCreateView has stored the argument.
     */
    private boolean displayCourseCard = true;
    private String proposerVoucherDesc;
    private String proposerVoucherDescPrice;

    public AnotherShareFragment() {
    }

    /**
     * Needs view to be inflated; binds the panel views, starts the slide-up animation, and shows
     * the backdrop once that animation actually begins running.
     */
    private void initView() {
        txtBackGround = view.findViewById(R.id.fragment_share_btn_backGround);
        btnCancle = view.findViewById(R.id.fragment_share_btn_cancel);
        itemGrid = view.findViewById(R.id.fragment_share_gridView);
        llContainer = view.findViewById(R.id.fragment_share_viewContainer);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.share_down_to_up);
        llContainer.setAnimation(animation);
        animation.start();

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                txtBackGround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });

        // Four columns hold the full course-card menu in one row; a study-report menu with extra
        // items wraps to a second row.
        itemGrid.setNumColumns(4);
        itemGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // l is the adapter's getItemId, meaning the share-type code; for example, with
                // displayCourseCard false, the first cell yields 1, not 0.
                if (!TextUtils.isEmpty(imagePath)) {
                    shareEventHandler.showShare((int) l, imagePath);
                    // The sheet animates out and then finishes the activity, right after the share
                    // request has been handed off.
                    quitShare(true);
                } else if (shareInfoModel == null) {
                    shareEventHandler.showShare((int) l, title, text, url, imageUrl);
                    quitShare(true);
                } else {
                    // Teacher share hides the sheet but keeps the activity; it finishes only when
                    // the handler calls back through finishActivity.
                    quitShare(false);
                    shareEventHandler.showTeacherShare((int) l, shareInfoModel, copyShareUrl, () -> finishActivity());
                }
                // Posted after every tap, whichever branch ran.
                EventBus.getDefault().post(new OnTouchShareItemEvent());
            }

            // A detached fragment has no activity, so the callback does nothing in that case.
            private void finishActivity() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });

        ((ShareTranslucentNoAnimPluginsActivity) getActivity()).setOnKeyDownListener(new ShareTranslucentNoAnimPluginsActivity.OnKeyDownListener() {
            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back is consumed so that leaving goes through the exit animation; any other key
                // returns false and keeps its default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    quitShare(true);
                    return true;
                }
                return false;
            }
        });

        setShareContentView();
    }

    /**
     * Logs the host as a BaseActivity page name, or its class simple name, or an empty string when
     * the fragment is detached.
     */
    private void logShareSource() {
        FragmentActivity activity = getActivity();
        GTLoganUtil.w("log_tag_share", "share source -> "
                + (activity instanceof BaseActivity ? ((BaseActivity) activity).getPageSimpleName()
                : activity != null ? activity.getClass().getSimpleName() : ""));
    }

    /**
     * Sends both the cancel button and the dimmed backdrop to onClick; this must run after
     * initView has bound them.
     */
    private void registerListener() {
        btnCancle.setOnClickListener(this);
        txtBackGround.setOnClickListener(this);
    }

    private void setShareContentView() {
    }

    /**
     * Gives the poster's commit id, or an empty string when the model or its poster info is
     * absent.
     */
    public String getMomentNumber() {
        if (shareInfoModel != null && shareInfoModel.communityPosterInfo != null) {
            return shareInfoModel.communityPosterInfo.getCommitId();
        }
        return "";
    }

    public String getMomentPosterUserId() {
        if (shareInfoModel != null && shareInfoModel.communityPosterInfo != null) {
            return shareInfoModel.communityPosterInfo.getPosterUserId();
        }
        return "";
    }

    /**
     * Answers false and writes a warning whenever the model or its poster info is missing, so
     * callers skip the upload.
     */
    public boolean needUploadShareAction() {
        if (shareInfoModel != null && shareInfoModel.communityPosterInfo != null) {
            return shareInfoModel.communityPosterInfo.getNeedUploadShare();
        }
        Tracker.w("shareInfoModel == null || shareInfoModel.communityPosterInfo == null");
        return false;
    }

    @Override
    public void onClick(View v) {
        // These two are the only views registered with this listener; both dismiss the sheet and
        // finish the activity.
        if (v.equals(txtBackGround) || v.equals(btnCancle)) {
            quitShare(true);

            Tracker.d("分享页面点击取消/退出").track("8435673116600320");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers before the empty-content check, so even an early null return still pairs with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments Bundle.
        shareInfoModel = getArguments().getParcelable(SHARE_MODEL_TAG);
        title = getArguments().getString("title");
        text = getArguments().getString("content");
        url = getArguments().getString("url");
        imageUrl = getArguments().getString("imgUrl");
        imagePath = getArguments().getString("imagePath");
        displayCourseCard = getArguments().getBoolean("displayCourseCard", true);
        courseNumber = getArguments().getString(COURSE_NUMBER);
        // getInt falls back to 0 when the key is absent.
        courseType = getArguments().getInt(COURSE_TYPE);
        copyShareUrl = getArguments().getString(COPY_SHARE_URL);
        isStudyReport = getArguments().getString(IS_STUDY_REPORT);
        proposerVoucherDesc = getArguments().getString(PROPOSE_DATA_DESC);
        proposerVoucherDescPrice = getArguments().getString(PROPOSE_DATA_PRICE);

        // imageUrl, copyShareUrl and isStudyReport are not part of this check. After the null
        // return, initView never runs, llContainer stays null, and quitShare exits at its guard.
        if (shareInfoModel == null && title == null && text == null && url == null && imagePath == null && courseNumber == null) {
            ToastManager.getInstance().showToast(getActivity(),
                    "分享内容为空", Toast.LENGTH_SHORT);
            return null;
        }
        // The layout is inflated without a parent; onCreateView returns it and the fragment
        // attaches it to the container.
        view = inflater.inflate(R.layout.fragment_shared, null);
        initView();
        registerListener();
        // The handler is created before any adapter is set, so no item click can reach a null
        // shareEventHandler.
        shareEventHandler = new AnotherShareEventHandler(getActivity(), this);
        shareEventHandler.setCourseNumber(courseNumber);
        shareEventHandler.setCourseType(courseType);
        // This is the same priority as the click dispatch. isStudyReport must equal the string
        // "true" exactly; any other value falls through to the course-card menu.
        if (!TextUtils.isEmpty(imagePath)) {
            imageItemAdapter = new ShareIconAdapter();
            itemGrid.setAdapter(imageItemAdapter);
        } else if ("true".equals(isStudyReport)) {
            itemGrid.setAdapter(new StudyReportShareAdapter());
        } else {
            adapter = new CourseCardShareAdapter();
            itemGrid.setAdapter(adapter);
        }

        // log share source
        logShareSource();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING runs this handler on the thread that posts the event, and quitShare touches views,
     * so the event has to come from the main thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {
        quitShare(true);
    }

    /**
     * The guard turns this into a no-op before the views exist or after detach. Clearing the
     * running animation lets the slide-down replace a slide-up that is still in progress.
     */
    public void quitShare(boolean finish) {
        if (getActivity() == null || llContainer == null) {
            return;
        }
        llContainer.clearAnimation();
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.share_up_to_down);
        llContainer.setAnimation(animation);

        animation.start();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (finish && getActivity() != null) {
                    getActivity().finish();
                }

                // The panel and backdrop are hidden whether or not finish is set; with finish
                // false, this is all that removes the sheet from view.
                llContainer.setVisibility(View.GONE);
                txtBackGround.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Three parallel arrays are indexed by grid position: icon, label and share type (0 course
     * card, 1 and 2 for the two WeChat targets, 3 copy link). The constructor always replaces the
     * initial values.
     */
    class CourseCardShareAdapter extends BaseAdapter {
        private int[] iconResIds = {
                R.drawable.course_card, R.drawable.forward_copylink};
        private String[] labels = {
                "课程卡分享", "复制链接",};
        private int[] shareTypes = {
                0, 3};

        public CourseCardShareAdapter() {
            // When true, the menu has four items with types 0–3. When false, the course card item
            // is dropped, leaving three items with types 1–3.
            if (displayCourseCard) {
                iconResIds = new int[]{
                        R.drawable.course_card, R.drawable.share_wechat,
                        R.drawable.share_circle_of_friends,
                        R.drawable.forward_copylink};
                labels = new String[]{"课程卡分享",
                        "微信好友", "微信朋友圈", "复制链接",};
                shareTypes = new int[]{
                        0,
                        1, 2,
                        3};
            } else {
                iconResIds = new int[]{
                        R.drawable.share_wechat,
                        R.drawable.share_circle_of_friends,
                        R.drawable.forward_copylink};
                labels = new String[]{"微信好友", "微信朋友圈", "复制链接",};
                shareTypes = new int[]{1,
                        2,
                        3};
            }
        }

        @Override
        public int getCount() {
            // The three arrays always have the same length, so any one of them can give the count.
            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The returned id is the share type, and onItemClick forwards it to the handler.
            return shareTypes[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell keeps its holder in the view tag, so findViewById runs only when a
            // cell is first inflated.
            CourseCardViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.share_item_adapter_share_view, null);
                viewHolder = new CourseCardViewHolder();
                viewHolder.iconView = convertView.findViewById(R.id.share_item_adapter_share_view_img);
                viewHolder.titleView = convertView.findViewById(R.id.share_item_adapter_share_view_txt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CourseCardViewHolder) convertView.getTag();
            }
            // The icon is set as the view background, not as the image source.
            viewHolder.iconView.setBackgroundResource(iconResIds[position]);
            viewHolder.titleView.setText(labels[position]);
            return convertView;
        }

        private class CourseCardViewHolder {
            ImageView iconView;
            TextView titleView;
        }
    }

    /**
     * Builds its menu once, in the constructor, and grows it with addMenu. With pageFrom "1", the
     * defaults are cleared and only the report (5) and block (8) items can be added, so the grid
     * may end up empty.
     */
    class StudyReportShareAdapter extends BaseAdapter {
        private int[] iconResIds = {R.drawable.forward_copylink};
        private String[] labels = {"复制链接",};
        private int[] shareTypes = {3};

        public StudyReportShareAdapter() {
            if (shareInfoModel != null && Objects.equals(shareInfoModel.pageFrom, "1")) {
                String blockText = "拉黑";
                // The block label is "拉黑" only when blockStatus is exactly "1", and "取消拉黑" for any
                // other value.
                if (!"1".equals(shareInfoModel.blockStatus)) {
                    blockText = "取消拉黑";
                }

                iconResIds = new int[]{};
                labels = new String[]{};
                shareTypes = new int[]{};

                if (shareInfoModel.against && !TextUtils.isEmpty(shareInfoModel.againstUrl)) {
                    addMenu(new OptionalShareMenu(R.drawable.share_against_icon, "举报", 5));
                }
                if (shareInfoModel.block && !TextUtils.isEmpty(shareInfoModel.blockStatus)) {
                    addMenu(new OptionalShareMenu(R.drawable.ic_share_block, blockText, 8));
                }
                return;
            }
            // 微信未安装时只显示复制链接
            if (!PackageUtils.isWechatInstalled(getContext())) {
                iconResIds = new int[]{R.drawable.forward_copylink};
                shareTypes = new int[]{3};
                labels = new String[]{"复制链接"};
            // 微信已安装时显示微信 (朋友圈) 、复制链接
            } else {
                iconResIds = new int[]{R.drawable.share_wechat, R.drawable.share_circle_of_friends, R.drawable.forward_copylink};
                shareTypes = new int[]{1, 2, 3};
                labels = new String[]{"微信好友", "微信朋友圈", "复制链接"};
            }
            // 在上述基础上按需追加海报分享、举报、拉黑
            if (shareInfoModel == null) {
                return;
            }
            // Example: WeChat installed, poster allowed, report URL set, and block enabled with
            // status "0" give types [1,2,3,4,5,8], which makes six cells over two rows.
            if (shareInfoModel.communityPosterInfo != null
                    && shareInfoModel.communityPosterInfo.getAllow()) {
                addMenu(new OptionalShareMenu(R.drawable.share_poster_icon, "海报分享", 4));
            }
            if (shareInfoModel.against && !TextUtils.isEmpty(shareInfoModel.againstUrl)) {
                addMenu(new OptionalShareMenu(R.drawable.share_against_icon, "举报", 5));
            }
            if (shareInfoModel.block && !TextUtils.isEmpty(shareInfoModel.blockStatus)) {
                String blockText = "1".equals(shareInfoModel.blockStatus) ? "拉黑" : "取消拉黑";
                addMenu(new OptionalShareMenu(R.drawable.ic_share_block, blockText, 8));
            }
        }

        /**
         * Grows each of the three arrays by one entry and appends the new values at the same
         * index, which keeps the arrays aligned for getView; a null menu is ignored.
         */
        private void addMenu(OptionalShareMenu menu) {
            if (menu == null) {
                return;
            }
            int[] newIconResIds = new int[iconResIds.length + 1];
            System.arraycopy(iconResIds, 0, newIconResIds, 0, iconResIds.length);
            newIconResIds[iconResIds.length] = menu.iconResId;
            iconResIds = newIconResIds;

            String[] newLabels = new String[labels.length + 1];
            System.arraycopy(labels, 0, newLabels, 0, labels.length);
            newLabels[labels.length] = menu.title;
            labels = newLabels;

            int[] newShareTypes = new int[shareTypes.length + 1];
            System.arraycopy(shareTypes, 0, newShareTypes, 0, shareTypes.length);
            newShareTypes[shareTypes.length] = menu.shareType;
            shareTypes = newShareTypes;
        }

        @Override
        public int getCount() {
            // The count uses labels.length; addMenu keeps it equal to the other two arrays'
            // lengths.
            return labels.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return shareTypes[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudyReportViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.share_item_adapter_share_view, null);
                viewHolder = new StudyReportViewHolder();
                viewHolder.iconView = convertView.findViewById(R.id.share_item_adapter_share_view_img);
                viewHolder.titleView = convertView.findViewById(R.id.share_item_adapter_share_view_txt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StudyReportViewHolder) convertView.getTag();
            }
            viewHolder.iconView.setBackgroundResource(iconResIds[position]);
            viewHolder.titleView.setText(labels[position]);
            return convertView;
        }

        private class StudyReportViewHolder {
            ImageView iconView;
            TextView titleView;
        }
    }

    /**
     * Used when imagePath is set, and offers two fixed items: moments (type 2) first, then WeChat
     * friend (type 1). The tapped type is sent together with imagePath.
     */
    class ShareIconAdapter extends BaseAdapter {
        private int[] iconResIds = {R.drawable.share_circle_of_friends, R.drawable.share_wechat};
        private String[] labels = {"朋友圈", "微信好友",};
        private int[] shareTypes = {2, 1};

        public ShareIconAdapter() {
        }

        @Override
        public int getCount() {
            return iconResIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return shareTypes[position];
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShareIconViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.share_item_adapter_share_view, null);
                viewHolder = new ShareIconViewHolder();
                viewHolder.iconView = convertView.findViewById(R.id.share_item_adapter_share_view_img);
                viewHolder.titleView = convertView.findViewById(R.id.share_item_adapter_share_view_txt);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShareIconViewHolder) convertView.getTag();
            }
            viewHolder.iconView.setBackgroundResource(iconResIds[position]);
            viewHolder.titleView.setText(labels[position]);
            return convertView;
        }

        private class ShareIconViewHolder {
            ImageView iconView;
            TextView titleView;
        }
    }
}
