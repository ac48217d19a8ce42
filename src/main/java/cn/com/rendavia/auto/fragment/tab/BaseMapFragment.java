/*
 * Gives subclass fragments a map screen. initView starts the map SDK, inflates the layout, keeps
 * zoom between 6 and 16, centres the map at a fixed point and registers a listener for map-status
 * changes. When a pan or zoom finishes, the listener saves the new zoom, asks the geocoder to
 * reverse-geocode the new centre, shows or hides the list panel through mapStatusChangeFinish, and
 * then calls the subclass's showJob. The protected isClick flag is shared state that decides
 * whether the next finished move shows the panel.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Context;
import android.util.Log;
import android.view.View;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.fragment.BaseFragment;
import cn.com.rendavia.auto.utils.LogUtil;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

public abstract class BaseMapFragment extends BaseFragment {
    protected static final String TAG = "MapActivity";
    protected View layout_list;
    protected Context mContext;
    //百度地图对象
    protected BaiduMap mBaiduMap;
    //地图View
    protected MapView mMapView;
    //地图状态，编码器
    protected GeoCoder geoCoder;



    @Override
    protected View initView() {
        mContext=getActivity();
        // The SDK is started with the application context before the layout that holds the MapView
        // is inflated, because the map view needs an initialised SDK.
        SDKInitializer.initialize(mContext.getApplicationContext());
        rootView = mInflater.inflate(R.layout.activity_map_show, mContainer, false);
        //获得百度地图控件对象
        initView(rootView);
        return rootView;
    }


    private void initView(View rootView) {
        layout_list=rootView.findViewById(R.id.layout_list);
        mMapView = (MapView) rootView.findViewById(R.id.mapView);
        geoCoder = GeoCoder.newInstance();
        mBaiduMap = mMapView.getMap();
        // Every later zoom is clamped to this range; the default level of 12 falls inside it.
        mBaiduMap.setMaxAndMinZoomLevel(6, 16);
        // The start status uses the current value of level, which is 12 unless a finished move has
        // already changed it.
        mapStatus = new MapStatus.Builder().target(new LatLng(41.794904, 123.404750))
                .zoom(level)
                .build();
        // The same status is applied twice, once animated and once directly, so the map ends on
        // this centre and zoom either way.
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Saves the final zoom so that a later rebuild of mapStatus keeps the zoom the
                // user chose.
                level = mapStatus.zoom;
                Log.e("改变完成", "mapStatus");
                // The reverse-geocode request is for the centre of the map at the end of the move.
                LatLng cenpt = mapStatus.target;
                if (geoCoder != null) {
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(cenpt));
                }
                // The panel is toggled before showJob runs, so the subclass sees the panel state
                // for this move.
                mapStatusChangeFinish();
                showJob();
            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                Log.e("改变中", "onMapStatusChange");

            }
        });
    }

    protected void mapStatusChangeFinish() {

        // isClick is used up once: if it is true, the panel is shown and the flag is reset. The
        // next finished move, such as a plain drag, then takes the else branch and hides the
        // panel.
        if (isClick) {
            layout_list.setVisibility(View.VISIBLE);
            isClick = false;
        } else {
            layout_list.setVisibility(View.GONE);
        }
        LogUtil.i("=============滑动完成isClick==============" + isClick);
        LogUtil.i("=============滑动完成时间 =============" + System.currentTimeMillis());

    }
    protected abstract void showJob();

    /**
     * Current zoom. It starts at 12 and is overwritten at the end of each finished move.
     */
    protected float level = 12;
    MapStatus mapStatus;
    MapStatus clickMpStatus;
    /**
     * When true, the next finished map move shows layout_list instead of hiding it.
     */
    protected boolean isClick;
    private  OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult arg0) {
        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            LatLng latLng = reverseGeoCodeResult.getLocation();
            Log.i(TAG, "latLng:" + latLng);
            Log.i(TAG, "describeContents:" + latLng.describeContents());
        }
    };
}
