// Stand-in for the Baidu location SDK's BDLocation (one position fix): the location service is not
// rebuilt here.
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    final float radius;
    final float direction;
    final String city;

    /**
     * Package-private here, unlike the real class's public constructor, so only this
     * LocationClient makes fixes.
     */
    BDLocation(double latitude, double longitude, float radius, float direction, String city) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.direction = direction;
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public String getCity() {
        return city;
    }
}
