package com.callaria.superclass.common.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.amap.api.services.core.AMapException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The nearby-places search that follows a location fix: when the search fails (no network), the SDK answers with no
 * result and its error code, and the caller still gets the fixed location itself as the only place.
 */
@RunWith(RobolectricTestRunner.class)
public class AMapFindPoiCallbackTest {

    @Test
    public void aFailedSearchStillGivesTheLocatedPlace() {
        LocationHolder here = new LocationHolder();
        here.setCity("北京市");
        here.setAddress("北京市海淀区中关村大街1号");
        here.setLatitude(39.98);
        here.setLongitude(116.31);
        AtomicReference<List<PoiHolder>> places = new AtomicReference<>();
        AMapFindPoiCallback search = new AMapFindPoiCallback(new ILocationRequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLocationSuccess(LocationHolder locationHolder) {
            }

            @Override
            public void onLocationFailure(String errorInfo) {
            }

            @Override
            public void onSearchPoiSuccess(List<PoiHolder> poiHolders) {
                places.set(poiHolders);
            }
        }, here);

        search.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);

        assertNotNull(places.get());
        assertEquals(1, places.get().size());
        PoiHolder place = places.get().get(0);
        assertEquals("北京市海淀区中关村大街1号", place.getAddress());
        assertEquals(39.98, place.getLatitude(), 0);
    }
}
