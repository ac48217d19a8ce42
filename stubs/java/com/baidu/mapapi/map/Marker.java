// Stand-in for the Baidu map SDK's Marker (an icon at a point of the map): the map service is not
// rebuilt here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    final BitmapDescriptor icon;
    private final LatLng position;
    private final String title;

    Marker(BitmapDescriptor icon, LatLng position, String title) {
        this.icon = icon;
        this.position = position;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** Draws this marker above the others. */
    public void setToTop() {
        if (map != null) {
            map.toTop(this);
        }
    }
}
