/*
 * Shows a map and lets the user pick a nearby place, returning it to the caller as a LocationBean
 * in the result Intent under RESULT_LOCATION with RESULT_OK. onCreate initializes the map SDK,
 * then initData centers the map on a default point and initLocation starts periodic location
 * updates. The first fix moves the map to the device position, creates the GeoCoder and asks for a
 * reverse geocode. Once that GeoCoder exists, each finished map pan asks for another one. Each
 * reverse-geocode result refills the nearby list, and tapping an entry builds the bean and
 * finishes the activity.
 */
package cn.com.rendavia.auto.activity.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.LocationBean;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

import java.util.ArrayList;
import java.util.List;

/******************************************************
 * @文件描述:地图界面1 <br>
 *******************************************************
 */
public class LocationActivity extends Activity {
    protected final static String TAG = "LocationActivity";

    protected static final int REQUEST_OK = 0x00;
    private Context mContext;
    private LocationClient mLocationClient;

    // 地图相关
    private BaiduMap mBaiduMap;

    /**
     * 当前的定位模式
     */
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * List of points of interest around the latest reverse-geocoded point; its adapter and click
     * listener are replaced on each result.
     */
    private ListView list_location_nearby;
    /**
     * Stays null until the first location fix creates it, so map pans before that fix trigger no
     * search.
     */
    private GeoCoder geoCoder;
    /**
     * Overwritten with the latest fix on every location callback, about every 10 seconds.
     */
    private LatLng locationLatLng;
    private String city;
    /**
     * Used both as the initial map center and as the fallback when a fix comes back with no real
     * coordinates.
     */
    private double def_latitude = 41.8;// 纬度
    private double def_longitude = 123.4;// 经度 默认 经纬度

    /**
     * Receives the asynchronous reverse-geocode answers requested by the first location fix and by
     * every finished map pan.
     */
    private OnGetGeoCoderResultListener onGetGeoCoderResultListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // An answer with no point or no address detail leaves the current list and its click
            // handling unchanged.
            if (result == null || result.getLocation() == null || result.getAddressDetail() == null) {
                return;
            }
            LatLng latLng = result.getLocation();
            LogUtil.i("latLng:" + latLng);
            LogUtil.i("describeContents:" + latLng.describeContents());
            LogUtil.i("======================================onGetGeoCoderResultListener=====");

            String address = result.getAddress();

            final ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
            LogUtil.i("address:" + address);
            LogUtil.i("addressDetail:" + addressDetail);
            LogUtil.i("province:" + addressDetail.province);
            LogUtil.i("district:" + addressDetail.district);
            LogUtil.i("city:" + addressDetail.city);
            // Nearby points of interest around the geocoded point; they become the rows of the
            // selectable list.
            final List<PoiInfo> poiInfos = result.getPoiList();
            LogUtil.i("这里的值:" + poiInfos);
            // 加载附近的地址
            if (poiInfos != null && !"".equals(poiInfos)) {
                // A fresh adapter per result means the list always reflects the last center
                // geocoded, not an accumulation of earlier ones.
                PoiListAdapter poiAdapter = new PoiListAdapter(mContext, poiInfos);
                list_location_nearby.setAdapter(poiAdapter);

                // The handler captures this result's poiInfos and addressDetail, so a tap uses the
                // region of the latest geocode, not the tapped row's own region.
                list_location_nearby.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        LogUtil.i("====================点击某个地址===============================");
                        LogUtil.i("city:" + addressDetail.city);
                        String name = poiInfos.get(position).name.toString();

                        poiInfos.get(position).location.toString();
                        String address = poiInfos.get(position).address.toString();

                        LogUtil.i("====================address===============================" + address);
                        LocationBean locationBean = new LocationBean();
                        // Builds the province, city and district entries from the geocoded
                        // address, in that order.
                        ArrayList<CityInfo> cityList = getCityCode(addressDetail.province, addressDetail.city, addressDetail.district);
                        LogUtil.i("====================cityList===============================" + cityList);
                        // If getCityCode failed and returned an empty list, the region fields stay
                        // unset, but name, address and coordinates are still returned.
                        if (cityList.size() == 3) {
                            locationBean.province = cityList.get(0).title;
                            locationBean.city = cityList.get(1).title;
                            locationBean.district = cityList.get(2).title;

                            locationBean.provinceCode = cityList.get(0).code;
                            locationBean.cityCode = cityList.get(1).code;
                            locationBean.districtCode = cityList.get(2).code;

                        }
                        locationBean.address = address;
                        locationBean.name = name;
                        // Coordinates come from the tapped point of interest, not from the map
                        // center that was geocoded.
                        locationBean.latitude = poiInfos.get(position).location.latitude;
                        locationBean.longitude = poiInfos.get(position).location.longitude;

                        // Hands the bean back to the starting activity and closes this screen.
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_LOCATION, locationBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("======================================onCreate=====");

        mContext = this;

        // 初始化百度地图
        SDKInitializer.initialize(getApplicationContext());

        setContentView(R.layout.activity_location);

        // Looks up the views and starts location only after the layout exists, since both need the
        // MapView.
        initData();
    }

