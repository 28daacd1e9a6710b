/*
 * Hosts the order-address screens in one activity and shows the add/edit address dialog without
 * starting any screen. The static navigate methods put an int page type and an optional argument
 * Bundle into an Intent. onCreate turns the page type into a fragment and passes the caller's
 * Bundle to it, nested under EXTRA_ARGUMENT. Some entry points also send a "page_id" statistics
 * event and store that page id in the static PAGE_EVENT. The four-argument dialog overload later
 * reports PAGE_EVENT, so its value comes from whichever of those entry points ran last in the
 * process.
 */
package com.callaria.superclass.common.address.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.ui.AddAddressDialog;
import com.callaria.superclass.common.address.ui.fragment.MyAddressFragment;
import com.callaria.superclass.common.address.ui.fragment.SelectCityFragment;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.gyf.immersionbar.ImmersionBar;

public class AddressActivity extends BaseActivity {
    public static final String EXTRA_ARGUMENT = "argument";
    public static final String EXTRA_PAGE_TYPE = "EXTRA_PAGE_TYPE";
    /**
     * Page types read back in onCreate; any value that getFragmentByType does not map makes the
     * activity finish at once.
     */
    public static final int TYPE_MY_ORDER_ADDRESS = 30;
    public static final int TYPE_ORDER_ADDRESS_SELECT_CITY = 32;

    /**
     * Static and shared by every caller in the process. It is only overwritten by
     * navigateToUpdateOrderAddress, the three-argument navigateToSelectedOrderAddress and
     * navigateToMyOrderAddress, and it is never reset.
     */
    public static String PAGE_EVENT = "";
    /**
     * The PAGE_* values are sent as "page_id" values. PAGE_ID and EVENT_ID are the event ids
     * passed to commit.
     */
    private static final String PAGE_MINE = "9014181949368320";
    private static final String PAGE_SETTING = "5661141169432576";
    private static final String PAGE_CHANGE = "5661195057588224";
    private static final String PAGE_CONFIRM = "6029586101594112";
    private static final String PAGE_ID = "5661203436627968";
    private static final String EVENT_ID = "9544976306956288";

    /**
     * Returns null for unknown types, and onCreate treats that as a reason to finish.
     */
    private BaseFragment getFragmentByType(int type) {
        switch (type) {
            case TYPE_MY_ORDER_ADDRESS:
                return new MyAddressFragment();
            case TYPE_ORDER_ADDRESS_SELECT_CITY:
                return new SelectCityFragment();
            default:
                return null;
        }
    }

    /**
     * Sets no argument Bundle, so the fragment's arguments hold no EXTRA_ARGUMENT entry.
     */
    public static void navigateIntoSelectCity(Context context) {
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_ORDER_ADDRESS_SELECT_CITY);

