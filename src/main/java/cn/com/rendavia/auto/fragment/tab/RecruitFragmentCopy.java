/*
 * Shows recruiting garages on a Baidu map for fixed province and city codes. One request loads
 * district and garage data into mapData, and showJob then draws district bubbles below zoom 14 or
 * garage markers at zoom 14 and above. Garage markers are built on a worker thread and added on
 * the UI thread, and markerMap tracks them so that off-screen markers are removed and duplicates
 * are skipped. Tapping a district bubble zooms in to 14, while tapping a garage marker finds its
 * Garage in markerMap and requests that garage's job list. The answer fills the header and list
 * panel and redraws the markers.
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

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图找招聘的Fragment
 * 备份文件
 */
public class RecruitFragmentCopy extends BaseMapFragment {

    /**
     * 低于此缩放级别显示区(城市)，否则显示修理厂
     */
    private final float district_level = 14.0F;
    /**
     * True while district bubbles are the layer last drawn. showDistrict_list sets it;
     * showGarage_list clears the map and resets it, so each switch between the two layers wipes
     * the old overlays.
     */
    private boolean isShowJob = false;

    public RecruitFragmentCopy() {
    }

    /**
     * Starts the map-data request once the base class has set up its data; until the answer
     * arrives, showJob has no mapData and draws nothing.
     */
    @Override
    protected void initData() {
        super.initData();
        getJobList();
    }