    private void initData() {

        LogUtil.i("======================================initData=====");

        list_location_nearby = (ListView) findViewById(R.id.list_location_nearby);
        mMapView = (MapView) findViewById(R.id.mapView);
        // 获取地图控制器
        mBaiduMap = mMapView.getMap();
        // Limits user zoom to levels 6 through 16.
        mBaiduMap.setMaxAndMinZoomLevel(6,16);
        LogUtil.i("======================================mBaiduMap=====" + mBaiduMap);

        // Starts at the default coordinates at zoom 15 until the first fix arrives.
        LatLng cenpt = new LatLng(def_latitude, def_longitude);
        MapStatus mapStatus = new MapStatus.Builder()
                .target(cenpt)
                .zoom(15)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        mBaiduMap.setMapStatus(mMapStatusUpdate);

        LogUtil.i("初始值latitude" + mapStatus.target.latitude + "---->longitude" + mapStatus.target.longitude);

        //获取经纬度，并传值
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            //地图状态改变开始
            public void onMapStatusChangeStart(MapStatus status) {
            }

            //地图状态改变结束
            public void onMapStatusChangeFinish(MapStatus status) {
                // Uses the center the map settled on after a drag or zoom as the point for the
                // next nearby search.
                LatLng cenpt = status.target;
                LogUtil.i("改变完成latitude" + status.target.latitude + "---->longitude" + status.target.longitude);
                // Before the first location fix geoCoder is still null, so pans are only logged.
                if (geoCoder != null) {
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                            .location(cenpt));
                }

            }

