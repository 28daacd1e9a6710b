/*
 * Loads province, city and district lists from the bundled area.json asset and school lists from
 * the server, caching each in memory by key. The asset is parsed once into areaJson on first use.
 * Provinces come from its "province" array, while a province or city name is itself the key of the
 * array that holds its cities or districts. Schools load asynchronously and reach callers only as
 * EventBus events. One shared instance lives in Holder, and reset replaces it, dropping all
 * caches.
 */
package com.callaria.superclass.common.address;

import android.content.Context;

import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.common.address.api.AddressApiService;
import com.callaria.superclass.common.address.bean.SchoolData;
import com.callaria.superclass.common.address.event.LoadSchoolEvent;
import com.callaria.superclass.network.model.LoadDataErrorEvent;
import com.callaria.superclass.network.model.LoadDataType;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolDataProvider {

    public static final String CHAR_SET_UTF8 = "UTF-8";
    private static final String PROVINCE_KEY = "province";
    private HashMap<String, List<String>> cities;
    private HashMap<String, List<String>> districts;
    private List<String> provinces;
    private HashMap<String, List<String>> schools;

    /**
     * Stays null when reading or parsing the asset fails, so each later load tries the asset
     * again.
     */
    private JSONObject areaJson;

    private void ensureAreaJson(Context context) {
        if (areaJson == null) {
            try {
                String msg = FileUtil.readAssets(context, "area.json");
                areaJson = new JSONObject(msg);
            } catch (Exception e) {
                areaJson = null;
            }
        }
    }

    /**
     * The instance is created when Holder is first used by getInstance or reset.
     */
    private static class Holder {
        public static SchoolDataProvider INSTANCE = new SchoolDataProvider();


        public static void resetInstance() {
            // INSTANCE is never null after class initialisation, so this always swaps in a fresh
            // provider with empty caches.
            if (null != INSTANCE)
                INSTANCE = new SchoolDataProvider();
        }
    }

    public static SchoolDataProvider getInstance() {
        return SchoolDataProvider.Holder.INSTANCE;
    }

    public static void reset() {
        SchoolDataProvider.Holder.resetInstance();
    }

    private SchoolDataProvider() {

    }

    protected void onSchoolsLoaded(SchoolData data, String key) {
        // Only non-empty school lists are cached, so an empty or missing result is fetched again
        // the next time.
        if (data != null && data.getSchools() != null && data.getSchools().size() > 0) {
            if (schools == null)
                schools = new HashMap<>();

            schools.put(key, data.getSchools());
        }
        // The event is posted even when nothing was cached, and it carries null when data itself
        // is null.
        EventBus.getDefault().post(LoadSchoolEvent.build(key, data == null ? null : data.getSchools()));
    }

    protected void postLoadError(String key, Exception e) {
        EventBus.getDefault().post(LoadDataErrorEvent.build(key, LoadDataType.Refresh, e));
    }

    protected void postSchoolsEvent(String key, List<String> schools) {
        EventBus.getDefault().post(LoadSchoolEvent.build(key, schools));
    }

    public List<String> loadCities(Context context, final String province) {
        // Returns the cached list for this province when it is present and non-empty; otherwise
        // reads the asset.
        if (cities != null && cities.get(province) != null && cities.get(province).size() > 0)
            return cities.get(province);

        try {
            ensureAreaJson(context);
            if (areaJson == null)
                return null;

            // The province name is the JSON key. A missing key or an empty array gives null and
            // caches nothing.
            JSONArray array = areaJson.optJSONArray(province);
            if (array == null || array.length() <= 0)
                return null;
            List<String> tmpList = new ArrayList<>();

            int length = array.length();
            for (int i = 0; i < length; i++) {
                tmpList.add(array.optString(i));
            }
            if (cities == null)
                cities = new HashMap<>();
            cities.put(province, tmpList);
            return tmpList;
        } catch (Exception e) {
        }

        return null;
    }

    public List<String> loadDistricts(Context context, final String city) {
        // Same lookup as loadCities, keyed by city name: a city whose array holds two names
        // returns and caches a two-element list.
        if (districts != null && districts.get(city) != null && districts.get(city).size() > 0)
            return districts.get(city);

        try {
            ensureAreaJson(context);
            if (areaJson == null)
                return null;

            JSONArray array = areaJson.optJSONArray(city);
            if (array == null || array.length() <= 0)
                return null;
            List<String> tmpList = new ArrayList<>();

            int length = array.length();
            for (int i = 0; i < length; i++) {
                tmpList.add(array.optString(i));
            }
            if (districts == null)
                districts = new HashMap<>();
            districts.put(city, tmpList);
            return tmpList;
        } catch (Exception e) {
        }

        return null;
    }

    public List<String> loadProvinces(Context context) {
        if (provinces != null && provinces.size() > 0)
            return provinces;

        try {
            ensureAreaJson(context);
            if (areaJson == null)
                return provinces;

            JSONArray array = areaJson.optJSONArray(PROVINCE_KEY);
            if (array == null || array.length() <= 0)
                return provinces;

            provinces = new ArrayList<>();

            int length = array.length();
            for (int i = 0; i < length; i++)
                provinces.add(array.optString(i));
        } catch (Exception e) {
        }

        return provinces;
    }

    public void loadSchools(final String province, final String city, final String area, Context context) {
        // The key is the plain concatenation of the three names, so "A", "B" and "C" give "ABC",
        // and a null part adds the text "null" to the key.
        final String key = province + city + area;
        if (schools != null && schools.get(key) != null && schools.get(key).size() > 0) {
            // A cache hit still answers through an event, so callers handle cached and network
            // results the same way.
            postSchoolsEvent(key, schools.get(key));
            return;
        }

        APIFactory.Companion.getApiService(AddressApiService.class)
                .schools(province, city, area)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<SchoolData>() {

                    @Override
                    public void onSuccess(SchoolData schoolData) {
                        super.onSuccess(schoolData);
                        SchoolDataProvider.this.onSchoolsLoaded(schoolData, key);
                    }

                    @Override
                    public boolean onFailure(Throwable e, String msg, int code) {
                        // When super.onFailure returns true, this returns true at once and posts
                        // no error event.
                        if (super.onFailure(e, msg, code))
                            return true;

                        SchoolDataProvider.this.postLoadError(key, null);
                        return false;
                    }
                });
    }
}
