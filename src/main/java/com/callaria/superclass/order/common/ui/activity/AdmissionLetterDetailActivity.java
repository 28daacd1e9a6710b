/*
 * Shows one admission letter: its text, its admit time and the list of tasks attached to it.
 * onCreate inflates the layout, has ARouter fill the letter and counselor numbers from the intent,
 * registers for RefreshLetterDetailEvent, sets up the views and requests the letter. Each refresh
 * event repeats the request, so a task row that saves a name or clears a task makes this screen
 * reload. updateViews renders the response and passes the task list, the follow-WeChat data and
 * the letter number to the adapter, which builds one row per task.
 */
package com.callaria.superclass.order.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.network.api.OrderApiService;
import com.callaria.superclass.order.common.network.bean.AdmissionLetterData;
import com.callaria.superclass.order.common.ui.adapter.AdmissionLetterTaskAdapter;
import com.callaria.superclass.router.event.RefreshLetterDetailEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.MyScrollView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Title: AdmissionLetterDetailActivity
 * <p>
 * Description: 录取通知书详情页
 */
@Route(path = "/order/AdmissionLetterDetailActivity")
public class AdmissionLetterDetailActivity extends BaseActivity {

    /**
     * These keys must match the extra names read by the autowire injector; the injector looks up
     * "counselorNumber" and "letter_number" literally.
     */
    public static final String COUNSELOR_NUMBER = "counselorNumber";
    public static final String LETTER_NUMBER = "letter_number";

    /**
     * Filled by ARouter.inject from the intent extras; it stays null if the caller passed no such
     * extra.
     */
    @Autowired(name = LETTER_NUMBER)
    String admissionLetterNumber;
    @Autowired(name = COUNSELOR_NUMBER)
    String counselorNumber;

    private HeadBar headBar;
    private TextView contentView;
    private TextView timeView;
    private View container;
    private MyScrollView scrollView;
    private InScrollListView listView;
    private AdmissionLetterTaskAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_admissionletterdetail);
        // Must run before loadData, because the request sends admissionLetterNumber and
        // counselorNumber, which are null until injection fills them.
        ARouter.getInstance().inject(this);
        // Paired with the unregister in onDestroy, so a destroyed screen no longer receives
        // refresh events.
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * POSTING delivers the event on the thread that posted it, and this handler starts a new
     * request from that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(RefreshLetterDetailEvent event) {
        if(event != null){
            loadData();
        }
    }

    private void initViews() {
        headBar = findViewById(R.id.header);
        contentView = findViewById(R.id.letterdetail_content_view);
        listView = findViewById(R.id.letterdetail_listview);
        timeView = findViewById(R.id.letterdetail_time_view);
        container = findViewById(R.id.container);
        scrollView = findViewById(R.id.scrollview);
        TextView senderView = findViewById(R.id.sender);
        senderView.setText(String.format("与您一起成长的%s", getString(R.string.app_name)));
        adapter = new AdmissionLetterTaskAdapter(this);
        listView.setAdapter(adapter);
        scrollView.smoothScrollTo(0, 20);

    }

    /**
     * The session id and both numbers are sent as request parameters; a number that was never
     * injected is put into the map as a null value.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", SignInUser.getInstance().getSessionId());
        map.put("admissionLetterNumber", admissionLetterNumber);
        map.put("counselorNumber", counselorNumber);
        APIFactory.Companion.getApiService(OrderApiService.class)
                .getAdmissionLetterDetail(map)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<AdmissionLetterData>(this) {
                    @Override
                    public void onSuccess(AdmissionLetterData value) {
                        super.onSuccess(value);
                        // A null body leaves whatever the views already show.
                        if (value == null) {
                            return;
                        }
                        updateViews(value);
                    }

                    // Returns exactly what the base observer returns and adds no handling of its
                    // own.
                    @Override
                    public boolean onFailure(Throwable e, String message, int code) {
                        if (super.onFailure(e, message, code)) {
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Example: content "A B\nC" becomes "AB\nC" once spaces are removed, then "AB\n\t\t\t\tC". The
     * four-tab prefix below indents the first line, so every paragraph starts indented. Empty or
     * null content shows only the four tabs.
     */
    private void updateViews(AdmissionLetterData admissionLetterData) {
        String content = "";
        if (!TextUtils.isEmpty(admissionLetterData.content)) {
            content = admissionLetterData.content.replace(" ", "");
            content = content.replaceAll("\n", "\n\t\t\t\t");
        }
        contentView.setText(String.format("\t\t\t\t%s", content));
        // admitTimeFormat is shown as received, with no formatting here.
        timeView.setText(admissionLetterData.admitTimeFormat);

        List<AdmissionLetterData.AdmissionTaskData> tasks = admissionLetterData.admissionTaskVOList;

        // A null or empty task list skips the adapter update, so rows from an earlier load stay on
        // screen after a refresh.
        if (tasks != null && tasks.size() > 0) {
            adapter.setDatas(admissionLetterData.admissionTaskVOList, admissionLetterData.followWeChatDTO);
            adapter.setAdmissionLetterNumber(admissionLetterNumber);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
