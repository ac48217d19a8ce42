// Stand-in for the Baidu map SDK's MapStatusUpdate (a change of where a map looks): the map
// service is not rebuilt here.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
