// Stand-in for the Baidu map SDK's Overlay (something drawn on a map): the map service is not
// rebuilt here.
package com.baidu.mapapi.map;

public class Overlay {
    BaiduMap map;

    /** Takes the overlay off its map. */
    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }
}