            //地图状态改变中
            public void onMapStatusChange(MapStatus status) {
                LogUtil.i("改变中latitude" + status.target.latitude + "---->longitude" + status.target.longitude);
            }
        });

        // Location is started last because its listener writes into mBaiduMap, which must already
        // be set.
        initLocation();

    }


    /**
     * 初始化百度定位和地图相关
     */
    private void initLocation() {
        LogUtil.i("======================================initLocation=====");

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        // NORMAL mode leaves the camera where it is on each fix; true shows the heading and null
        // keeps the default location marker.
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, null));


        // The client uses the application context, so it is bound to the app, not to this activity
        // instance.
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册定位监听
        mLocationClient.registerLocationListener(new MyLocationListener());
        LocationClientOption option = new LocationClientOption();
        // 可选，设置定位模式，默认高精度 LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // （设定并且可选）设置返回经纬度坐标类型，默认gcj02 gcj02：国测局坐标；
        // bd09ll：百度经纬度坐标；
        // bd09：百度墨卡托坐标；
        // 海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        option.setCoorType("bd09ll");
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        int span = 10000;
        option.setScanSpan(span);
        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        // 可选，设置是否打开gps,使用高精度和仅用设备两种定位模式的，参数必须设置为true
        option.setOpenGps(true);

        option.setLocationNotify(true); // 可选，默认false，设置是否当GPS有效时，按照设置的间隔来进行定位
        option.setIsNeedLocationDescribe(true); // 可选，默认false
        option.setIsNeedLocationPoiList(true); // 可选，默认false，设置是否需要POI结果，可以在BDLocation上调取getPoiList获取
        option.setIgnoreKillProcess(false); // 可选，默认false,定位SDK内部是一个SERVICE，选true后，会在退出进程时把SERVICE杀死，取否则不杀死
        option.SetIgnoreCacheException(false); // 可选，默认false，是否收集CRASH，收集到该信息之后，需要上传CrashReport中的crash
        option.setEnableSimulateGps(false); // 可选，默认false，设置是否开启Gps模拟
        mLocationClient.setLocOption(option);
        // Fixes arrive asynchronously in MyLocationListener after this call; onDestroy stops the
        // client.
        mLocationClient.start();
        LogUtil.i("======================================initLocation=ooo====");
    }

    /***************************************************************
     * @功能描述: 百度定位监听
     ***************************************************************
     */
    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mBaiduMap == null) {
                return;
            }

            LogUtil.i("定位到---》latitude" + location.getLatitude() + "---->longitude" + location.getLongitude());

            // When both coordinates print as Double.MIN_VALUE, the fix is treated as empty and
            // replaced by the default point, e.g. 41.8 and 123.4.
            if ("4.9E-324".equals(location.getLatitude() + "") && "4.9E-324".equals(location.getLongitude() + "")) {
                location.setLatitude(def_latitude);
                location.setLongitude(def_longitude);
            }

            // Radius and direction move the location marker; the camera is not moved here.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix recenters the camera, so later updates do not pull the map away
            // from where the user panned.
            if (isFirstLoc) {
                isFirstLoc = false;
                // Zooms to 18 on the device position and geocodes that same point to fill the list
                // the first time.
                MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 18.0f);
                mBaiduMap.animateMapStatus(msu);
                //加载附近的地址
                // 创建地理编码检索对象
                geoCoder = GeoCoder.newInstance();
                ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption();
                reverseGeoCodeOption.location(new LatLng(location.getLatitude(), location.getLongitude()));
                geoCoder.reverseGeoCode(reverseGeoCodeOption);
                geoCoder.setOnGetGeoCodeResultListener(onGetGeoCoderResultListener);
            }
            //接收地址
            locationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            city = location.getCity();
            LogUtil.i("city=====" + city);
        }

    }

    /**
     * This builds a province, city and district list with empty codes, in that order, and passes
     * it to CityPickerUtils. The same list is returned, so its size is always 3 unless an
     * exception is thrown. Any exception is printed, and the method then returns an empty list.
     */
    private ArrayList<CityInfo> getCityCode(String province, String city, String district) {
        ArrayList<CityInfo> defCity;
        List<CityInfo> mListCity;
        try {
            defCity = new ArrayList<CityInfo>();
            defCity.add(new CityInfo(province, ""));
            defCity.add(new CityInfo(city, ""));
            defCity.add(new CityInfo(district, ""));

            LogUtil.i("==================defCity========================");

            LogUtil.i("" + defCity);

            // The lookup result is only logged; the caller receives defCity.
            mListCity = CityPickerUtils.getCityCode(mContext, defCity);
            LogUtil.i("==================mListCity========================");
            for (int i = 0; i < mListCity.size(); i++) {

            }
            LogUtil.i("" + mListCity);

            return defCity;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<CityInfo>();
        }

    }

    /**
     * Extra key under which the chosen LocationBean travels in the result Intent.
     */
    public static final String RESULT_LOCATION = "LOCATION_BEAN";
    public static final int REQUEST_LOCATION = 2010;

    /**
     * Returns a fixed bean through the same setResult and finish path as a tapped list row,
     * without using the map.
     */
    public void testRusult() {
        // 百度地图
        LocationBean locationBean = new LocationBean();
        ArrayList<CityInfo> cityList = getCityCode("辽宁省", "沈阳市", "和平区");
        // The same size check as the tap handler, so a failed lookup leaves the region fields
        // unset.
        if (cityList.size() == 3) {
            locationBean.province = cityList.get(0).title;
            locationBean.city = cityList.get(1).title;
            locationBean.district = cityList.get(2).title;

            locationBean.provinceCode = cityList.get(0).code;
            locationBean.cityCode = cityList.get(1).code;
            locationBean.districtCode = cityList.get(2).code;

        }
        locationBean.address = "民主路68号";
        locationBean.name = "如家酒店";
        locationBean.latitude = 41.794441;
        locationBean.longitude = 123.405117;

        Intent intent = new Intent();
        intent.putExtra(RESULT_LOCATION, locationBean);
        setResult(RESULT_OK, intent);
        finish();
    }

    /***************************************************************
     * @功能描述: 当调用onDestroy的时候就销毁了Activity
     ***************************************************************
     */
    @Override
    protected void onDestroy() {
        // The client is stopped first so no further fixes reach the listener while the map is
        // being torn down.
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.stop();
        }

        // Turns off the location layer, destroys the map view and GeoCoder, then clears mMapView
        // so the later null checks skip it.
        if (mMapView != null && mBaiduMap != null) {// 退出时销毁定位
            mBaiduMap.setMyLocationEnabled(false);
            mMapView.onDestroy();
            if (geoCoder != null) {
                geoCoder.destroy();
            }
            mMapView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the activity lifecycle to the map view, which needs onResume and onPause to
        // manage its rendering.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    /**
     * Set in initData and cleared in onDestroy, which is why the lifecycle callbacks check it for
     * null.
     */
    private MapView mMapView;

    /**
     * Starts true and is cleared by the first location fix, which alone recenters the map and
     * creates the GeoCoder.
     */
    private boolean isFirstLoc = true;// 是否首次定位

}
