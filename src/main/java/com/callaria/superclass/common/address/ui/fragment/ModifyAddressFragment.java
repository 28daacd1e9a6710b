/*
 * Lets the user edit the delivery address attached to one order, identified by the trade_no
 * argument. onCreateView finishes the activity when that argument is missing. Otherwise it
 * registers for EventBus, wires the form in initView and loads the current address with
 * requestDeliveryAddressData, whose result updateViews copies into the fields. Picking a region
 * opens AddressActivity after clearing the shared AddressGlobalData selection, and onEvent later
 * reads the new province, city and district back from that singleton. The confirm button runs
 * startAddOrUpgradeOrderAddress, which validates the form, posts it with addressModify and
 * finishes the activity on success.
 */
package com.callaria.superclass.common.address.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.AddressGlobalData;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.DeliveryAddressData;
import com.callaria.superclass.common.address.bean.ModifyAddressData;
import com.callaria.superclass.common.address.event.SelectedCityEvent;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.widget.EditTextWithDel;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyAddressFragment extends BaseFragment implements View.OnClickListener {
    private View addressContent;
    private TextView addressProvinceName;

    private TextView addressCityName;
    private TextView addressAreaName;
    private EditText addressDetail;
    private EditTextWithDel addressName;
    private EditText addressMobile;
    private View selectedCityTip;
    /**
     * Order number from the trade_no argument; both the detail request and the modify request send
     * it, and onCreateView refuses to build the view without it.
     */
    private String tradeNO;
    private String messageId;
    private TextView courseTitleView;
    private Button confirmBtn;

    /**
     * Created lazily by showWaitingDialog and kept for reuse, so later calls only show it again.
     */
    private Dialog waitingDialog = null;

    /**
     * Closes the fragment's own waiting dialog if it is up, then also asks DialogManager to
     * dismiss its dialog, so a dialog shown through the manager but not held in waitingDialog is
     * closed too.
     */
    private void dismissDialg() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        DialogManager.getInstance(getActivityContext()).dismissDialog();
    }

    private void initView(View view) {
        // The error view fills address_content but starts one header-bar height down, so the
        // loading, empty and error states sit below the header instead of covering it.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = view.getContext().getResources().getDimensionPixelSize(R.dimen.view_shared_headbar_height_v2);
        setupErrorView((ViewGroup) view.findViewById(R.id.address_content), layoutParams);

        addressContent = view.findViewById(R.id.address_content);
        addressContent.setOnClickListener(this);
        TextView mHeaderTitle = view.findViewById(R.id.header_title);
        addressProvinceName = view.findViewById(R.id.order_address_province_name);
        addressCityName = view.findViewById(R.id.order_address_city_name);
        addressAreaName = view.findViewById(R.id.order_address_area_name);
        addressDetail = view.findViewById(R.id.order_address_detail);
        addressName = view.findViewById(R.id.order_address_name);
        addressMobile = view.findViewById(R.id.order_address_mobile);
        selectedCityTip = view.findViewById(R.id.order_address_selected_city_tip);
        RelativeLayout noDataPage = view.findViewById(R.id.no_data_page);
        courseTitleView = view.findViewById(R.id.modifyaddress_course_title_view);

        confirmBtn = view.findViewById(R.id.order_address_confirm);
        confirmBtn.setOnClickListener(this);


        addressMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addressName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the name at 10 characters: a paste giving 12 is cut to its first 10, a
                // toast names the 2 to 10 limit and the cursor moves to the end. The setText call
                // fires this watcher again, but the text is then 10 long, so the check stops
                // there.
                if (addressName.length() > 10) {
                    addressName.setText(s.subSequence(0, 10));
                    showToastCenter("收货人姓名字数限制为2-10个字", ToastManager.TOAST_TYPE.ERROR);
                    Selection.setSelection(
                            addressName.getEditableText(), 10);
                }
            }
        });
        addressDetail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same cap for the detailed address at 60 characters; the minimum of 5 is only
                // checked on confirm.
                if (addressDetail.length() > 60) {
                    addressDetail.setText(s.subSequence(0, 60));
                    showToastCenter("地址过长请删减", ToastManager.TOAST_TYPE.ERROR);
                    Selection.setSelection(
                            addressDetail.getEditableText(), 60);
                }
            }
        });

        // Tapping the region row starts the province, city and district picker handled in onClick.
        view.findViewById(R.id.address_detail_city_item_parent).setOnClickListener(this);
    }

    /**
     * Empty or null server messages fall back to a generic failure text before the error toast.
     */
    private void onFailed(String message) {
        dismissDialg();
        message = TextUtils.isEmpty(message) ? "操作失败" : message;
        showToastCenter(message, ToastManager.TOAST_TYPE.ERROR);
    }

    private void onModifyAddressSuccess(ModifyAddressData data) {
        dismissDialg();
        // The activity can be gone or already closing by the time the response arrives; finishing
        // is skipped then.
        if (getActivityContext() == null || getActivityContext().isFinishing()) {
            return;
        }
        getActivityContext().finish();
    }

    private void requestDeliveryAddressData() {
        // Shows the loading state first; the callbacks below replace it with the no-data view, the
        // error view or the filled form.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressDetail(SignInUser.getInstance().getSessionId(), tradeNO)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<DeliveryAddressData>() {
                    @Override
                    public void onSuccess(DeliveryAddressData data) {
                        super.onSuccess(data);
                        // A successful call with no body counts as no data rather than as an
                        // error.
                        if (data == null) {
                            setupErrorView(BaseErrorView.ErrorType.NoData);
                            return;
                        } else {
                            updateViews(data);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String s, int code) {
                        // When the base observer reports the failure handled, it returns true and
                        // the error view is left alone; otherwise the error page is shown.
                        if (super.onFailure(throwable, s, code)) {
                            return true;
                        } else {
                            setupErrorView(BaseErrorView.ErrorType.Error);
                        }
                        return false;
                    }
                });
    }

    private void showWaitingDialog() {
        if (waitingDialog == null) {
            // DialogManager may return null, so the cancel settings are only applied when a dialog
            // came back; the back key can still cancel it, but touches outside cannot.
            waitingDialog = DialogManager.getInstance(getActivityContext()).showDialog(true, getResources().getString(R.string.api_common_request_tip));
            if (waitingDialog != null) {
                waitingDialog.setCanceledOnTouchOutside(false);
                waitingDialog.setCancelable(true);
            }
        } else if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
    }

    private void startAddOrUpgradeOrderAddress() {
        // cityName holds the province field and prinviceName the city field; they go out as the
        // province and city parameters below, so the request matches the screen.
        String cityName = addressProvinceName.getText().toString();
        String prinviceName = addressCityName.getText().toString();
        String districtName = addressAreaName.getText().toString();
        String addressDetailName = addressDetail.getText().toString();
        String addressRealName = addressName.getText().toString();
        String mobile = addressMobile.getText().toString();
        // Checks run in screen order and stop at the first failure with one toast, so nothing is
        // sent until every field passes. For example, a one-character name fails the minimum of 2
        // before the mobile number is looked at.
        if (TextUtils.isEmpty(addressRealName)) {
            showToastCenter("请填写收货人姓名", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (addressRealName.length() > 10) {
            showToastCenter("收货人姓名字数限制为2-10个字", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        if (addressRealName.length() < 2) {
            showToastCenter("收货人姓名字数限制为2-10个字", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        // Beyond the length range, the name must also pass StringUtils.isNikenameCorrect with a
        // limit of 10.
        if (!StringUtils.isNikenameCorrect(addressRealName, 10)) {
            showToastCenter("收货人姓名字数限制为2-10个字", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (TextUtils.isEmpty(mobile)) {
            showToastCenter("请填写手机号码", ToastManager.TOAST_TYPE.ERROR);
            return;
        } else if (!StringUtils.isMobileNum(mobile)) {
            showToastCenter("请输入正确的手机号", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // A region is needed at every level; an empty district reports the same city message as an
        // empty city.
        if (TextUtils.isEmpty(cityName)) {
            showToastCenter("请选择所在地区", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (TextUtils.isEmpty(prinviceName)) {
            showToastCenter("请选择城市", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        if (TextUtils.isEmpty(districtName)) {
            showToastCenter("请选择城市", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // The detail must be 5 to 60 characters long; for example, 4 characters are refused here
        // even though the watcher accepted them.
        if (TextUtils.isEmpty(addressDetailName)) {
            showToastCenter("请填写详细地址", ToastManager.TOAST_TYPE.ERROR);
            return;
        } else if (addressDetailName.length() < 5) {
            showToastCenter("详细地址字数限制为5-60个字", ToastManager.TOAST_TYPE.ERROR);
            return;
        } else if (addressDetailName.length() > 60) {
            showToastCenter("详细地址字数限制为5-60个字", ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // The values are sent exactly as typed, without trimming, together with the session id and
        // the order number.
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("orderNumber", tradeNO);
        params.put("province", cityName);
        params.put("city", prinviceName);
        params.put("area", districtName);
        params.put("address", addressDetailName);
        params.put("mobile", mobile);
        params.put("name", addressRealName);
        APIFactory.Companion.getApiService(AddressApiService.class)
                .addressModify(params)
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new LoadingObserver<ModifyAddressData>(getContext()) {
                    @Override
                    public void onSuccess(ModifyAddressData data) {
                        super.onSuccess(data);
                        onModifyAddressSuccess(data);
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String s, int code) {
                        if (super.onFailure(throwable, s, code)) {
                            return true;
                        } else {
                            showToastCenter(s, ToastManager.TOAST_TYPE.ERROR);
                        }
                        return false;
                    }
                });
    }

    /**
     * 跟新 view
     */
    private void updateViews(DeliveryAddressData result) {
        // Fields are overwritten only with non-empty values, so a blank server field keeps
        // whatever the view already shows; the course title is set whenever a course object is
        // present.
        hideErrorView();
        if (result != null) {
            if (result.address != null) {
                DeliveryAddressData.AddressData addressData = result.address;
                if (!TextUtils.isEmpty(addressData.province)) {
                    addressProvinceName.setText(addressData.province);
                }
                if (!TextUtils.isEmpty(addressData.city)) {
                    addressCityName.setText(addressData.city);
                }
                if (!TextUtils.isEmpty(addressData.area)) {
                    addressAreaName.setText(addressData.area);
                }
                if (!TextUtils.isEmpty(addressData.address)) {
                    addressDetail.setText(addressData.address);
                }
                if (!TextUtils.isEmpty(addressData.name)) {
                    addressName.setText(addressData.name);
                }
                if (!TextUtils.isEmpty(addressData.mobile)) {
                    addressMobile.setText(addressData.mobile);
                }
            }
            if (result.course != null) {
                DeliveryAddressData.CourseData courseData = result.course;
                courseTitleView.setText(courseData.title);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.address_content) {
            // Tapping blank space in the form calls hideMethodPanel; this listener is set on
            // address_content in initView.
            hideMethodPanel();
        } else if (id == R.id.address_detail_city_item_parent) {
            // The shared selection is cleared and the select type reset to 0 before the picker
            // opens, so values left from an earlier pick are not read back by onEvent.
            AddressGlobalData.getInstance().setSelectedProvince("");
            AddressGlobalData.getInstance().setSelectedCity("");
            AddressGlobalData.getInstance().setSelectedDistrict("");
            AddressGlobalData.getInstance().setSelectedSchool("");
            AddressGlobalData.getInstance().setCurrentSelectType(0);
            AddressActivity.navigateIntoSelectCity(getActivityContext());
        } else if (id == R.id.order_address_confirm) {
            startAddOrUpgradeOrderAddress();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tradeNO = args.getString("trade_no");
            messageId = args.getString("message_id");
        }

        // Without an order number nothing can be loaded or saved, so the host activity is closed
        // and no view is returned.
        if (TextUtils.isEmpty(tradeNO)) {
            getActivityContext().finish();
            return null;
        }

        // Registered here and unregistered in onDestroyView, matching the view's lifetime, because
        // onEvent writes into views.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.fragment_message_modifyaddressfragment, null);
        initView(view);
        requestDeliveryAddressData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @SuppressWarnings({"unused"})
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedCityEvent event) {
        // Reads the choice from AddressGlobalData, not from the event, and empty parts leave the
        // current text. POSTING delivers on the thread that posted, so the event has to be posted
        // on the main thread for these view updates.
        String province = AddressGlobalData.getInstance().getSelectedProvince();
        String city = AddressGlobalData.getInstance().getSelectedCity();
        String district = AddressGlobalData.getInstance().getSelectedDistrict();
        if (!TextUtils.isEmpty(province)) {
            addressProvinceName.setText(province);
        }
        if (!TextUtils.isEmpty(city)) {
            addressCityName.setText(city);
        }
        if (!TextUtils.isEmpty(district)) {
            addressAreaName.setText(district);
        }
        // The tip is shown after any selection event, even one that changed no field.
        selectedCityTip.setVisibility(View.VISIBLE);
    }
}
