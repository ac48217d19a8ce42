/*
 * Opens LocationActivity with the Baidu location and geocoder test hooks primed, waits for the map
 * and the nearby list, and clicks a row to read the LocationBean it returns. With a place set, the
 * rows come from the geocoder's POIs and carry region names turned into codes. Without one, moving
 * the map puts its new centre in the list as a coordinate name with empty codes. Both hooks are
 * static and are reset after each test, so a fix or place set in one test never shapes the next.
 */
package cn.com.rendavia.auto.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCoder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.com.rendavia.auto.AppTest;
import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.bean.LocationBean;

/** The map address picker that HammerSendOrderActivity and GarageApplyActivity open. */
public class LocationPickerTest extends AppTest {

    @After
    public void noFix() {
        LocationClient.clearTestLocation();
        GeoCoder.setTestPlace(null, null, null, null, null);
    }

    static Activity open() {
        return Robolectric.buildActivity(LocationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)).setup().get();
    }

    static LocationBean pick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.list_location_nearby);
        // The list fills asynchronously, so this waits until the adapter exists and has a row at
        // the position before clicking it.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // The clicked row is a freshly built adapter view, not one laid out in the list; the
        // screen answers by finishing with RESULT_OK.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return (LocationBean) shadowOf(activity).getResultIntent().getSerializableExtra(LocationActivity.RESULT_LOCATION);
    }

    @Test
    public void pickingAPlaceNearTheFixReturnsItWithTheRegionCodes() {
        PoiInfo hotel = new PoiInfo();
        hotel.name = "如家酒店";
        hotel.address = "民主路68号";
        hotel.location = new LatLng(41.794441, 123.405117);
        PoiInfo school = new PoiInfo();
        school.name = "沈阳市第二十中学";
        school.address = "南京南街11号";
        school.location = new LatLng(41.7921, 123.4003);
        // The geocoder reply names the region and offers both POIs as nearby places; the fix set
        // below lies close to the hotel.
        GeoCoder.setTestPlace("辽宁省", "沈阳市", "和平区", "辽宁省沈阳市和平区民主路68号", Arrays.asList(hotel, school));
        LocationClient.setTestLocation(41.7945, 123.4051, "沈阳市");

        Activity activity = open();
        MapView map = activity.findViewById(R.id.mapView);
        // Waits until the map is centred exactly on the test fix before reading the list.
        waitFor(() -> map.getMap().getMapStatus().target.latitude == 41.7945);
        ListView list = activity.findViewById(R.id.list_location_nearby);
        waitFor(() -> list.getAdapter() != null);
        // Row 1 holds the second POI, so it is the row picked below.
        assertEquals("沈阳市第二十中学", text(list.getAdapter().getView(1, null, list), R.id.txt_name));

        LocationBean bean = pick(activity, 1);
        // As the callers show and send it.
        assertEquals("辽宁省 沈阳市 和平区", bean.province + " " + bean.city + " " + bean.district);
        // The codes come from the region names the geocoder gave, looked up in the city list.
        assertEquals("210000/210100/210102", bean.provinceCode + "/" + bean.cityCode + "/" + bean.districtCode);
        assertEquals("南京南街11号", bean.address);
        // The coordinates are the POI's own, not the device fix at 41.7945, 123.4051.
        assertEquals(41.7921, bean.latitude, 0);
        assertEquals(123.4003, bean.longitude, 0);
    }

    @Test
    public void movingTheMapOffersItsNewCentreWithoutRegionCodes() {
        LocationClient.setTestLocation(41.7945, 123.4051, "沈阳市");
        Activity activity = open();
        MapView map = activity.findViewById(R.id.mapView);
        ListView list = activity.findViewById(R.id.list_location_nearby);
        waitFor(() -> list.getAdapter() != null);

        // Moving the map centre makes the screen refresh the list for the new target.
        map.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(41.8102, 123.4321)).build()));
        // Row 0 is then named by the centre's coordinates with six decimals each, so 41.8102
        // becomes "41.810200".
        waitFor(() -> "41.810200,123.432100".equals(((PoiInfo) list.getAdapter().getItem(0)).name));

        LocationBean bean = pick(activity, 0);
        // The returned point is the new map centre, not the original fix.
        assertEquals(41.8102, bean.latitude, 0);
        assertEquals(123.4321, bean.longitude, 0);
        // The geocoder named no region the city list knows, so the codes stay empty.
        assertEquals("", bean.provinceCode + bean.cityCode + bean.districtCode);
    }
}
