// Stand-in for the Baidu map SDK's ReverseGeoCodeResult (the address of a point and the places
// around it): the search service is not rebuilt here.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Unlike the Baidu SDK's class, this stub does not extend SearchResult, so it carries no error
 * code that would mark a failed search.
 */
public class ReverseGeoCodeResult {
    private final LatLng location;
    private final String address;
    private final AddressComponent addressDetail;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(LatLng location, String address, AddressComponent addressDetail, List<PoiInfo> poiList) {
        this.location = location;
        this.address = address;
        this.addressDetail = addressDetail;
        this.poiList = poiList;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getAddress() {
        return address;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;

        public AddressComponent(String province, String city, String district) {
            this.province = province;
            this.city = city;
            this.district = district;
        }

        @Override
        public String toString() {
            return province + " " + city + " " + district;
        }
    }
}