        context.startActivity(intent);
    }

    /**
     * Shows the dialog over the caller's context without starting this activity. Touch-outside
     * cancelling is turned off right after show, so a tap outside the dialog does not dismiss it.
     */
    public static AddAddressDialog navigateToOrderAddressDetail(Context context, MyAddressInfo info) {
        AddAddressDialog dialog = new AddAddressDialog(context, R.style.DataSheet);
        dialog.setAddressInfo(info);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * The order id is set after show here, while the MyAddressInfo overload sets its data before
     * show.
     */
    public static AddAddressDialog navigateToOrderAddressDetail(Context context, String orderId) {
        AddAddressDialog dialog = new AddAddressDialog(context, R.style.DataSheet);
        dialog.show();
        dialog.setOrderId(orderId);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    public static AddAddressDialog navigateToOrderAddressDetail(Context context, boolean isFromOrderDetail) {
        AddAddressDialog dialog = new AddAddressDialog(context, R.style.DataSheet, isFromOrderDetail);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    /**
     * Reuses the boolean overload with false, so the dialog is already showing when it is marked
     * as the selection variant.
     */
    public static AddAddressDialog navigateToOrderAddressDetailToSelect(Context context) {
        AddAddressDialog addAddressDialog = navigateToOrderAddressDetail(context, false);
        addAddressDialog.setSelectedAddress(true);

        return addAddressDialog;
    }

    /**
     * The only overload that reports statistics. It sends PAGE_EVENT, so the page id matches the
     * most recent entry point that set it.
     */
    public static AddAddressDialog navigateToOrderAddressDetail(Context context, MyAddressInfo info, String orderId, boolean isFromOrderDetail) {
        AddAddressDialog dialog = new AddAddressDialog(context, R.style.DataSheet, isFromOrderDetail);
        dialog.setAddressInfo(info);
        dialog.setOrderId(orderId);
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        UploadHubbleStatistical.getInstance().put("page_id", PAGE_EVENT).commit(context, EVENT_ID);

        return dialog;
    }

    /**
     * The keys go to the fragment inside the EXTRA_ARGUMENT Bundle. PAGE_CHANGE is stored in
     * PAGE_EVENT and reported before the activity starts.
     */
    public static void navigateToUpdateOrderAddress(Context context, int addressId, String orderId, boolean isFromOrderDetail) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putInt("address_id", addressId);
        bundle.putBoolean("is_selected_address", true);
        bundle.putBoolean("isShowSelectBtn", true);
        bundle.putBoolean("from_order_detail", isFromOrderDetail);
        bundle.putBoolean("OPEN_CONFIRM_DIALOG", true);
        PAGE_EVENT = PAGE_CHANGE;
        UploadHubbleStatistical.getInstance().put("page_id", PAGE_CHANGE).commit(context, PAGE_ID);

        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_ARGUMENT, bundle);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_MY_ORDER_ADDRESS);

        context.startActivity(intent);
    }

    /**
     * Passes no address_id, reports nothing and leaves PAGE_EVENT unchanged.
     */
    public static void navigateToAddAddressForOrderDetail(Context context, String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        bundle.putBoolean("is_selected_address", true);
        bundle.putBoolean("from_order_detail", true);
        bundle.putBoolean("add_for_order_detail", true);
        bundle.putBoolean("isShowSelectBtn", true);

        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_ARGUMENT, bundle);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_MY_ORDER_ADDRESS);

        context.startActivity(intent);
    }

    /**
     * Same as the three-argument overload but without skip_from, statistics or a PAGE_EVENT
     * change.
     */
    public static void navigateToSelectedOrderAddress(Context context, int addressId) {
        Bundle bundle = new Bundle();
        bundle.putInt("address_id", addressId);
        bundle.putBoolean("is_selected_address", true);

        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_ARGUMENT, bundle);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_MY_ORDER_ADDRESS);

        context.startActivity(intent);
    }

    /**
     * The caller's from value travels as "skip_from". PAGE_CONFIRM becomes the page id for any
     * later dialog report.
     */
    public static void navigateToSelectedOrderAddress(Context context, int addressId, int from) {
        Bundle bundle = new Bundle();
        bundle.putInt("address_id", addressId);
        bundle.putBoolean("is_selected_address", true);
        bundle.putInt("skip_from", from);

        Intent intent = new Intent(context, AddressActivity.class);
        PAGE_EVENT = PAGE_CONFIRM;
        UploadHubbleStatistical.getInstance().put("page_id", PAGE_CONFIRM).commit(context,PAGE_ID);
        intent.putExtra(EXTRA_ARGUMENT, bundle);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_MY_ORDER_ADDRESS);

        context.startActivity(intent);
    }

    /**
     * isAlone true selects PAGE_MINE and false selects PAGE_SETTING. showDialog is stored as
     * OPEN_CONFIRM_DIALOG, which is false when the caller passes false.
     */
    public static void navigateToMyOrderAddress(Context context, boolean isAlone, boolean showDialog) {
        PAGE_EVENT = isAlone ? PAGE_MINE : PAGE_SETTING;
        UploadHubbleStatistical.getInstance().put("page_id", isAlone ? PAGE_MINE : PAGE_SETTING).commit(context,PAGE_ID);

        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(EXTRA_PAGE_TYPE, TYPE_MY_ORDER_ADDRESS);
        Bundle bundle = new Bundle();
        bundle.putBoolean("OPEN_CONFIRM_DIALOG",showDialog);
        intent.putExtra(EXTRA_ARGUMENT,bundle);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor("#FFFFFF").statusBarDarkFont(true).init();
        // -1 marks a missing page-type extra, and the activity closes without showing a fragment.
        int type = getIntent().getIntExtra(EXTRA_PAGE_TYPE, -1);

        if (type == -1) {
            finish();
            return;
        }

        BaseFragment fragment = getFragmentByType(type);
        if (fragment == null) {
            finish();
            return;
        }
        // The caller's Bundle is nested rather than flattened, so the fragment must read
        // getArguments().getBundle(EXTRA_ARGUMENT). With no extra, the fragment gets an empty
        // arguments Bundle.
        Bundle b = getIntent().getBundleExtra(EXTRA_ARGUMENT);
        Bundle argumentBundle = new Bundle();
        if (b != null) {
            argumentBundle.putBundle(EXTRA_ARGUMENT, b);
        }
        fragment.setArguments(argumentBundle);

        // commitAllowingStateLoss commits without the exception a plain commit throws once the
        // state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }
}
