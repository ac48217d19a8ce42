// Stand-in for the Baidu map SDK's MapView: a plain view with no map tiles. It keeps the overlays
// its BaiduMap adds in a list (getOverlays) and draws the markers and the own position around the
// map's centre; a tap on a marker goes to the map's marker listener.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    final List<Overlay> overlays = new ArrayList<>();
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** What the map shows now, bottom first. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** A tap on the marker, as a finger on its picture gives. */
    public void clickMarker(Marker marker) {
        map.clickMarker(marker);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        overlays.clear();
    }

    private float x(double longitude) {
        MapStatus s = map.getMapStatus();
        return (float) (getWidth() / 2.0 + (longitude - s.target.longitude) / map.degreesPerPixel());
    }

    private float y(double latitude) {
        MapStatus s = map.getMapStatus();
        return (float) (getHeight() / 2.0 - (latitude - s.target.latitude) / map.degreesPerPixel());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        for (Overlay o : overlays) {
            if (o instanceof Marker && ((Marker) o).icon != null) {
                Marker m = (Marker) o;
                canvas.drawBitmap(m.icon.bitmap, x(m.getPosition().longitude) - m.icon.bitmap.getWidth() / 2f,
                        y(m.getPosition().latitude) - m.icon.bitmap.getHeight(), null);
            }
        }
        if (map.myLocationEnabled && map.myLocationData != null) {
            paint.setColor(Color.rgb(0x2B, 0x7B, 0xD9));
            canvas.drawCircle(x(map.myLocationData.longitude), y(map.myLocationData.latitude), 12, paint);
        }
    }

    /**
     * Only taps on markers count; a drag or pinch never moves or zooms the map here, unlike the
     * real view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = overlays.size() - 1; i >= 0; i--) {
                if (overlays.get(i) instanceof Marker) {
                    Marker m = (Marker) overlays.get(i);
                    int w = m.icon == null ? 40 : m.icon.bitmap.getWidth();
                    int h = m.icon == null ? 40 : m.icon.bitmap.getHeight();
                    float left = x(m.getPosition().longitude) - w / 2f;
                    float top = y(m.getPosition().latitude) - h;
                    if (event.getX() >= left && event.getX() <= left + w && event.getY() >= top && event.getY() <= top + h) {
                        clickMarker(m);
                        return true;
                    }
                }
            }
        }
        return true;
    }
}
