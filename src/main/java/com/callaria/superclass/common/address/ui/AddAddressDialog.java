/*
 * Collects a delivery recipient's name, mobile number with region code, province/city/district and
 * a detail address in a top-anchored dialog, then submits them to the address-update API. Fields
 * are prefilled in one of several ways: from an existing address set before the first show, from
 * the signed-in user, from a device location fix with a follow-up list of nearby places, or from
 * the district picker. On confirm, input is checked by StringVerifyHelper before the request is
 * sent. A successful save either links the address to the given order, or posts add and selection
 * events, and then the dialog dismisses itself. The dialog registers on EventBus in onCreate and
 * unregisters on detach, so area codes chosen in the country picker come back through onEvent.
 */
package com.callaria.superclass.common.address.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.StringVerifyHelper;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.AddressDistricts;
import com.callaria.superclass.common.address.bean.MyAddressInfo;
import com.callaria.superclass.common.address.event.AddOrUpgradAddressEvent;
import com.callaria.superclass.common.address.event.AddressEmptyAddSuccessEvent;
import com.callaria.superclass.common.address.event.SelectedAddressEvent;
import com.callaria.superclass.common.address.event.SelectedAreaCodeEvent;
import com.callaria.superclass.common.address.logic.AddressDialogManager;
import com.callaria.superclass.common.address.utils.AddressUtilsKt;
import com.callaria.superclass.common.choosecountry.ChooseCountryActInDialogStyle;
import com.callaria.superclass.common.location.ILocationAdapter;
import com.callaria.superclass.common.location.ILocationRequestCallback;
import com.callaria.superclass.common.location.LocationFactory;
import com.callaria.superclass.common.location.LocationHolder;
import com.callaria.superclass.common.location.PoiHolder;
import com.callaria.superclass.common.util.CommonPhoneNumberUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.EditTextMaxLimitFilter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every tappable view, dispatched by view id in onClick. It is
 * also the listener that LocationsDialog calls back with the place the user picked.
 */
public class AddAddressDialog extends Dialog implements View.OnClickListener, LocationsDialog.ILocationSelectedListener {
    /**
     * Created by showLoadingDialog when the location icon is tapped; hideDialogs dismisses it on a
     * location result, a failure or a permission denial.
     */
    private Dialog loadingDialog = null;

    private TextView titleView;
    private TextView confirmButton;
    /**
     * Kept so that onDetachedFromWindow can recycle the pending permission request.
     */
    private RuntimePermissionManager permissionManager;
    /**
     * Hint shown while any of province, city or district is empty; updateCityTipVisibility
     * recomputes it.
     */
    private View cityTipView;

    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView areaCodeView;

    /* city item area */
    private TextView provinceView;
    private TextView cityView;
    private TextView districtView;
    private TextView townView;

    private EditText addressEdit;
    /**
     * Existing address being edited; fillFields copies it into the views, and its non-zero
     * addressId turns the save into an update.
     */
    private MyAddressInfo addressInfo;
    /**
     * Becomes true on any setAddressInfo call, including one with null, and only selects the
     * "modified" wording of the success message.
     */
    private boolean hasAddressInfo = false;

    private ImageView locationIcon;
    /**
     * Holds the inverse of the flag given to requestLocationPermission; when true, applyLocation
     * writes the located province, city and district into the views.
     */
    private boolean locating;
    /**
     * Created on the first location request and reused afterwards; it reaches the dialog only
     * through a weak reference.
     */
    private LocationCallback2 locationCallback;
    private LocationsDialog locationsDialog;

    /**
     * These three values are forwarded in SelectedAddressEvent after a save. A location fix sets
     * districtSelected to true, while the manual picker resets it to false.
     */
    private AddressDistricts.AddressDistrict provinceDistrict;
    private AddressDistricts.AddressDistrict cityDistrict;
    private boolean districtSelected;

    /**
     * Last place picked from the nearby list, handed back to LocationsDialog as the current choice
     * when the list is shown again.
     */
    private PoiHolder poiHolder;

