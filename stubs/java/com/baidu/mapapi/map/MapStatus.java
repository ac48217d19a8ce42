// Stand-in for the Baidu map SDK's MapStatus (where a map looks: centre, zoom, shown rectangle):
// the map service is not rebuilt here.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Only target, zoom and bound here; the real status also carries rotate and overlook.
 */
public class MapStatus {
    public final LatLng target;
    public final float zoom;
    /** The rectangle the map shows; set on the statuses the map reports. */
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom, LatLngBounds bound) {
        this.target = target;
        this.zoom = zoom;
        this.bound = bound;
    }

    @Override
    public String toString() {
        return "target: " + target + ", zoom: " + zoom;
    }

    /** What is not given (target, zoom) stays as the map has it when the status is applied. */
    public static class Builder {
        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
