// Stand-in for the Baidu map SDK's GeoCoder: no search service is called. A reverse geocode
// answers, on the main looper, with the place a test (or the launcher) set with setTestPlace; with
// none set, the address is the point's coordinates, the region is unnamed (null) and the one
// place around it is the point.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private static ReverseGeoCodeResult.AddressComponent testDetail;
    private static String testAddress;
    private static List<PoiInfo> testPois;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    /** What every reverse geocode answers from now on (null address: back to the coordinates). */
    public static void setTestPlace(String province, String city, String district, String address, List<PoiInfo> pois) {
        testDetail = address == null ? null : new ReverseGeoCodeResult.AddressComponent(province, city, district);
        testAddress = address;
        testPois = pois;
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final LatLng point = option.location;
        if (destroyed || point == null) {
            return false;
        }
        final ReverseGeoCodeResult.AddressComponent detail;
        final String address;
        final List<PoiInfo> pois = new ArrayList<>();
        if (testAddress != null) {
            detail = testDetail;
            address = testAddress;
            if (testPois != null) {
                pois.addAll(testPois);
            }
        } else {
            detail = new ReverseGeoCodeResult.AddressComponent(null, null, null);
            // With no test place, the address is the point at six decimals, e.g.
            // "39.915000,116.404000", not the street address the real service gives.
            address = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
            PoiInfo here = new PoiInfo();
            here.name = address;
            here.address = address;
            here.location = point;
            pois.add(here);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && !destroyed) {
                    listener.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(point, address, detail, pois));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
    }
}
