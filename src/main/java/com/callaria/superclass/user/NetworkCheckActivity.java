/*
 * Runs a network diagnosis screen that shows each result line as it arrives and lets the user copy
 * the full report. The presenter gets its params from a remote toggle, then calls back through the
 * INetCheckContact.IView methods: result lines go into the RecyclerView, comparison-host lines are
 * only kept in a side list, and the copy button shows a percentage built from a counter of results
 * and the task total the presenter sets. A "network_tag" completion enables copying, and once both
 * "network_tag" and "network_tag_compare" have completed, the combined report is written to the
 * log.
 */
package com.callaria.superclass.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ixtavan.valdenix.network.probe.AppRuntime;
import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.check.NetCheckPresenter;
import com.callaria.superclass.network.check.bean.NetworkCheckInfo;
import com.callaria.superclass.network.check.contact.INetCheckContact;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/user/NetWorkCheckActivity")

public class NetworkCheckActivity extends BaseActivity implements INetCheckContact.IView {

    private RecyclerView mNetworkCheckRV;
    private NetworkCheckAdapter mNetworkCheckAdapter;
    private TextView mCopyContentTV;
    private NetCheckPresenter mPresenter;
    private ImmersionBar immersionBar;
    /**
     * Comparison-host results; never shown in the list, only appended after the list lines in the
     * copied and logged text.
     */
    private List<String> mCompareInfoList;
    /**
     * Tags of finished tasks in arrival order, duplicates included; checked for the two tags that
     * trigger logging.
     */
    private List<String> mNetworkTags;
    /**
     * Stays false until the "network_tag" task is done, so earlier taps on the copy button do
     * nothing.
     */
    private boolean canCopy;
    /**
     * Number of results counted so far; numerator of the progress percentage.
     */
    private int mCurrentCount;
    /**
     * Set by the presenter through setTaskTotalCount; denominator of the progress percentage.
     */
    private int mTaskTotalCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_network_check);
        immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor("#FFFFFF").statusBarDarkFont(true).init();
        AppRuntime.init(Env.getApplication());
        mCompareInfoList = new ArrayList<>();
        mNetworkTags = new ArrayList<>();
        // The presenter must exist before initConfig passes it the toggle params, and the views
        // and adapter must exist before getCheckData starts the check whose callbacks update them.
        mPresenter = new NetCheckPresenter(this);
        initConfig();
        initView();
        getCheckData();
    }

    /**
     * The instanceof test also covers a null service; in that case nothing is copied and no toast
     * is shown.
     */
    private void copyCheckContent() {
        if (!canCopy) {
            return;
        }
        Object service = getSystemService(Context.CLIPBOARD_SERVICE);
        if (service instanceof ClipboardManager) {
            ClipboardManager cmb = (ClipboardManager) service;
            ClipData clipData = ClipData.newPlainText("Label", getNetworkInfo());
            cmb.setPrimaryClip(clipData);
            ToastManager.getInstance().showToast(this, "复制成功");
        }
    }

    private void getCheckData() {
        mPresenter.getCheckData();
    }

    /**
     * Builds the report: a device id line, then each non-null list item's content, then each
     * non-empty compare line. For example, items "A" and "B" and compare list ["C"] give
     * "<label>:id\nA\nB\nC". Returns "" when the adapter or its list is missing or empty, even if
     * compare lines exist.
     */
    private String getNetworkInfo() {
        if (mNetworkCheckAdapter == null) {
            return "";
        }
        List<NetworkCheckInfo> checkList = mNetworkCheckAdapter.getList();
        if (checkList == null || checkList.isEmpty()) {
            return "";
        }
        StringBuilder info = new StringBuilder();
        info.append("设备标识:").append(Env.getDeviceId()).append("\n");
        for (int i = 0; i < checkList.size(); i++) {
            NetworkCheckInfo networkCheckInfo = checkList.get(i);
            if (networkCheckInfo == null || networkCheckInfo.getContent() == null) {
                continue;
            }
            info.append(networkCheckInfo.getContent());
            // Lines are joined by index, so no newline follows the item at the last position.
            if (i != checkList.size() - 1) {
                info.append("\n");
            }
        }
        if (mCompareInfoList != null && !mCompareInfoList.isEmpty()) {
            for (String compareInfo : mCompareInfoList) {
                if (TextUtils.isEmpty(compareInfo)) {
                    continue;
                }
                info.append("\n").append(compareInfo);
            }
        }
        return info.toString();
    }


    private void initCheckRv() {
        mNetworkCheckRV.setLayoutManager(new LinearLayoutManager(this));
        mNetworkCheckAdapter = new NetworkCheckAdapter();
        mNetworkCheckRV.setAdapter(mNetworkCheckAdapter);
    }

    /**
     * A missing or disallowed Network_Check toggle means the presenter is never handed any params.
     */
    private void initConfig() {
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.Network_Check);
        if (toggle == null || !toggle.isAllow()) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.initConfig(toggle.getParams());
        }
    }

    private void initView() {
        mNetworkCheckRV = findViewById(R.id.network_check_rv);
        mCopyContentTV = findViewById(R.id.copy_content_tv);
        mCopyContentTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyCheckContent();
            }
        });
        initCheckRv();
    }

    /**
     * Always refreshes the progress text, e.g. 3 results of 8 tasks give 3*100/8 = 37 by integer
     * division, shown as the button text followed by "37%". Only non-empty content adds a row; the
     * new item is built from the current item count as a string plus the content.
     */
    private void notifyAdapter(String content) {
        String text = getResources().getString(R.string.str_network_checking_btn);
        mCopyContentTV.setText(text + mCurrentCount * 100 / mTaskTotalCount + "%");
        if (TextUtils.isEmpty(content)) {
            return;
        }
        int currentCount = mNetworkCheckAdapter.getItemCount();
        mNetworkCheckAdapter.notifyDataAdd(new NetworkCheckInfo(String.valueOf(currentCount), content));
        // With count n before the add, this scrolls to position n-1; nothing scrolls when the list
        // was empty.
        if (currentCount > 0) {
            mNetworkCheckRV.smoothScrollToPosition(currentCount - 1);
        }
    }

    /**
     * A null tag just adds a new line. Otherwise the list is scanned from the end and the content
     * is appended to every item whose tag equals the given one, refreshing each row; with no match
     * a new line is added. If the list is still empty, the content is dropped.
     */
    @Override
    public void appendCheckInfoSuccess(String tag, String content) {
        if (tag == null) {
            getCheckInfoSuccess(content);
            return;
        }
        //追加到相同 tag 的条目
        List<NetworkCheckInfo> checkList = mNetworkCheckAdapter.getList();
        if (checkList == null || checkList.isEmpty()) {
            return;
        }
        boolean isReplace = false;
        for (int i = checkList.size() - 1; i >= 0; i--) {
            NetworkCheckInfo itemInfo = checkList.get(i);
            if (itemInfo == null) {
                continue;
            }
            if (TextUtils.equals(itemInfo.getTag(), tag)) {
                itemInfo.setContent(itemInfo.getContent() + content);
                mNetworkCheckAdapter.notifyItemChanged(i);
                isReplace = true;
            }
        }
        if (!isReplace) {
            getCheckInfoSuccess(content);
        }
    }

    /**
     * Every call records the tag, so after both tags have arrived, each further call logs the
     * report again.
     */
    @Override
    public void getCheckDone(String tag) {
        if (mNetworkTags == null) {
            mNetworkTags = new ArrayList<>();
        }
        if (TextUtils.equals(tag, "network_tag")) {
            canCopy = true;
            mCopyContentTV.setText(getResources().getString(R.string.str_network_check_btn));
        }
        mNetworkTags.add(tag);
        if (mNetworkTags.contains("network_tag") &&
                mNetworkTags.contains("network_tag_compare")) {
            GTLoganUtil.w("logan_network", getNetworkInfo());
        }
    }

    /**
     * On the main thread the counter rises and the row is added at once; from another thread only
     * the row update is posted to the UI thread, and the counter is not incremented on that path.
     */
    @Override
    public void getCheckInfoSuccess(String content) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mCurrentCount++;
            notifyAdapter(content);
        } else {
            runOnUiThread(() -> notifyAdapter(content));
        }
    }

    /**
     * Empty content is ignored; other lines are kept for the report only.
     */
    @Override
    public void getCompareHostSuccess(String content) {
        if (mCompareInfoList == null) {
            mCompareInfoList = new ArrayList<>();
        }
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mCompareInfoList.add(content);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * notifyAdapter divides by this value, so it must be a positive count before the first result
     * is shown.
     */
    @Override
    public void setTaskTotalCount(int totalCount) {
        this.mTaskTotalCount = totalCount;
    }

    /**
     * Disposes the presenter so its work stops with the screen; skipped if onCreate never built
     * it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter == null) {
            return;
        }
        mPresenter.dispose();
    }
}