    private boolean needAutoLocation;
    /**
     * When non-empty, a successful save is followed by addEmptyAddress for this order instead of
     * the add and selection events.
     */
    private String orderId;
    /**
     * Passed through unchanged into SelectedAddressEvent.
     */
    private boolean selectedAddress;
    private boolean compactStyle = false;

    /**
     * Only the two constructors that take a theme id assign this. The permission request, the
     * confirm-button drawable, API lifecycle binding and the country picker all read it.
     */
    private Context context;


    /**
     * Leaves context unassigned.
     */
    public AddAddressDialog(@NonNull Context context) {
        super(context);
    }

    public AddAddressDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public AddAddressDialog(@NonNull Context context, int themeResId, boolean compactStyle) {
        super(context, themeResId);
        this.context = context;
        this.compactStyle = compactStyle;
    }

    /**
     * Leaves context unassigned.
     */
    protected AddAddressDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Runs from onCreate after setContentView, so every findViewById here resolves against the
     * dialog layout. It ends by calling fillFields, which means field values must already be set
     * before the first show.
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);

        View closeBtn = findViewById(R.id.iv_close);
        nameEdit = findViewById(R.id.et_name);
        mobileEdit = findViewById(R.id.et_mobile);
        View cityItemContainer = findViewById(R.id.rl_city_item_container);
        provinceView = findViewById(R.id.tv_province_name);
        cityView = findViewById(R.id.tv_city_name);
        districtView = findViewById(R.id.tv_area_name);
        townView = findViewById(R.id.tv_town_name);
        addressEdit = findViewById(R.id.et_detail_address);

        confirmButton = findViewById(R.id.bt_confirm);
        locationIcon = findViewById(R.id.iv_location);
        cityTipView = findViewById(R.id.tv_selected_city_tip);

        closeBtn.setOnClickListener(this);
        locationIcon.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cityItemContainer.setOnClickListener(this);
        findViewById(R.id.iv_area_code).setOnClickListener(this);
        areaCodeView = findViewById(R.id.tv_area_code);
        areaCodeView.setOnClickListener(this);

        locationIcon.setVisibility(View.VISIBLE);

        // The maximum length comes from an integer resource; setHintText supplies the text
        // EditTextMaxLimitFilter uses once that limit is reached.
        EditTextMaxLimitFilter addressLimitFilter = new EditTextMaxLimitFilter(getContext(), getContext().getResources()
                .getInteger(R.integer.address_address_input_length_limit));
        addressLimitFilter.setHintText(getContext().getString(R.string.str_address_input_limit_length_hint));

        // Returning "" discards the whole inserted chunk when it contains any emoji, and returning
        // null keeps the input unchanged. For example, pasting "ab" followed by an emoji inserts
        // nothing at all.
        InputFilter emojInputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source != null && StringUtils.isContainsEmoji(source.toString()) ? "" : null;
            }
        };
        // Android applies the filters in array order, each to the output of the previous one, so
        // the length limit runs before the emoji check.
        addressEdit.setFilters(new InputFilter[]{
                addressLimitFilter,
                emojInputFilter
        });

        EditTextMaxLimitFilter nameLimitFilter = new EditTextMaxLimitFilter(getContext(), getContext().getResources()
                .getInteger(R.integer.address_name_input_length_limit));
        nameLimitFilter.setHintText(getContext().getString(R.string.str_address_name_input_limit_length_hint));
        nameEdit.setFilters(new InputFilter[]{
                nameLimitFilter,
                emojInputFilter
        });

        // One shared watcher on name, mobile and detail address, so every edit calls
        // updateConfirmButton. The area code and district views are not watched.
        TextWatcher textChangedListener = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        };
        mobileEdit.addTextChangedListener(textChangedListener);
        nameEdit.addTextChangedListener(textChangedListener);
        addressEdit.addTextChangedListener(textChangedListener);

        fillFields();


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_add_address);
        // Stretches the dialog to full width and pins it to the top centre of the screen.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
            window.setAttributes(lp);
        }
        // Registration happens here, before the views are bound, so a SelectedAreaCodeEvent can
        // update areaCodeView as soon as the dialog exists.
        EventBus.getDefault().register(this);

        initViews();
    }

    /**
     * Pairs with the EventBus registration made in onCreate and releases the permission manager if
     * a request was ever made.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.permissionManager != null) {
            this.permissionManager.recycle(getContext());
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * POSTING delivers on whatever thread posts the event; the guard ignores events without a
     * selected item.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedAreaCodeEvent event) {
        if (event == null || event.getSelectedItem() == null) {
            return;
        }
        String code = event.getSelectedItem().code;
        areaCodeView.setText(code);
    }

    /**
     * Copies a picked place into the form and clears the town. The detail address is the place's
     * address with its name appended directly, with no separator, and focus then moves to the
     * address field for editing.
     */
    @Override
    public void onLocationSelected(PoiHolder poiHolder) {
        if (poiHolder != null) {
            provinceView.setText(poiHolder.getProvince());
            cityView.setText(poiHolder.getCity());
            districtView.setText(poiHolder.getAdName());
            townView.setText("");
            addressEdit.setText(poiHolder.getAddress() + poiHolder.getName());
            focusEditText(addressEdit);
            this.poiHolder = poiHolder;
            updateCityTipVisibility();
        }
    }

    /**
     * The flag is passed to the location adapter and its inverse is stored in locating. The icon
     * tap passes true, and setNeedAutoLocation passes false. The cast requires context to be a
     * FragmentActivity, otherwise it throws ClassCastException. Request code 100 and
     * necessary(false) go to the permission builder.
     */
    private void requestLocationPermission(final boolean callback) {
        locating = !callback;
        permissionManager = RuntimePermissionManager.requestPermission(
                new PermissionsEntity.PermissionBuild(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                }, 100)
                        .necessary(false)
                        .addRequestCallBack(new IPermissionRequestCallBack() {
                            @Override
                            public void onPermissionGainedSuccess(int i) {
                                requestLocation(callback);
                            }

                            @Override
                            public void onPermissionGainedFailed(int i) {
                                // 获取权限失败
                                hideDialogs();
                            }
                        }).build(), (FragmentActivity) this.context);
    }

    /**
     * A new location adapter is created and initialised on every request, while the same
     * weakly-held callback is reused across requests.
     */
    private void requestLocation(boolean callback) {
        ILocationAdapter locationAdapter = LocationFactory.createAMapMap();
        locationAdapter.init(getContext());
        if (locationCallback == null) {
            locationCallback = new LocationCallback2(this);
        }
        locationAdapter.location(locationCallback, callback);
    }

    /**
     * Sets the same red rounded background on every call, regardless of what the fields contain.
     */
    private void updateConfirmButton() {
        confirmButton.setBackground(ContextCompat.getDrawable(context,R.drawable.red_corner_24dp));
    }

    /**
     * In edit mode, only non-empty fields of the stored address overwrite the views, and the tip
     * is hidden. Without an address, the tip is shown. Both branches fall back to "+86" when no
     * region code is known, set the matching add or edit title, and focus the name field.
     */
    private void fillFields() {
        if (addressInfo != null) {
            if (!TextUtils.isEmpty(addressInfo.province)) {
                provinceView.setText(addressInfo.province);
            }
            if (!TextUtils.isEmpty(addressInfo.city)) {
                cityView.setText(addressInfo.city);
            }
            if (!TextUtils.isEmpty(addressInfo.area)) {
                districtView.setText(addressInfo.area);
            }
            if (!TextUtils.isEmpty(addressInfo.address)) {
                addressEdit.setText(addressInfo.address);
            }
            if (!TextUtils.isEmpty(addressInfo.name)) {
                nameEdit.setText(addressInfo.name);
            }
            if (!TextUtils.isEmpty(addressInfo.regionCode)) {
                areaCodeView.setText(addressInfo.regionCode);
            } else {
                areaCodeView.setText("+86");
            }
            // The check is on mobile, but the text shown is nationalMobile.
            if (!TextUtils.isEmpty(addressInfo.mobile)) {
                mobileEdit.setText(addressInfo.nationalMobile);
            }
            cityTipView.setVisibility(View.GONE);
            titleView.setText("编辑收货地址");
        } else {
            cityTipView.setVisibility(View.VISIBLE);
            areaCodeView.setText("+86");
            titleView.setText("添加收货地址");
        }
        focusEditText(nameEdit);
    }

    /**
     * The adapter's error message is not shown; a generic location-failure toast is used instead.
     */
    private void onLocationFailed(String errorMessage) {
        hideDialogs();
        ToastManager.getInstance().showToast(getContext(), R.string.str_location_failure);
    }

    /**
     * Writes the located province, city and district into the views only when the request came
     * from auto-location. The town is always cleared, and the district objects for the later
     * SelectedAddressEvent are always rebuilt.
     */
    private void applyLocation(LocationHolder locationHolder) {
        if (locating) {
            provinceView.setText(locationHolder.getProvince());
            cityView.setText(locationHolder.getCity());
            districtView.setText(locationHolder.getDistrict());
        }
        townView.setText("");

        provinceDistrict = new AddressDistricts.AddressDistrict();
        provinceDistrict.setDistrictName(locationHolder.getProvince());
        cityDistrict = new AddressDistricts.AddressDistrict();
        cityDistrict.setDistrictName(locationHolder.getCity());
        // Integer.parseInt needs adCode to be a decimal integer string and throws
        // NumberFormatException otherwise. The province object gets a name but no id.
        cityDistrict.setDistrictId(Integer.parseInt(locationHolder.getAdCode()));
        districtSelected = true;

        updateCityTipVisibility();
        updateConfirmButton();
    }

    /**
     * Closes the loading dialog first. It then refuses to stack a second list if one is already
     * showing, so a repeated result is dropped.
     */
    private void showPoiList(List<PoiHolder> poiHolders) {
        hideDialogs();
        if (locationsDialog != null && locationsDialog.isShowing()) {
            return;
        }

        locationsDialog = new LocationsDialog(getContext(), R.style.DataSheet);
        locationsDialog.setPoiHolders(poiHolders, poiHolder);
        locationsDialog.setLocationSelectedListener(this);
        locationsDialog.show();
    }

    private void showLoadingDialog() {
        // Keeps the returned dialog so that hideDialogs can dismiss it later.
        loadingDialog = DialogManager.getInstance(getContext()).showDialog(true, getContext().getResources().getString(R.string.str_location_loading));
        loadingDialog.show();
    }

    /**
     * Does nothing once the hosting Activity is finishing. Otherwise it closes both this dialog's
     * loading dialog and whatever DialogManager currently shows.
     */
    private void hideDialogs() {
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            // Activity已经不存在，不需要处理dialog
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        DialogManager.getInstance(getContext()).dismissDialog();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.iv_close) {
            hideKeyboard();
            dismiss();
        } else if (viewId == R.id.iv_location) {
            // 保证先显示Dialog，再获得定位
            showLoadingDialog();
            // Passing true leaves locating false, so this path does not overwrite province, city
            // and district in applyLocation.
            requestLocationPermission(true);
        } else if (viewId == R.id.bt_confirm) {

            // When every field is non-empty the save path handles validation. Otherwise the chain
            // below reports only the first missing field, in the order name, mobile, province or
            // city, district, address. For example, with a name entered and an empty mobile, only
            // the mobile prompt appears.
            if (viewsReady() && allFieldsFilled()) {
                saveAddress();
                return;
            }

            try {
                String province = provinceView.getText().toString();
                String city = cityView.getText().toString();
                String district = districtView.getText().toString();
                String address = addressEdit.getText().toString();
                String name = nameEdit.getText().toString();
                String mobile = mobileEdit.getText().toString();

                if (TextUtils.isEmpty(name)) {
                    ToastManager.getInstance().showToastCenter(getContext(), "请输入收货人姓名");
                } else if (TextUtils.isEmpty(mobile)) {
                    ToastManager.getInstance().showToastCenter(getContext(), "请输入手机号");
                } else {
                    if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
                        ToastManager.getInstance().showToastCenter(getContext(), "请选择省份、城市");
                    } else {
                        if (TextUtils.isEmpty(district)) {
                            ToastManager.getInstance().showToastCenter(getContext(), "请选择区县");
                        } else {
                            if (TextUtils.isEmpty(address)) {
                                ToastManager.getInstance().showToastCenter(getContext(), "请输入详细地址");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (viewId == R.id.rl_city_item_container) {
            // Hides the keyboard and opens the province/city/district picker.
            showSelectDistrictDialog();
        } else if (viewId == R.id.tv_area_code || viewId == R.id.iv_area_code) {
            // 选择区号
            ChooseCountryActInDialogStyle.popIn(context);
        }
    }

    /**
     * False before onCreate has bound the views.
     */
    private boolean viewsReady() {
        return nameEdit != null && mobileEdit != null && provinceView != null
                && cityView != null && districtView != null && addressEdit != null;
    }

    /**
     * Checks only emptiness of the six text fields; the area code is not checked here, and format
     * rules are left to saveAddress.
     */
    private boolean allFieldsFilled() {
        String province = provinceView.getText().toString();
        String city = cityView.getText().toString();
        String district = districtView.getText().toString();
        String address = addressEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();

        return !(TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(district)
        || TextUtils.isEmpty(address) || TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile));
    }

    /**
     * Checks connectivity first, then runs the verifiers in order: name, mobile with region code,
     * location, and address. The first non-empty message is shown and stops the save before any
     * request is sent.
     */
    private void saveAddress() {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastManager.getInstance().showToastCenter(getContext(), R.string.no_internet_available);
            return;
        }

        String province = provinceView.getText().toString();
        String city = cityView.getText().toString();
        String district = districtView.getText().toString();
        String address = addressEdit.getText().toString();
        String name = nameEdit.getText().toString();
        String mobile = mobileEdit.getText().toString();
        String regionCode = areaCodeView.getText().toString();

        String message = StringVerifyHelper.verifyAddressName(getContext(), name);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message);
            return;
        }

        message = StringVerifyHelper.verifyMobileNumber(regionCode, mobile);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message);
            return;
        }

        message = StringVerifyHelper.verifyLocation(getContext(), province, city, district);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message);
            return;
        }

        message = StringVerifyHelper.verifyAddress(getContext(), address);
        if (!TextUtils.isEmpty(message)) {
            ToastManager.getInstance().showToastCenter(getContext(), message);
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("province", province);
        map.put("city", city);
        map.put("area", district);
        map.put("address", address);
        map.put("name", name);
        // The stored mobile is the national number combined with the chosen region code by
        // transformToAreaPhone.
        map.put("mobile", CommonPhoneNumberUtils.INSTANCE.transformToAreaPhone(mobile, regionCode));

        // An addressId is sent only when editing and the id is non-zero, so an id of 0 is
        // submitted as a new address.
        if (addressInfo != null) {
            if (addressInfo.addressId != 0) {
                map.put("addressId", String.valueOf(addressInfo.addressId));
            }
        }

        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressUpdate(map).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<MyAddressInfo>(context, context.getString(R.string.api_common_request_tip)) {
                    @Override
                    public void onSuccess(MyAddressInfo address) {
                        super.onSuccess(address);
                        String message = "地址保存成功";
                        // A null body stops here: no events are posted and the dialog stays open.
                        if (address == null) {
                            return;
                        }
                        if (hasAddressInfo) {
                            message = "修改成功";
                        }

                        // Passes the success message and new id to the shared user-config helper
                        // on every successful save, before either branch below.
                        AddressUtilsKt.changeAddressForUserConfig(AddAddressDialog.this.context, message, address.addressId);

                        if (!TextUtils.isEmpty(orderId)) {
                            // 有订单号时，保存成功后将地址关联到该订单
                            addEmptyAddress(orderId, address.addressId);
                        } else {
                            postAddOrUpgradeEvent(address);
                            EventBus.getDefault().post(SelectedAddressEvent.build(
                                    address, selectedAddress, provinceDistrict, cityDistrict, districtSelected));
                            AddAddressDialog.this.dismiss();
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        // If the base observer reports the error as handled, no second toast is
                        // shown; otherwise the server message is shown, or a generic failure text
                        // when it is empty.
                        if (super.onFailure(e, errorMsg, errorCode)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(AddAddressDialog.this.getContext(), TextUtils.isEmpty(errorMsg) ? "操作失败" : errorMsg);
                        return false;
                    }

                });



    }

    /**
     * Links a freshly saved address to an order. Success posts AddressEmptyAddSuccessEvent and
     * dismisses the dialog; failure shows a generic toast and leaves the dialog open.
     */
    private void addEmptyAddress(final String orderId, int addressId) {
        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressEmptyAdd(orderId, addressId).compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        EventBus.getDefault().post(new AddressEmptyAddSuccessEvent());
                        AddAddressDialog.this.dismiss();
                    }

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        if (super.onFailure(e, errorMsg, errorCode)) {
                            return true;
                        }

                        ToastManager.getInstance().showToastCenter(AddAddressDialog.this.getContext(), "操作失败");
                        return false;
                    }
                });
    }

    /**
     * Holds the dialog weakly so that a pending location request does not keep it in memory. Each
     * callback becomes a no-op once the dialog has been collected.
     */
    private static class LocationCallback2 implements ILocationRequestCallback {
        private WeakReference<AddAddressDialog> dialogWeakReference;

        public LocationCallback2(AddAddressDialog dialog) {
            this.dialogWeakReference = new WeakReference<>(dialog);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onLocationFailure(String errorMessage) {
            AddAddressDialog dialog = dialogWeakReference.get();
            if (dialog == null) {
                return;
            }
            dialog.onLocationFailed(errorMessage);
        }

        @Override
        public void onLocationSuccess(LocationHolder locationHolder) {
            AddAddressDialog dialog = dialogWeakReference.get();
            if (dialog == null) {
                return;
            }
            dialog.applyLocation(locationHolder);
        }

        @Override
        public void onSearchPoiSuccess(List<PoiHolder> poiHolders) {
            AddAddressDialog dialog = dialogWeakReference.get();
            if (dialog == null) {
                return;
            }
            dialog.showPoiList(poiHolders);
        }
    }


    /**
     * The null guard covers calls made before the views are bound. The tip stays visible until all
     * three names are non-empty.
     */
    private void updateCityTipVisibility() {
        if (provinceView == null || cityView == null || districtView == null) {
            return;
        }
        if (TextUtils.isEmpty(provinceView.getText().toString()) || TextUtils.isEmpty(cityView.getText().toString())
                || TextUtils.isEmpty(districtView.getText().toString())) {
            cityTipView.setVisibility(View.VISIBLE);
        } else {
            cityTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Focusing is posted 100 ms later on the UI handler, or on a main-looper handler if none is
     * available. It puts the caret at the end of the text and asks the input method to show the
     * keyboard.
     */
    private void focusEditText(final EditText editText) {
        Handler handler = ThreadManager.getInstance().getUIHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.setSelection(editText.length());

                InputMethodManager inputManager =
                        (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    inputManager.showSoftInput(editText, 0);
                }
            }
        }, 100);
    }

    /**
     * Seeds the picker with the current province, city and district text.
     */
    private void showSelectDistrictDialog() {
        hideKeyboard();
        AddressDialogManager.INSTANCE
                .setPageId("5661203436627968")
                .displayCommunity()
                .hideAutoPositionButton()
                .initDefaultAddress(provinceView.getText().toString(), cityView.getText().toString(), districtView.getText().toString())
                .display(context, null, (province, city, district) -> {
                    // Updates the form only when all three levels come back non-null. It stores
                    // province and city ids, marks districtSelected false, leaves the town
                    // unchanged, and moves focus to the detail address.
                    if (province != null && city != null && district != null) {
                        AddressDistricts.AddressDistrict provinceDistrict = new AddressDistricts.AddressDistrict();
                        provinceDistrict.setDistrictId(province.provinceId);
                        provinceDistrict.setDistrictName(province.provinceName);
                        this.provinceDistrict = provinceDistrict;
                        this.districtSelected = false;
                        this.provinceView.setText(provinceDistrict.getDistrictName());

                        AddressDistricts.AddressDistrict cityDistrict = new AddressDistricts.AddressDistrict();
                        cityDistrict.setDistrictId(city.cityId);
                        cityDistrict.setDistrictName(city.cityName);
                        this.cityDistrict = cityDistrict;
                        this.districtSelected = false;
                        this.cityView.setText(cityDistrict.getDistrictName());

                        this.districtView.setText(district.getName());
                        focusEditText(addressEdit);
                        updateCityTipVisibility();
                    }
                    return null;
                });
    }

    /**
     * Skipped when the window's soft-input mode equals SOFT_INPUT_STATE_HIDDEN, and also when
     * nothing holds focus.
     */
    private void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Must be called before the first show, because fillFields runs only from onCreate.
     */
    public void setAddressInfo(MyAddressInfo addressInfo) {
        this.addressInfo = addressInfo;
        hasAddressInfo = true;
    }

    /**
     * When needAutoLocation is true, location is requested immediately, whatever the state of the
     * views. The name, mobile and
     * area code prefill only applies when the views already exist, which means after onCreate,
     * i.e. after the first show().
     */
    public void setNeedAutoLocation(boolean needAutoLocation) {
        this.needAutoLocation = needAutoLocation;

        if (needAutoLocation) {
            // Passing false sets locating, so the location fix fills province, city and district
            // directly.
            requestLocationPermission(false);
        }

        if (nameEdit != null) {
            // Prefers the user's real name and falls back to the user name; the field is left
            // untouched if both are empty.
            if (!TextUtils.isEmpty(SignInUser.getInstance().getRealName())) {
                nameEdit.setText(SignInUser.getInstance().getRealName());
            } else if (!TextUtils.isEmpty(SignInUser.getInstance().getUserName())) {
                nameEdit.setText(SignInUser.getInstance().getUserName());
            }
        }

        if (mobileEdit != null && !TextUtils.isEmpty(SignInUser.getInstance().getUserMobile())) {
            // getPurePhone strips the region code, so the field holds the national number,
            // matching what saveAddress recombines with areaCodeView.
            mobileEdit.setText(CommonPhoneNumberUtils.INSTANCE.getPurePhone(SignInUser.getInstance().getUserMobile(),
                    SignInUser.getInstance().getRegionCode()));
        }

        if (areaCodeView != null) {
            String code = SignInUser.getInstance().getRegionCode();
            areaCodeView.setText(TextUtils.isEmpty(code) ? "+86" : code);
        }
    }

    /**
     * Read only after a successful save, so it can be set at any time before confirm is tapped.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSelectedAddress(boolean selectedAddress) {
        this.selectedAddress = selectedAddress;
    }

    /**
     * Announces the saved address; it is used only when no order id is set.
     */
    private void postAddOrUpgradeEvent(MyAddressInfo addressInfo) {
        EventBus.getDefault().post( AddOrUpgradAddressEvent.build(addressInfo));
    }

    /**
     * Closes any loading dialogs before showing the generic failure toast.
     */
    private void showOperationFailed() {
        hideDialogs();
        ToastManager.getInstance().showToastCenter(getContext(), "操作失败");
    }
}
