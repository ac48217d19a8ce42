/*
 * Shows recruiting garages on a map, and the job list of a garage the user taps. initData fetches
 * the map data once and keeps it in mapData. showJob then draws either district summary markers or
 * individual garage markers, depending on the current zoom compared with district_level. isShowJob
 * records which kind is on the map so that switching kinds clears it first. markerMap ties each
 * drawn garage to its marker, so redraws only add newly visible garages and drop off-screen ones.
 * Tapping a garage marker requests that garage's recruit list; onSuccessResponse fills the garage
 * panel and job list, then calls showJob again.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.GarageShowActivity;
import cn.com.rendavia.auto.activity.job.RecruitActivity;
import cn.com.rendavia.auto.adapter.MapGarageAdpter;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.bean.JobForMapBean;
import cn.com.rendavia.auto.bean.MapGarageBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RecruitFragment extends BaseMapFragment {
    /**
     * Zoom threshold: below 14, districts are drawn and a marker tap zooms in; at 14 or above,
     * garages are drawn and a tap opens the list.
     */
    private final float district_level = 14.0f;

    private JobForMapBean mapData;
    /**
     * True while district markers are on the map. False while garage markers are shown, or before
     * anything is drawn.
     */
    private  boolean isShowJob = false;
    /**
     * Lookups use the Garage objects as keys. Marker matching in the click handler compares marker
     * references with ==.
     */
    final Map<JobForMapBean.Garage,Marker> markerMap = new HashMap<>();

    /**
     * The adapter is built around this list, so it is always changed in place and never replaced.
     */
    private List<JobBean> jobList = new ArrayList<>();

    @Override
    protected void initData() {
        super.initData();
        getJobList();
    }
    @Override
    protected View initView() {
        View view = super.initView();
        // Set after super.initView returns, because mBaiduMap is used here.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // Example: tapping at zoom 12 hides the list and animates to zoom 14 centred on
                // the marker, without requesting any list.
                if (level < district_level) {
                    layout_list.setVisibility(View.GONE);
                    mapStatus = new MapStatus.Builder()
                            .zoom(district_level)
                            .target(marker.getPosition())
                            .build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                } else {
                    layout_list.setVisibility(View.VISIBLE);
                    // isClick and clickMpStatus are base class fields, recorded here before the
                    // animation starts.
                    isClick = true;
                    mapStatus = new MapStatus.Builder()
                            .target(marker.getPosition())
                            .build();
                    clickMpStatus = mapStatus;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                    marker.setToTop();
                    // Scans for the garage whose marker is this exact marker object. A marker not
                    // found in markerMap, such as a district marker, sends no request.
                    for (JobForMapBean.Garage key : markerMap.keySet()) {
                        LogUtil.i("Key = " + key);
                        if (markerMap.get(key) == marker) {
                             LogUtil.i("显示列表");
                            getList(key);
                            return false;
                        }
                    }
                }
                return false;
            }
        });
        return view;
    }

    /**
     * 获取岗位
     */
    private void getJobList() {
        Map<String, String> params = new HashMap<>();
        // Every request uses these same fixed province and city codes.
        params.put("province", "210000");
        params.put("city", "210100");
        sendNetRequest("http://api.example/index.php?r=api-user/hr/garage-list-for-recruit", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<JobForMapBean> dataTemplant =
                        new GsonUtils<>(JobForMapBean.class, response)
                                .testFromJson();
                // A null result means the response could not be parsed.
                if (dataTemplant == null) {
                    LogUtil.i("数据解失败");
                    return;
                }
                // Only error code 200 is handled; any other code is ignored without a message.
                if (dataTemplant.getError_code() == 200) {
                    if (dataTemplant.getData() != null) {
                        // Kept so that later showJob calls can redraw after map moves without
                        // fetching again.
                        mapData = dataTemplant.getData();
                        //显示在地图上
                        showJob();
                    } else {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                showToast("网络错误，请稍后重试");
            }
        });
    }

    @Override
    protected void showJob() {
        // Nothing is drawn until the data has a district list; a garage list alone is not enough.
        if(mapData != null && mapData.getDistrict_list() != null) {
            // Example: at level 13.5 the districts are drawn; at level 14.0 the garage list is
            // drawn, if present.
            if (level < district_level) {//区域内汽修厂聚合按钮显示
                showDistrict_list(mapData.getDistrict_list());
            } else if (mapData.getGarage_list() != null) {//具体汽修厂
                showGarage_list(mapData.getGarage_list());
            }
            // Logs the garage count when the garage list is present.
            if (mapData.getGarage_list() != null) {
                LogUtil.i("数量"+ mapData.getGarage_list().size());
            }
        }
    }
    /**
     * 显示汽修厂
     */
    private void showGarage_list(List<JobForMapBean.Garage> garage_list) {
        // On the switch from districts to garages, the map and markerMap are both cleared once, so
        // every visible garage gets a fresh marker.
        if(isShowJob){
            mBaiduMap.clear();
            markerMap.clear();
            isShowJob = false;
        }
        long begin = System.currentTimeMillis();
        LogUtil.i("开始时间 = " + begin);
        for (final JobForMapBean.Garage info : garage_list) {
            final LatLng ll = new LatLng(info.getLat(), info.getLng());
            // Garages outside the visible area lose their markers, which keeps only on-screen
            // garages marked.
            if(!isInDisplay(ll)){
                if(markerMap.get(info) != null){
                    markerMap.get(info).remove();
                    markerMap.remove(info);
                }
                continue;
            }
            // Only garages without a marker create a new one, so repeated redraws do not add
            // duplicates.
            if( markerMap.get(info)==null){
                View item_map_pop = LayoutInflater.from(mContext.getApplicationContext())
                        .inflate(R.layout.job_item_map_pop, null);
                TextView txt_item_title = (TextView) item_map_pop.findViewById(R.id.txt_item_title);
                txt_item_title.setText(info.getCompany_name());
                // The marker icon is rendered from an inflated view showing the company name.
                BitmapDescriptor icon = BitmapDescriptorFactory.fromView(item_map_pop);
                final OverlayOptions oo = new MarkerOptions().icon(icon).position(ll).title(info.getCompany_name());
                // On the UI thread the runnable runs at once. From any other thread, markerMap is
                // filled later, so the size logged below can lag behind.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       final Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                       markerMap.put(info,marker);
                    }
                });

            }

        }

        LogUtil.i("结束时间1 = " + System.currentTimeMillis());
        LogUtil.i("总时间 1= " + (System.currentTimeMillis() - begin));
        LogUtil.i("markerMap size= " + markerMap.size());
    }
    /**
     * Treats a point as visible if it is within 0.01 degrees of the current bounds. Example: with
     * a northeast latitude of 41.90, a point at 41.905 still counts as inside.
     */
    public boolean isInDisplay(LatLng point) {
        LatLngBounds mLatLngBounds = mBaiduMap.getMapStatus().bound;
        LatLng northeast = mLatLngBounds.northeast;
        LatLng southwest = mLatLngBounds.southwest;
        return point.latitude < (northeast.latitude+0.01)
                && point.latitude > (southwest.latitude - 0.01)
                && point.longitude< (northeast.longitude +0.01)
                && point.longitude > (southwest.longitude-0.01);
    }


    /**
     * 显示区域内汽修厂数量聚合按钮
     */
    private void showDistrict_list(List<JobForMapBean.District> district_list) {
        // On the switch from garages to districts, the map is cleared once.
        if(!isShowJob){
            mBaiduMap.clear();
            isShowJob = true;
        }

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each district gets a circle marker showing its name and its quantity in brackets, for
        // example "(12)".
        for (JobForMapBean.District info : district_list) {
            LatLng ll = new LatLng(info.getLat(), info.getLng());
            View item_map_pop = LayoutInflater.from(mContext.getApplicationContext())
                    .inflate(R.layout.job_item_map_circle, null);
            TextView txt_item_title = (TextView) item_map_pop.findViewById(R.id.txt_item_title);
            txt_item_title.setText(info.getName());
            TextView txt_item_count = (TextView) item_map_pop.findViewById(R.id.txt_item_count);
            txt_item_count.setText("("+info.getQuantity()+")");
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(item_map_pop);
            OverlayOptions oo = new MarkerOptions().icon(icon).position(ll).title(info.getName());
            mBaiduMap.addOverlay(oo);
            builder.include(ll);
        }

    }

    /**
     * 获取列表数据
     */
    private void getList(final JobForMapBean.Garage key) {
        // The panel is shown before the request returns.
        layout_list.setVisibility(View.VISIBLE);
            Map<String,String> params = new HashMap<>();
            params.put("uid","" + key.getUid());
            // Always asks for the first page only.
            params.put("page","1");
            LogUtil.i("==========================uuuid=="+key.getUid());
            // Passing this sends the reply to this fragment's onSuccessResponse and
            // onErrorResponse below.
            sendNetRequest("http://api.example/index.php?r=api-user/hr/garage-recruit-list",params,this);
    }

    /**
     * Handles the garage recruit list reply. After filling the panel it calls showJob, which
     * redraws the markers for the current zoom.
     */
    @Override
    public void onSuccessResponse(String response) {
        LogUtil.i(response);
        DataTemplant<MapGarageBean> dataTemplant =
                 new GsonUtils<>(MapGarageBean.class, response)
                        .testFromJson();
        if (dataTemplant == null) {
            LogUtil.i("数据解失败");
            return;
        }
        if (dataTemplant.getError_code() == 200) {
            if (dataTemplant.getData() != null) {
                showListBy(dataTemplant.getData());
                showJob();
            } else {
                showToast("数据解析错？");
                LogUtil.i("数据解析错?" + dataTemplant.getError_code());

            }
        }
    }
    /**
     * Holds the latest garage reply; the panel click listener reads it when clicked, so it
     * reflects the newest response.
     */
    MapGarageBean data;
    private void showListBy(MapGarageBean data) {
        this.data = data;
        ImageView img_garage_pic = (ImageView) rootView.findViewById(R.id.img_garage_pic);
        TextView txt_garage_name = (TextView) rootView.findViewById(R.id.txt_garage_name);
        TextView txt_garage_address = (TextView) rootView.findViewById(R.id.txt_garage_address);
        View layout_garage=    rootView.findViewById(R.id.layout_garage);
        layout_garage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GarageShowActivity.class,"uid",""+data.getGarage_info().getUid());
                LogUtil.i("==========================uid=="+data.getGarage_info().getUid());

            }
        });
        LogUtil.i(data.getGarage_info());
        txt_garage_address.setText(data.getGarage_info().getAddress());
        txt_garage_name.setText(data.getGarage_info().getCompany_name());
        GlideUtils.loadDef(mContext,data.getGarage_info().getPhoto(),img_garage_pic);
        ListView listView = (ListView) rootView.findViewById(R.id.list_location_nearby);
        // The first call creates the adapter around jobList and attaches it. Later calls swap the
        // list's contents in place, and the notify below refreshes the view.
        if(adapter == null) {
            adapter = new MapGarageAdpter(mContext,jobList);
            jobList.addAll(data.getRecruit_list());
            listView.setAdapter(adapter);
        } else {
            jobList.clear();
            jobList.addAll(data.getRecruit_list());
        }
        LogUtil.i("==========================jobList="+jobList);
        adapter.notifyDataSetChanged();
        // Opening a job requires App.user to be set; the job id is taken from jobList at the
        // tapped position.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                if(App.user == null){
                    showToast("请先登录");
                }else {
                    Intent intent = new Intent(mContext, RecruitActivity.class);
                    intent.putExtra("id", jobList.get(position).getId());
                    startActivity(intent);

                }
            }
        });
    }
    /**
     * Created on the first showListBy call; null until then.
     */
    MapGarageAdpter adapter ;

    @Override
    public void onErrorResponse(String error, boolean alert) {
        // Shown when the garage recruit list request fails.
        showToast("网络错误，请稍后重试");
    }
}
