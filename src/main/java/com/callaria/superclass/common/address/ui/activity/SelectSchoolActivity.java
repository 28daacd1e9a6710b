/*
 * Runs a chain of list screens from province to city to district and, when asked, to school. Each
 * level is a new instance of this activity. The AddressGlobalData singleton carries state between
 * them: a click stores the choice and advances the current select type, then starts the next
 * instance, which reads both in onCreate. handleType decides whether the chain ends at district,
 * by posting SelectedDistrictEvent, or goes on to school. Picking a school updates the user
 * profile and posts SelectSchoolEvent. Every registered instance finishes on either event, closing
 * the whole stack. School lists load asynchronously and arrive as EventBus events matched by a key
 * built from the selection.
 */
package com.callaria.superclass.common.address.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.R;
import com.callaria.superclass.common.account.UserProfile;
import com.callaria.superclass.common.account.UserProfileManager;
import com.callaria.superclass.common.address.AddressGlobalData;
import com.callaria.superclass.common.address.SchoolDataProvider;
import com.callaria.superclass.common.address.event.LoadSchoolEvent;
import com.callaria.superclass.common.address.event.SelectSchoolEvent;
import com.callaria.superclass.common.address.event.SelectedDistrictEvent;
import com.callaria.superclass.common.address.ui.adapter.SchoolListAdapter;
import com.callaria.superclass.common.pagetracker.PageDurationExtKt;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/common/SelectSchoolActivity")
public class SelectSchoolActivity extends BaseActivity {

    public static final String HANDLE_TYPE = "handle_type";

    /**
     * The handleType values are checked at the district level. DISTRICT ends the chain there, and
     * SCHOOL opens a school level.
     */
    public static final int HANDLE_TYPE_DISTRICT = 1;

    public static final int HANDLE_TYPE_SCHOOL = 2;

    /**
     * The select-type levels run in order. Each click advances to the next value until DISTRICT or
     * SCHOOL ends the chain.
     */
    public static final int SELECT_TYPE_PROVINCE = 0;

    public static final int SELECT_TYPE_CITY = 1;

    public static final int SELECT_TYPE_DISTRICT = 2;

    public static final int SELECT_TYPE_SCHOOL = 3;

    private static final String KEY_SELECT_TYPE = "select_type";

    /**
     * Fixed for the life of the instance. It chooses the title, the data source and the click
     * behaviour.
     */
    private int selectType;

    /**
     * The province, city and district are snapshots taken from AddressGlobalData in onCreate. They
     * are used to load data and to build the key that async results must match.
     */
    private String selectedProvince;

    private String selectedCity;

    private String selectedDistrict;

    private HeadBar headBar;

    private View mHeaderDivider;

    private ListView listView;

    private DefaultErrorView errorView;

    private SchoolListAdapter adapter;

