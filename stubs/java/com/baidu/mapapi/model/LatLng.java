// Stand-in for the Baidu map SDK's LatLng (a point in bd09ll coordinates): the map service is not
// rebuilt here.
package com.baidu.mapapi.model;

/**
 * Not Parcelable here, unlike the real LatLng, though describeContents is kept.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "latitude: " + latitude + ", longitude: " + longitude;
    }
}