    @Override
    protected View initView() {
        View view = super.initView();

        // District bubbles and garage markers are both Marker objects, so the handler tells them
        // apart only by comparing the inherited level field with district_level.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // At level 12, for example, a tap hides the job panel and animates to zoom 14
                // centred on the bubble, so a later showJob picks the garage layer. Nothing is
                // fetched for this tap.
                if (level < district_level) {
                    layout_list.setVisibility(View.GONE);
                    mapStatus = new MapStatus.Builder().zoom(district_level).target(marker.getPosition()).build();
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                } else {
                    layout_list.setVisibility(View.VISIBLE);
                    // Records the tap in the inherited isClick flag and keeps the target status in
                    // clickMpStatus before animating to it.
                    isClick = true;
                    mapStatus = new MapStatus.Builder().target(marker.getPosition()).build();
                    clickMpStatus = mapStatus;
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                    //设置marker置顶
                    marker.setToTop();

                    // The lock is held while iterating, as a synchronizedMap requires for its key
                    // view. The garage is found by reference equality of its Marker, and when
                    // nothing matches, no list request is sent.
                    synchronized (markerMap) {
                        for (JobForMapBean.Garage key : markerMap.keySet()) {
                            LogUtil.i("Key = " + key);
                            if (markerMap.get(key) == marker) {
                                LogUtil.i("显示列表");
                                getList(key);
                                break;
                            }
                        }
                    }
                }

                return false;
            }
        });

        return view;
    }

    /**
     * 商户数据对象
     */
    private JobForMapBean mapData;
    /**
     * Backing list handed to MapGarageAdpter; showListBy refills this same instance so the adapter
     * keeps rendering it.
     */
    private List<JobBean> jobList = new ArrayList<>();

    /**
     * 请求招聘信息并显示到地图
     */
    private void getJobList() {
        // The province and city codes are fixed, so this request always asks for the same area.
        Map<String, String> params = new HashMap<>();
        params.put("province", "210000");
        params.put("city", "210100");
        // This anonymous listener handles only the map-data request; garage job-list answers go to
        // the fragment's own onSuccessResponse instead.
        sendNetRequest("http://recruit-api.example/index.php?r=api-user/hr/garage-list-for-recruit", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                GsonUtils gu = new GsonUtils<JobForMapBean>(JobForMapBean.class, response);
                DataTemplant<JobForMapBean> dataTemplant = gu.testFromJson();
                // A null template means the body could not be parsed. Any error_code other than
                // 200 is ignored without a message, and mapData keeps its previous value.
                if (dataTemplant == null) {
                    LogUtil.i("数据解失败");
                } else if (dataTemplant.getError_code() == 200) {
                    if (dataTemplant.getData() != null) {
                        mapData = dataTemplant.getData();
                        showJob();
                    } else {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error_msg, boolean showToast) {
                showToast("网络错误，请稍后重试");
            }


        });
    }

    @Override
    protected void showJob() {
        // Nothing is drawn until getJobList has stored data. After that the zoom picks the layer:
        // level 13.5 draws districts, while 14.0 draws garages because the comparison is strict.
        if (mapData == null || mapData.getDistrict_list() == null) {
            return;
        }
        //根据level的显示
        if (level < district_level) {
            showDistrict_list(mapData.getDistrict_list());
        } else {
            showGarage_list(mapData.getGarage_list());
        }
        LogUtil.i("数量" + mapData.getGarage_list().size());
    }


    /**
     * Maps each garage on screen to its Marker. It is written from the UI task and read or trimmed
     * from the worker thread, which is why it uses the synchronized wrapper; the click handler
     * searches it by value.
     */
    final Map<JobForMapBean.Garage, Marker> markerMap = Collections.synchronizedMap(new HashMap<JobForMapBean.Garage, Marker>());

    /**
     * 修理厂招聘信息
     *
     * @param garage_list
     */
    private void showGarage_list(final List<JobForMapBean.Garage> garage_list) {
        // When coming from the district layer, the whole map and the marker index are emptied
        // before garages are drawn. Otherwise existing garage markers stay and are reconciled in
        // the loop below.
        if (isShowJob) {
            mBaiduMap.clear();
            markerMap.clear();
            isShowJob = false;
        }


        final long begin = System.currentTimeMillis();
        LogUtil.i("开始时间 = " + begin);
        // The loop runs off the UI thread, so a long garage list does not block the screen while
        // each marker view is inflated and rendered to a bitmap.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // This runs on a worker thread, and each marker is added through a posted UI task.
                // A garage can therefore be seen again before its put has run, so the UI task
                // checks the map again before adding a marker.
                for (final JobForMapBean.Garage info : garage_list) {
                    LatLng ll = new LatLng(info.getLat(), info.getLng());
                    // Garages outside the padded viewport lose their marker and their index entry,
                    // so as the user pans, only nearby garages stay on the map.
                    if (!isInDisplay(ll)) {
                        Marker old = markerMap.remove(info);
                        if (old != null) {
                            old.remove();
                        }
                        continue;
                    }
                    //增加前排除重复
                    if (markerMap.get(info) != null)
                        continue;
                    // Inflated with a null parent, because the view is only rendered into a marker
                    // bitmap and never attached to a layout.
                    View item_map_pop = LayoutInflater.from(mContext.getApplicationContext())
                            .inflate(R.layout.job_item_map_pop, null);
                    final TextView txt_item_title = (TextView) item_map_pop.findViewById(R.id.txt_item_title);

                    txt_item_title.setText(info.getCompany_name());
                    //构建Marker图标
                    final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(item_map_pop);
                    //构建MarkerOption，用来在地图上添加Marker
                    final OverlayOptions oo = new MarkerOptions()
                            .icon(icon)
                            .position(ll)
                            .title(info.getCompany_name());

                    // getActivity() returns null after the fragment is detached, so the loop stops
                    // at that point.
                    Activity activity = getActivity();
                    if (activity == null) {
                        break;
                    }
                    // Only addOverlay and markerMap.put run on the UI thread; the icon and options
                    // were prepared on the worker thread and are captured as finals.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            synchronized (markerMap) {
                                if (markerMap.get(info) != null) {
                                    return;
                                }
                                //在地图上添加Marker，并显示
                                Marker marker = (Marker) mBaiduMap.addOverlay(oo);
                                //添加到集合，用以管理
                                markerMap.put(info, marker);
                            }
                        }
                    });
                }
                // The posted UI tasks may not have run yet, so the logged time and markerMap size
                // describe the loop only, not the finished drawing.
                LogUtil.i("结束时间1 = " + System.currentTimeMillis());
                LogUtil.i("总时间 1= " + (System.currentTimeMillis() - begin));
                LogUtil.i("markerMap size= " + markerMap.size());
            }
        }).start();

    }

    /**
     * Tests whether a point lies inside the current visible bounds widened by 0.01 degrees on
     * every side, with all comparisons strict. With a northeast latitude of 41.80 and a southwest
     * latitude of 41.70, latitudes strictly between 41.69 and 41.81 pass; longitude is checked the
     * same way.
     */
    public boolean isInDisplay(LatLng point) {
        LatLngBounds mLatLngBounds = mBaiduMap.getMapStatus().bound;
        LatLng northeast = mLatLngBounds.northeast;
        LatLng southwest = mLatLngBounds.southwest;

        double radius = 0.01;
        if (point.latitude < northeast.latitude + radius && point.latitude > southwest.latitude - radius
                && point.longitude < northeast.longitude + radius && point.longitude > southwest.longitude - radius) {
            return true;
        }
        return false;
    }

    /**
     * 区(城市)招聘信息
     *
     * @param district_list
     */
    private void showDistrict_list(List<JobForMapBean.District> district_list) {
        // Clears the map only when switching from garages, then adds one bubble per district.
        if (!isShowJob) {
            mBaiduMap.clear();
            isShowJob = true;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (JobForMapBean.District info : district_list
                ) {
            LatLng ll = new LatLng(info.getLat(), info.getLng());
            View item_map_pop = LayoutInflater.from(mContext.getApplicationContext())
                    .inflate(R.layout.job_item_map_circle, null);

            TextView txt_item_title = (TextView) item_map_pop.findViewById(R.id.txt_item_title);
            txt_item_title.setText(info.getName());
            TextView txt_item_count = (TextView) item_map_pop.findViewById(R.id.txt_item_count);
            // The bubble shows the district name with its quantity in parentheses; a quantity of
            // 12 gives "(12)".
            txt_item_count.setText("(" + info.getQuantity() + ")");
            //构建Marker图标
            BitmapDescriptor icon = BitmapDescriptorFactory.fromView(item_map_pop);
            //构建MarkerOption，用来在地图上添加Marker
            OverlayOptions oo = new MarkerOptions()
                    .icon(icon)
                    .position(ll)
                    .title(info.getName());
            //在地图上添加Marker，并显示
            mBaiduMap.addOverlay(oo);
            builder.include(ll);
        }
    }


    /**
     * Shows the list panel at once and asks for the first page of that garage's jobs by its uid.
     * The fragment itself is the listener, so the answer arrives in onSuccessResponse below.
     */
    private void getList(JobForMapBean.Garage key) {
        layout_list.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("uid", "" + key.getUid());
        params.put("page", "1");
        LogUtil.i("==========================uuuid==" + key.getUid());
        sendNetRequest("http://recruit-api.example/index.php?r=api-user/hr/garage-recruit-list", params, this);
    }

    /**
     * Last garage detail received. The header click listener reads this field at click time, so it
     * opens the most recently loaded garage.
     */
    MapGarageBean data;


    /**
     * Handles the garage job-list answer requested by getList. With code 200 and data present, it
     * fills the panel and then calls showJob to redraw the marker layer for the current zoom. A
     * parse failure is only logged, and other codes are ignored.
     */
    @Override
    public void onSuccessResponse(String response) {
        LogUtil.i(response);

        GsonUtils gsonUtils = new GsonUtils<MapGarageBean>(MapGarageBean.class, response);
        DataTemplant<MapGarageBean> dataTemplant = gsonUtils.testFromJson();
        if (dataTemplant == null) {
            LogUtil.i("数据解失败");
        } else if (dataTemplant.getError_code() == 200) {
            if (dataTemplant.getData() != null) {
                showListBy(dataTemplant.getData());
                showJob();
            } else {
                showToast("数据解析错？");
                LogUtil.i("数据解析错?" + dataTemplant.getError_code());
            }
        }


    }


    MapGarageAdpter adapter;

    /**
     * Binds the garage header and the job list from one answer; the photo is loaded through
     * GlideUtils with its default handling.
     */
    private void showListBy(MapGarageBean data) {
        this.data = data;
        ImageView img_garage_pic = (ImageView) rootView.findViewById(R.id.img_garage_pic);
        TextView txt_garage_name = (TextView) rootView.findViewById(R.id.txt_garage_name);
        TextView txt_garage_address = (TextView) rootView.findViewById(R.id.txt_garage_address);
        View layout_garage = rootView.findViewById(R.id.layout_garage);
        layout_garage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(GarageShowActivity.class, "uid", "" + data.getGarage_info().getUid());
                LogUtil.i("==========================uid==" + data.getGarage_info().getUid());
            }
        });
        LogUtil.i(data.getGarage_info());
        txt_garage_address.setText(data.getGarage_info().getAddress());
        txt_garage_name.setText(data.getGarage_info().getCompany_name());
        GlideUtils.loadDef(mContext, data.getGarage_info().getPhoto(), img_garage_pic);
        ListView listView = (ListView) rootView.findViewById(R.id.list_location_nearby);
        // The adapter is created only once, over jobList. Later answers replace the contents of
        // that same list, and notifyDataSetChanged then refreshes the view.
        if (adapter == null) {
            adapter = new MapGarageAdpter(mContext, jobList);
            jobList.addAll(data.getRecruit_list());
            listView.setAdapter(adapter);
        } else {
            jobList.clear();
            jobList.addAll(data.getRecruit_list());
        }
        LogUtil.i("==========================jobList=" + jobList);
        adapter.notifyDataSetChanged();


        // Setting the item listener on each call replaces the previous one. It reads jobList at
        // tap time, and a tap without a logged-in App.user only shows a login prompt.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                if (App.user == null) {
                    showToast("请先登录");
                } else {
                    Intent intent = new Intent(mContext, RecruitActivity.class);
                    intent.putExtra("id", jobList.get(position).getId());
                    startActivity(intent);
                }
            }

        });
    }

    /**
     * A failed garage job-list request only shows a toast; the panel keeps its old content.
     */
    @Override
    public void onErrorResponse(String error_msg, boolean showToast) {
        showToast("网络错误，请稍后重试");
    }


}
