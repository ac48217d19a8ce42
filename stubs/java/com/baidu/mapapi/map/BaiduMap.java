// Stand-in for the Baidu map SDK's BaiduMap (the controller of a MapView): no tiles are fetched;
// it keeps the map's status, its overlays (in the MapView's list) and its own position, and calls
// the app's listeners as the real map does.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class BaiduMap {
    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LatLng target = new LatLng(0, 0);
    private float zoom = 12;
    private float minZoom = 3;
    private float maxZoom = 21;
    private OnMapStatusChangeListener statusListener;
    private OnMarkerClickListener markerListener;
    boolean myLocationEnabled;
    MyLocationConfiguration myLocationConfiguration;
    MyLocationData myLocationData;

    BaiduMap(MapView view) {
        this.view = view;
    }

    /** The two bounds of the zoom, in either order. */
    public void setMaxAndMinZoomLevel(float max, float min) {
        minZoom = Math.min(max, min);
        maxZoom = Math.max(max, min);
        zoom = Math.max(minZoom, Math.min(maxZoom, zoom));
    }

    public void setMapStatus(MapStatusUpdate update) {
        move(update.status);
    }

    /**
     * Moves to the new status at once, as setMapStatus does here; the real SDK's animateMapStatus
     * reaches it over a short animation.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        move(update.status);
    }

    /** Moves at once; the listener hears of it (start, change, finish) when the looper runs. */
    private void move(MapStatus status) {
        if (status.target != null) {
            target = status.target;
        }
        if (!Float.isNaN(status.zoom)) {
            zoom = Math.max(minZoom, Math.min(maxZoom, status.zoom));
        }
        view.invalidate();
        final MapStatus now = getMapStatus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (statusListener != null) {
                    statusListener.onMapStatusChangeStart(now);
                    statusListener.onMapStatusChange(now);
                    statusListener.onMapStatusChangeFinish(now);
                }
            }
        });
    }

    /** The current status, with the rectangle the view shows at this zoom. */
    public MapStatus getMapStatus() {
        double perPixel = degreesPerPixel();
        double halfW = (view.getWidth() > 0 ? view.getWidth() : 480) * perPixel / 2;
        double halfH = (view.getHeight() > 0 ? view.getHeight() : 800) * perPixel / 2;
        LatLngBounds bound = new LatLngBounds.Builder()
                .include(new LatLng(target.latitude + halfH, target.longitude + halfW))
                .include(new LatLng(target.latitude - halfH, target.longitude - halfW))
                .build();
        return new MapStatus(target, zoom, bound);
    }

    double degreesPerPixel() {
        return 360.0 / (256 * Math.pow(2, zoom));
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlay.map = this;
        view.overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    /** Takes every overlay off the map. */
    public void clear() {
        for (Overlay o : view.overlays) {
            o.map = null;
        }
        view.overlays.clear();
        view.invalidate();
    }

    void remove(Overlay overlay) {
        view.overlays.remove(overlay);
        view.invalidate();
    }

    void toTop(Overlay overlay) {
        if (view.overlays.remove(overlay)) {
            view.overlays.add(overlay);
            view.invalidate();
        }
    }

    void clickMarker(Marker marker) {
        if (markerListener != null) {
            markerListener.onMarkerClick(marker);
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
        view.invalidate();
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerListener = listener;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
