/*
 * Displays a share sheet: a grid of share targets read from the "live_share" Serializable
 * argument, slid in by an animation over a tappable backdrop. onCreateView registers with EventBus
 * and checks the list. When the list is non-empty it inflates the layout, then runs initView
 * (animation, back-key hook, grid) and registerListener. The cancel button, backdrop tap, back
 * key, a WeChatSharedEvent and an item tap all end in quitShare, which plays the reverse animation
 * and finishes the host activity once it ends. shareDataList, view and llContainer are set in
 * onCreateView and read later by the adapter and quitShare.
 */
package com.zenberix.live_sale.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.common.logic.LiveSaleHubbleUtils;
import com.callaria.superclass.common.share.ShareTranslucentNoAnimPluginsActivity;
import com.callaria.superclass.common.share.bean.LiveShareData;
import com.callaria.superclass.common.util.ShareUtil;
import com.callaria.superclass.router.event.OnTouchShareItemEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.share.R;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class NewShareFragment extends Fragment implements View.OnClickListener {

    public static final String FRAGMENT_TAG = "FRAGMENT";

    public static final String SHARE_MODEL_TAG = "ShareModel";

    public static final String COURSE_NUMBER = "course_number";
    public static final String COURSE_TYPE = "course_type";

    /**
     * The non-empty target list from the argument; it is set before initView so that initGridView
     * and the adapter can read it.
     */
    private List<LiveShareData.ShareData> shareDataList;

    private TextView txtBackGround;
    private TextView btnCancel;

    private LinearLayout llContainer;
    /**
     * The inflated root; it stays null when the argument is missing or empty, and initView runs
     * only after it is set.
     */
    private View view = null;

    private void initView() {
        txtBackGround = view.findViewById(R.id.fragment_share_btn_backGround);
        btnCancel = view.findViewById(R.id.fragment_share_btn_cancel);

        llContainer = view.findViewById(R.id.fragment_share_viewContainer);

        // Slide-in for the sheet; the backdrop is made visible only in onAnimationEnd, so it
        // becomes tappable after the sheet has arrived.
        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.share_down_to_up);
        llContainer.setAnimation(translateAnimation);
        translateAnimation.start();
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txtBackGround.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The back-key hook is installed only under ShareTranslucentNoAnimPluginsActivity. It
        // consumes BACK by returning true and routes it to quitShare, while other keys pass
        // through.
        if (getActivity() instanceof ShareTranslucentNoAnimPluginsActivity) {
            ((ShareTranslucentNoAnimPluginsActivity) getActivity()).setOnKeyDownListener((keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    quitShare();
                    return true;
                }
                return false;
            });
        }

        initGridView();
    }

    private void registerListener() {
        btnCancel.setOnClickListener(this);
        txtBackGround.setOnClickListener(this);
    }

    private void initGridView() {
        GridView gv_shareview = view.findViewById(R.id.fragment_share_gridView);
        // One column per target puts every item in a single row; for example, two targets give two
        // columns.
        gv_shareview.setNumColumns(shareDataList.size());

        gv_shareview.setAdapter(new ItemAdapter());
    }

    @Override
    public void onClick(View v) {
        // The backdrop and the cancel button behave the same way: the cancel click is logged, then
        // quitShare runs.
        if (v.equals(txtBackGround)) {
            LiveSaleHubbleUtils.shareCancelClick(getContext());
            quitShare();
        } else if (v.equals(btnCancel)) {
            LiveSaleHubbleUtils.shareCancelClick(getContext());
            quitShare();
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration happens before the argument checks, and onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Without arguments no view is built and null is returned.
        if (getArguments() == null) return null;
        LiveShareData LiveShareData = (LiveShareData) getArguments().getSerializable("live_share");
        // A null object, a null list or an empty list shows a toast and returns null instead of a
        // view.
        if (LiveShareData == null || LiveShareData.shareList == null || LiveShareData.shareList.size() == 0) {
            ToastManager.getInstance().showToast(getActivity(), "分享内容为空", 0);
        } else {
            shareDataList = LiveShareData.shareList;
            // 初始化View
            view = inflater.inflate(R.layout.fragment_new_shared, null);
            initView();
            registerListener();
            return view;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on the poster's thread, and any non-null WeChatSharedEvent closes the
     * sheet.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent weChatSharedEvent) {
        if (weChatSharedEvent != null) {
            quitShare();
        }
    }

    // 添加item 适配器
    class ItemAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The count follows shareDataList, while getItem returns null and getItemId returns 0,
            // because getView indexes the list directly.
            return shareDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // ViewHolder pattern: a new row caches its icon and title views in its tag, and a
            // recycled row reads them back.
            if (convertView == null) {
                // 加载 item 布局
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.share_new_item_adapter_share_view, null);
                viewHolder = new ViewHolder();
                viewHolder.imgIcon = convertView.findViewById(R.id.share_item_adapter_share_view_img);
                viewHolder.txtName = convertView.findViewById(R.id.share_item_adapter_share_view_txt);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            LiveShareData.ShareData shareData = shareDataList.get(position);
            // A null entry skips both the icon/title binding and the click listener set below.
            if (shareData != null) {
                // The icon is loaded from shareIcon, with R.drawable.default_pic passed as the
                // default image.
                ImageRender.getInstance().setImage(viewHolder.imgIcon, shareData.shareIcon, R.drawable.default_pic);
                viewHolder.txtName.setText(shareData.shareTitle);
            }
            if (shareData != null) {
                convertView.setOnClickListener(view -> {
                    LiveSaleHubbleUtils.shareWayClick(getContext());
                    // shareType 1 shares to a WeChat chat and 2 to WeChat Moments. Any other type
                    // shares nothing but still posts the event and closes the sheet.
                    switch (shareData.shareType) {
                        case 1:
                            // 微信分享
                            ShareUtil.shareWX(shareData.contentTitle, shareData.content,
                                    shareData.url, shareData.image);
                            break;
                        case 2:
                            // 微信朋友圈分享
                            ShareUtil.sharePYQ(shareData.contentTitle, shareData.content,
                                    shareData.url, shareData.image);
                            break;
                        default:
                            break;
                    }
                    // Posted for every item tap, before the sheet starts closing.
                    EventBus.getDefault().post(new OnTouchShareItemEvent());
                    quitShare();
                });
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView imgIcon;
            TextView txtName;
        }
    }

    public void quitShare() {
        // Does nothing once the fragment is detached, or when the view was never built and
        // llContainer is still null.
        if (getActivity() == null || llContainer == null) return;
        // The slide-in is cleared so that the slide-out animation replaces it on the container.
        llContainer.clearAnimation();
        Animation translateAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.share_up_to_down);
        llContainer.setAnimation(translateAnimation);
        translateAnimation.start();

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The backdrop hides and the activity finishes only after the slide-out completes;
                // finish is skipped if the fragment has been detached by then.
                txtBackGround.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
