/*
 * Runs a five-tab order list: an OrderTitleBar and a CustomViewPager of MyOrderListFragment pages,
 * kept in step in both directions. The starting tab comes from the injected pageIndex, later
 * intents can switch it, and a TransferSuccessEvent from EventBus jumps to the paid tab. A remote
 * toggle and a stored preference decide whether a tip banner shows and what it says. An
 * invoice-settings request, made once in onCreate, fills the shared mInvoiceControlData field and
 * shows or hides the invoice button, whose bottom dialog opens web pages from that data.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.common.address.utils.CurrentPage;
import com.callaria.superclass.common.address.utils.ShipToAddressHubbleUtilsKtKt;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.common.data.InvoiceControlData;
import com.callaria.superclass.order.common.data.event.TransferSuccessEvent;
import com.callaria.superclass.order.common.network.api.InvoiceApiService;
import com.callaria.superclass.order.order_list.ui.fragment.MyOrderListFragment;
import com.callaria.superclass.order.order_list.ui.view.OrderTitleBar;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.adapter.CommonFragmentPagerAdapter;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.ui.widget.CustomViewPager;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/order/MyOrderListActivity")
public class MyOrderListActivity extends BaseActivity implements View.OnClickListener {
    public static final String TYPE_KEY = "pay_page";
    /**
     * Tab position of the third title in onCreate, which is also the page built with order_type 2
     * in initFragments.
     */
    public static final int TYPE_PAYED = 2;
    private static final int REQUEST_CODE_EXERCISE_SUBMIT = 120;


    /**
     * Defaults to the first tab; ARouter injection in onCreate replaces it from the Intent extra
     * before it is read.
     */
    @Autowired(name = "pageIndex")
    int pageIndex = 0;

    private CustomViewPager viewPager;
    private OrderTitleBar pageTitleBar;
    private RelativeLayout rlTipContainer;
    private ImageView closeOpenOtherApp;
    private TextView openOtherAppTip;

    private TextView invoiceControlView;
    /**
     * Stays null until checkInvoiceControl succeeds; the dialog buttons check for null, so a tap
     * before the response only closes the dialog.
     */
    private volatile InvoiceControlData mInvoiceControlData = null;

    private ImmersionBar mImmersionBar;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the three views that register this activity: the help button, the banner's close
     * icon and the invoice button.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_customservice) {
            HubbleStatisticsUtils.onEvent(this, "30154092");
            IntentService intentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(this);
            intentService.navigateHelpCenter(this);
        } else if (v.getId() == R.id.close_open_other_app) {
            rlTipContainer.setVisibility(View.GONE);
            // Records the dismissal in CommonPrefHelper, whose getOrderTipVisible is what
            // executeTipVisible reads on later launches.
            CommonPrefHelper.getInstance(this).setOrderTipVisible();
        } else if (v.getId() == R.id.invoicing) {
            showInvoiceDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before pageIndex is read below, or the first tab is always shown.
        ARouter.getInstance().inject(this);

        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).init();

        // Registration comes before the views are looked up, which is why onEvent checks them for
        // null; onDestroy undoes it.
        EventBus.getDefault().register(this);

        setContentView(R.layout.activity_mysuperhigh_myorderlistactivity);
        HubbleStatisticsUtils.onEvent(this, "5752703925381120");

        pageTitleBar = findViewById(R.id.myorderlist_pagetitlebar);

        HeadBar headBar = findViewById(R.id.header);
        headBar.setDividerVisibility(View.GONE);

        // Order must match the order_type values 0 to 4 in initFragments and the TYPE_PAYED index.
        String[] titles = new String[]{"全部", "待支付", "已支付", "已取消", "已退款"};
        pageTitleBar.setViewContents(titles);
        pageTitleBar.updateStatus(0);

        findViewById(R.id.header_customservice).setOnClickListener(this);
        invoiceControlView = findViewById(R.id.invoicing);
        invoiceControlView.setOnClickListener(this);
        viewPager = findViewById(R.id.myorderlist_viewpager);
        rlTipContainer = findViewById(R.id.rl_tip_container);
        closeOpenOtherApp = findViewById(R.id.close_open_other_app);
        openOtherAppTip = findViewById(R.id.order_open_other_app_tips);

        // Title clicks scroll the pager and page changes update the bar, so either control keeps
        // the other current.
        pageTitleBar.setOnTitleClickListener(new OrderTitleBar.OnTitleClickListener() {
            @Override
            public void onTitleClicked(int position) {
                viewPager.setCurrentItem(position, true);
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageTitleBar.updateStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        CommonFragmentPagerAdapter pagerAdapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), initFragments());
        viewPager.setAdapter(pagerAdapter);

        // Skips out-of-range indexes: with five pages, pageIndex 3 opens the fourth tab, while 5
        // or more leaves the first tab.
        if (viewPager.getAdapter().getCount() > pageIndex) {
            viewPager.setCurrentItem(pageIndex);
        }
        executeTipVisible();
        checkInvoiceControl();
        ShipToAddressHubbleUtilsKtKt.setCurrentPage(CurrentPage.ORDER);
    }

    /**
     * Shows the banner only when the stored flag is false and the toggle allows it; with no toggle
     * at all it shows unless dismissed. The text is replaced only by a non-empty title, otherwise
     * the layout's own text stays.
     */
    private void executeTipVisible() {
        boolean isShowOtherAppTip = CommonPrefHelper.getInstance(this).getOrderTipVisible();
        boolean isOrderShow = getRockOrderTipsShouldShow();

        if (!isShowOtherAppTip && isOrderShow) {
            rlTipContainer.setVisibility(View.VISIBLE);
        } else {
            rlTipContainer.setVisibility(View.GONE);
        }
        String title = getRockOrderTips();
        if (!TextUtils.isEmpty(title)) {
            openOtherAppTip.setText(title);
        }
        closeOpenOtherApp.setOnClickListener(this);
    }

    /**
     * Returns "" when the toggle is missing, off or has no params, and null when params lack the
     * "orderListTitle" key; executeTipVisible treats both as empty.
     */
    private String getRockOrderTips() {
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.OpenOtherAppTipsSwitch);
        if (toggle != null && toggle.isAllow()) {
            HashMap<String, String> param = toggle.getParams();
            if (param != null) {
                String title = param.get("orderListTitle");

                return title;
            }
        }

        return "";
    }

    /**
     * Defaults to true when the toggle is missing, off or has no params; once params exist only
     * the exact value "1" shows the banner, so a missing key hides it.
     */
    private boolean getRockOrderTipsShouldShow() {
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.OpenOtherAppTipsSwitch);
        if (toggle != null && toggle.isAllow()) {
            HashMap<String, String> param = toggle.getParams();
            if (param != null) {
                String isOrderShow = param.get("isOrderShow");

                return "1".equals(isOrderShow) ? true : false;
            }
        }

        return true;
    }

    /**
     * Only the success path is handled here; if the request fails, the invoice button keeps its
     * layout visibility and mInvoiceControlData stays null.
     */
    private void checkInvoiceControl() {
        APIFactory.Companion.getApiService(InvoiceApiService.class).getInvoiceControl().compose(TransformHelper.observableIO2Main(this)).subscribe(new DefaultObserver<InvoiceControlData>(MyOrderListActivity.this) {
            @Override
            public void onSuccess(InvoiceControlData h5ConfigData) {
                mInvoiceControlData = h5ConfigData;
                invoiceControlView.setVisibility(h5ConfigData.enable() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds one page per title, passing its position as "order_type", so page i lists orders of
     * type i.
     */
    private List<Fragment> initFragments() {

        List<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            MyOrderListFragment fragment = new MyOrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("order_type", i);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        return fragmentList;
    }

    /**
     * Only a positive in-range index moves the pager, so an intent without the extra, which reads
     * as 0, keeps the current tab instead of jumping to the first.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        pageIndex = intent.getIntExtra("pageIndex", 0);
        if (pageIndex > 0 && viewPager.getAdapter().getCount() > pageIndex) {
            viewPager.setCurrentItem(pageIndex);
        }
        super.onNewIntent(intent);
    }

    /**
     * POSTING delivers on the poster's thread; the null check covers events that arrive before
     * onCreate has found the views.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(TransferSuccessEvent event) {
        if (pageTitleBar != null && viewPager != null) {
            // Updates the bar directly as well as through onPageSelected, so it is current even
            // while the smooth scroll runs.
            pageTitleBar.updateStatus(TYPE_PAYED);
            viewPager.setCurrentItem(TYPE_PAYED, true);
        }
    }

    private void invoiceNavigation(String url) {
        // Opens the URL through the web provider service with its header hidden.
        WebService webService = (WebService) ARouter.getInstance().build("/web/provider").navigation(MyOrderListActivity.this);

        WebService.ControlParams controlParams = new WebService.ControlParams();
        controlParams.hideHead = true;
        webService.openWeb(MyOrderListActivity.this, url, controlParams, null);
    }

    /**
     * Builds a new dialog on each tap; every button dismisses it, and tapping outside cancels it.
     */
    private void showInvoiceDialog() {
        final Dialog dialog = new Dialog(this, R.style.DataSheet);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.invoice_dialog, null);
        // Stretches the content to the full display width.
        view.setMinimumWidth(DisplayUtils.getDisplayPixelWidth(this));

        view.findViewById(R.id.electronic_invoice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mInvoiceControlData != null) {
                    invoiceNavigation(mInvoiceControlData.getInvoiceApplyUrl());
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.invoice_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mInvoiceControlData) {
                    invoiceNavigation(mInvoiceControlData.getInvoiceHistoryUrl());
                }
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.invoice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = -1000;

        // Anchors the dialog to the bottom edge of the screen.
        lp.gravity = Gravity.BOTTOM;
        lp.width = 80;

        // Applies the edited attributes to the window before the content is set and the dialog
        // shown.
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }
}