    /**
     * Filled by ARouter.inject from the "type" route parameter and then possibly overridden by the
     * HANDLE_TYPE extra. It stays 0 when neither is given.
     */
    @Autowired(name = "type")
    int handleType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else and unregistered only in onDestroy, so instances further
        // back in the stack still receive the closing events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
        PageDurationExtKt.trackPageDuration(this, "个人资料页-在读学校");
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_selectschool);
        ImmersionBar.with(this).statusBarDarkFont(true).init();

        // The saved value is preferred because the global current select type is advanced before
        // each deeper level starts. A recreated instance would otherwise show a deeper level's
        // list.
        selectType = savedInstanceState != null
                ? savedInstanceState.getInt(KEY_SELECT_TYPE, AddressGlobalData.getInstance().getCurrentSelectType())
                : AddressGlobalData.getInstance().getCurrentSelectType();
        selectedProvince = AddressGlobalData.getInstance().getSelectedProvince();
        selectedCity = AddressGlobalData.getInstance().getSelectedCity();
        selectedDistrict = AddressGlobalData.getInstance().getSelectedDistrict();
        // A handle_type extra (the next levels' instances) wins over the value injected from the
        // "type" route parameter, which is kept without one.
        handleType = getIntent().getIntExtra(HANDLE_TYPE, handleType);
        initView();
    }

    /**
     * Every level passes handleType on so the whole chain shares one stopping rule.
     */
    public static void navigateIntoSelectSchool(Context context, int handleType) {
        Intent intent = new Intent(context, SelectSchoolActivity.class);
        intent.putExtra(HANDLE_TYPE, handleType);
        context.startActivity(intent);
    }

    private void initView() {
        errorView = findViewById(R.id.selectschoolfragment_error_view);
        mHeaderDivider = findViewById(R.id.divider);
        headBar = findViewById(R.id.selectschoolfragment_headbar);
        headBar.setOnHeadBarClickListener(onHeadBarClickListener);
        setHeaderDividerHeight();

        listView = findViewById(R.id.selectschoolfragment_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (selectType) {
                    case SELECT_TYPE_PROVINCE:
                        // An item that is null leaves the global state untouched and opens
                        // nothing.
                        String selectProvince = adapter.getItem(position);
                        if (selectProvince == null) {
                            return;
                        }
                        selectProvince = selectProvince.trim();
                        // The choice is stored and the level advanced before starting the next
                        // instance, because that instance's onCreate reads both.
                        AddressGlobalData.getInstance().setSelectedProvince(selectProvince);
                        AddressGlobalData.getInstance().setCurrentSelectType(SELECT_TYPE_CITY);
                        navigateIntoSelectSchool(SelectSchoolActivity.this, handleType);
                        break;
                    case SELECT_TYPE_CITY:
                        String selectCity = adapter.getItem(position);
                        if (selectCity == null) {
                            return;
                        }
                        selectCity = selectCity.trim();
                        AddressGlobalData.getInstance().setSelectedCity(selectCity);
                        AddressGlobalData.getInstance().setCurrentSelectType(SELECT_TYPE_DISTRICT);
                        navigateIntoSelectSchool(SelectSchoolActivity.this, handleType);
                        break;
                    case SELECT_TYPE_DISTRICT:
                        String selectDistrict = adapter.getItem(position);
                        if (selectDistrict == null) {
                            return;
                        }
                        selectDistrict = selectDistrict.trim();
                        AddressGlobalData.getInstance().setSelectedDistrict(selectDistrict);
                        // With any other handleType, for example the default 0, the district is
                        // stored and nothing else happens.
                        if (handleType == HANDLE_TYPE_DISTRICT) {
                            // Every open instance subscribes to this event and finishes, closing
                            // the province, city and district screens together.
                            EventBus.getDefault().post(new SelectedDistrictEvent());
                        } else if (handleType == HANDLE_TYPE_SCHOOL) {
                            AddressGlobalData.getInstance().setCurrentSelectType(SELECT_TYPE_SCHOOL);
                            navigateIntoSelectSchool(SelectSchoolActivity.this, handleType);
                        }
                        break;
                    case SELECT_TYPE_SCHOOL:
                        String selectSchool = adapter.getItem(position);
                        if (selectSchool == null) {
                            return;
                        }
                        selectSchool = selectSchool.trim();
                        AddressGlobalData.getInstance().setSelectedSchool(selectSchool);
                        UserProfile userProfile = UserProfileManager.getInstance().getUserProfile();
                        // The stored school is read back from AddressGlobalData, so the profile
                        // gets the trimmed value set just above.
                        userProfile.school = AddressGlobalData.getInstance().getSelectedSchool();
                        UserProfileManager.getInstance().updateUserProfile(userProfile);
                        // Closes every instance in the chain, the school screen included.
                        EventBus.getDefault().post(new SelectSchoolEvent());
                        break;
                }
            }
        });
        adapter = new SchoolListAdapter(this);
        listView.setAdapter(adapter);

        // Province, city and district lists are filled synchronously. The school level shows a
        // loading view and waits for a LoadSchoolEvent or a LoadDataErrorEvent.
        switch (selectType) {
            case SELECT_TYPE_PROVINCE:
                headBar.setTitle(getString(R.string.select_province_title));
                adapter.setData(SchoolDataProvider.getInstance().loadProvinces(this));
                break;
            case SELECT_TYPE_CITY:
                headBar.setTitle(getString(R.string.select_city_title));
                adapter.setData(SchoolDataProvider.getInstance().loadCities(this, selectedProvince));
                break;
            case SELECT_TYPE_DISTRICT:
                headBar.setTitle(getString(R.string.select_district_title));
                adapter.setData(SchoolDataProvider.getInstance().loadDistricts(this, selectedCity));
                break;
            case SELECT_TYPE_SCHOOL:
                headBar.setTitle(getString(R.string.select_school_title));
                errorView.setVisibility(View.VISIBLE);
                errorView.setErrorType(BaseErrorView.ErrorType.Loading);
                SchoolDataProvider.getInstance().loadSchools(selectedProvince, selectedCity, selectedDistrict, this);
                break;
        }
    }

    private HeadBar.OnHeadBarClickListener onHeadBarClickListener = new HeadBar.OnHeadBarClickListener() {

        @Override
        public void onHeadBarClick(HeadBar.ClickType clickType) {
            switch (clickType) {
                case Back:
                    finish();
                    break;
            }
        }
    };

    /**
     * Sets the divider's height to the status bar height so the header starts below the status
     * bar.
     */
    private void setHeaderDividerHeight() {
        if (mHeaderDivider != null) {
            ViewGroup.LayoutParams layoutParams = mHeaderDivider.getLayoutParams();
            layoutParams.height = DisplayUtils.getStatusBarHeight(this);
            mHeaderDivider.setLayoutParams(layoutParams);
        }
    }

    /**
     * POSTING runs the handler on the poster's thread. That thread is the UI thread here, because
     * the event is posted from a list click.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectSchoolEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SelectedDistrictEvent event) {
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Only results whose key equals province + city + district are used. For example, "A" + "B" +
     * "C" gives "ABC", and a response for any other selection is ignored. Lower levels ignore the
     * results even when the key matches.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadSchoolEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getEventKey())) {
            return;
        }
        if (!event.getEventKey().equals(selectedProvince + selectedCity + selectedDistrict)) {
            return;
        }
        if (selectType == SELECT_TYPE_SCHOOL) {
            adapter.setDatas(event.schools);
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same key rule as LoadSchoolEvent. At the school level it replaces the loading view
     * with a network error view.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getEventKey())) {
            return;
        }
        if (!event.getEventKey().equals(selectedProvince + selectedCity + selectedDistrict)) {
            return;
        }
        if (selectType == SELECT_TYPE_SCHOOL) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    /**
     * Saves the level so onCreate can restore it on recreation instead of reading the global
     * select type.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_SELECT_TYPE, selectType);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
