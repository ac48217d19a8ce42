// Stand-in for the Baidu map SDK's OverlayOptions (what BaiduMap.addOverlay draws): the map
// service is not rebuilt here.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
