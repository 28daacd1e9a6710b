/*
 * Shows one level of a province, city and district picker, driven by shared state in
 * AddressGlobalData. On view creation it copies the current level and earlier picks from that
 * state and loads the names for that level into the list. A tap stores the trimmed pick and, for
 * province or city, sets the next level and navigates to a new picker page. A district tap posts
 * SelectedCityEvent, and each registered page that receives it finishes its activity.
 * LoadSchoolEvent and LoadDataErrorEvent change this page only when their key matches its picks.
 */
package com.callaria.superclass.common.address.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.AddressGlobalData;
import com.callaria.superclass.common.address.SchoolDataProvider;
import com.callaria.superclass.common.address.event.LoadSchoolEvent;
import com.callaria.superclass.common.address.event.SelectedCityEvent;
import com.callaria.superclass.common.address.ui.activity.AddressActivity;
import com.callaria.superclass.common.address.ui.adapter.SchoolListAdapter;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectCityFragment extends BaseFragment {

    /**
     * Level values kept in AddressGlobalData; a tap on one level sets the next, and a district tap
     * ends the chain.
     */
    public static final int SELECT_TYPE_PROVINCE = 0;
    public static final int SELECT_TYPE_CITY = 1;
    public static final int SELECT_TYPE_DISTRICT = 2;
    private DefaultErrorView errorView;
    private HeadBar headBar;
    private ListView listView;

    private HeadBar.OnHeadBarClickListener onHeadBarClickListener = new HeadBar.OnHeadBarClickListener() {
        public void onHeadBarClick(HeadBar.ClickType clickType) {
            if (clickType == HeadBar.ClickType.Back) {
                getActivityContext().finish();
            }
        }
    };
    private SchoolListAdapter adapter;

    private int selectType;
    private String selectedProvince;
    private String selectedCity;
    private String selectedDistrict;

    private void initView(View view) {
        errorView = view.findViewById(R.id.selectschoolfragment_error_view);
        headBar = view.findViewById(R.id.selectschoolfragment_headbar);
        headBar.setOnHeadBarClickListener(onHeadBarClickListener);
        // A per-level title replaces this below; an unknown level keeps it and loads no data.
        headBar.setTitle("选择城市");
        listView = view.findViewById(R.id.selectschoolfragment_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the level copied at creation, not the shared value, so each page handles
                // its own level even after a later page changes the shared state.
                switch (selectType) {
                    case SELECT_TYPE_PROVINCE:
                        // A null item ends the tap with nothing stored and no navigation.
                        String province = adapter.getItem(i);
                        if (province == null) {
                            return;
                        }
                        province = province.trim();
                        AddressGlobalData.getInstance().setSelectedProvince(province);
                        AddressGlobalData.getInstance().setCurrentSelectType(SELECT_TYPE_CITY);
                        AddressActivity.navigateIntoSelectCity(getActivityContext());
                        break;
                    case SELECT_TYPE_CITY:
                        String city = adapter.getItem(i);
                        if (city == null) {
                            return;
                        }
                        city = city.trim();
                        AddressGlobalData.getInstance().setSelectedCity(city);
                        AddressGlobalData.getInstance().setCurrentSelectType(SELECT_TYPE_DISTRICT);
                        AddressActivity.navigateIntoSelectCity(getActivityContext());
                        break;
                    case SELECT_TYPE_DISTRICT:
                        String district = adapter.getItem(i);
                        if (district == null) {
                            return;
                        }
                        district = district.trim();
                        AddressGlobalData.getInstance().setSelectedDistrict(district);
                        // The chosen district completes the pick, so no new page opens; each page
                        // registered for this event closes its activity.
                        EventBus.getDefault().post(new SelectedCityEvent());
                        break;
                }
            }
        });
        adapter = new SchoolListAdapter(getActivityContext());
        listView.setAdapter(adapter);
        switch (selectType) {
            case SELECT_TYPE_PROVINCE:
                headBar.setTitle(getString(R.string.select_province_title));
                adapter.setData(SchoolDataProvider.getInstance().loadProvinces(getActivityContext()));
                break;
            case SELECT_TYPE_CITY:
                headBar.setTitle(getString(R.string.select_city_title));
                // Cities are looked up by province alone and districts by city alone, using the
                // values copied at creation.
                adapter.setData(SchoolDataProvider.getInstance().loadCities(getActivityContext(), selectedProvince));
                break;
            case SELECT_TYPE_DISTRICT:
                headBar.setTitle(getString(R.string.select_district_title));
                adapter.setData(SchoolDataProvider.getInstance().loadDistricts(getActivityContext(), selectedCity));
                break;
        }
    }

    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        // Registration is paired with unregistration in onDestroyView, so events reach this page
        // only while its view exists.
        EventBus.getDefault().register(this);
        View rootView = layoutInflater.inflate(R.layout.activity_selectschool, null);

        // Copies the shared picks once; later changes made by deeper levels don't alter this
        // page's level or its event key.
        selectType = AddressGlobalData.getInstance().getCurrentSelectType();
        selectedProvince = AddressGlobalData.getInstance().getSelectedProvince();
        selectedCity = AddressGlobalData.getInstance().getSelectedCity();
        selectedDistrict = AddressGlobalData.getInstance().getSelectedDistrict();

        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadSchoolEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventKey())) {
            return;
        }
        // The key must equal the concatenation of this page's three picks; for example province A,
        // city B and no district give "ABnull", since Java turns a null String into "null" when
        // concatenating.
        if (!event.getEventKey().equals(selectedProvince + selectedCity + selectedDistrict)) {
            return;
        }
        // Replaces the list with the loaded items and hides any error shown earlier.
        adapter.setDatas(event.schools);
        errorView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventKey())) {
            return;
        }
        if (!event.getEventKey().equals(selectedProvince + selectedCity + selectedDistrict)) {
            return;
        }
        // A matching load error is always shown as no network, whatever its cause.
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedCityEvent event) {
        // Skips finishing when the activity is already gone or finishing.
        if (getActivityContext() == null || getActivityContext().isFinishing()) {
            return;
        }
        getActivityContext().finish();
    }
}
