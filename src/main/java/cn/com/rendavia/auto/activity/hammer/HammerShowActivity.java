/*
 * Loads one order by the id passed in the intent, shows its details and photos, and lets the user
 * send a price quote for it. initData starts two independent asynchronous jobs: getShow fetches
 * the order, and getLocationLatLng starts device location. A successful load goes through
 * showHammer, which stores the order in the hammer field and locks or unlocks the quote controls.
 * sendReq refuses to quote until hammer is set, and it adds a distance only once myLatLng has been
 * filled by a location callback. Quote replies arrive in handlerResponse, separate from the
 * order-load listener.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.adapter.BaseNoAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.HammerBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.MapUtils;
import cn.com.rendavia.auto.utils.StringParse;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HammerShowActivity extends ICBaseActivity {

    private GridView grid_images;

    private BaseNoAddAdapter mAdapter;
    /**
     * The adapter holds this same list, so showHammer refills it in place and calls
     * notifyDataSetChanged instead of building a new adapter.
     */
    private ArrayList<String> images=new ArrayList<>();

    private EditText edit_salary;

    private TextView txt_order_id;
    private TextView txt_car_type;
    private TextView txt_content;
    private TextView txt_salary;
    private TextView txt_arrive_time;
    private TextView txt_finish_time;
    private TextView txt_phone;
    private TextView txt_address;
    private TextView txt_company_name;

    private  String orders_id;

    /**
     * Stays null until a load succeeds; sendReq and the company-detail tap both check it before
     * use.
     */
    private HammerBean hammer;
    private TextView txt_send;
    private View layout_company_detail;

    private LocationClient mLocationClient;

    /**
     * Null until the first location fix arrives, and overwritten by each later fix.
     */
    private LatLng myLatLng;
    private boolean isFirstLoc = true;

    @Override
    protected void initData() {
        orders_id=getIntent().getStringExtra("orders_id");
        if(TextUtils.isEmpty(orders_id)){
            showToast("数据错误 无expert_uid");
            finish();
        }
        // The order request and location start run side by side; the order is shown without
        // waiting for a position.
        getShow();

        getLocationLatLng(mContext);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("抢单详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hammer_show_scoll);

        grid_images= (GridView) findViewById(R.id.grid_images);
        // The adapter receives the images list; the number 9 is passed through as given.
        mAdapter=new BaseNoAddAdapter(mContext,images,9);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The preview gets the whole list and the tapped index, so the user can move
                // between all the order's photos.
                PreviewPictureActivity.startPreview(HammerShowActivity.this,images,position);
            }
        });
        edit_salary= (EditText) findViewById(R.id.edit_salary);

        txt_order_id=(TextView)findViewById(R.id.txt_order_id);

        txt_car_type=(TextView)findViewById(R.id.txt_car_type);

        txt_content=(TextView)findViewById(R.id.txt_content);

        txt_salary=(TextView)findViewById(R.id.txt_salary);

        txt_arrive_time=(TextView)findViewById(R.id.txt_arrive_time);

        txt_finish_time=(TextView)findViewById(R.id.txt_finish_time);

        txt_phone=(TextView)findViewById(R.id.txt_phone);

        txt_address=(TextView)findViewById(R.id.txt_address);

        txt_company_name=(TextView)findViewById(R.id.txt_company_name);

        txt_send= (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq();
            }
        });


        layout_company_detail=findViewById(R.id.layout_company_detail);
        layout_company_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // hammer is only set after getShow succeeds; a tap before that is ignored.
                    if(hammer==null){
                        return;
                    }
                    // The garage id comes from the loaded order and is passed as the "garage_uid"
                    // extra.
                    openActivity(HammerGradeListGarageActivity.class,"garage_uid",hammer.getGarage_uid());
                    LogUtil.i("===================="+"garage_uid"+"======"+hammer.getGarage_uid());
                }
            }
        });

    }

    private void getShow() {

        Map<String,String> params=new HashMap<>();
        params.put("orders_id", ""+orders_id);
        // This request uses its own listener, so its reply never reaches handlerResponse, which
        // handles only quote replies.
        sendNetRequest("https://api.example/index.php?r=api-hammer/default/show",params,new NetResponseListener(){
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // A null result means the reply could not be parsed; the user only sees a toast
                // and the screen stays open.
                DataTemplant<HammerBean> dataTemplant=new GsonUtils<HammerBean>(HammerBean.class,response).testFromJson();

                if(dataTemplant==null){
                    showToast("数据解失败");
                }else{
                    // A 200 code with data fills the screen; a 200 code without data only shows a
                    // toast and leaves hammer null.
                    if(dataTemplant.getError_code()==200){
                        if(dataTemplant.getData()!=null){
                            showHammer(dataTemplant.getData());
                        }else{
                            showToast("数据解析错？");
                            LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                        }
                    }
                    else if (dataTemplant.getError_code() ==400){
                        // Codes 400 and 204 and any other code show the server message and close
                        // the screen.
                        showToast(dataTemplant.getError_message());
                        LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                        finish();
                    }
                    else if (dataTemplant.getError_code() ==204){
                        showToast(dataTemplant.getError_message());
                        finish();
                        LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                    }
                    else{
                        showToast(dataTemplant.getError_message());
                        finish();
                        LogUtil.i("未知错误码"+dataTemplant.getError_code());
                    }
                }

            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                // After a network failure hammer stays null, so later taps on send are refused in
                // sendReq.
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void sendReq() {

        // Without a loaded order there is no order location and no order state to check, so
        // quoting is blocked.
        if(hammer==null)
        {
            showToast("未获取到订单");
            return;
        }

        String price=edit_salary.getText().toString().trim();
        if(TextUtils.isEmpty(price)){
            showToast("请输入报价");
            return;
        }
        // A non-empty entry that parses to zero or less, such as "0.00", is rejected; "50" passes
        // to the request.
        if(StringParse.parseDouble(price)<=0){
            showToast("价格必须大于0元");
            return;
        }

        // The progress dialog is shown only after all checks pass, so a rejected entry never
        // leaves a dialog open.
        mProgressDao.showProgress(mContext);

        Map<String,String> params=new HashMap<>();
        params.put("orders_id",""+orders_id);
        params.put("price",""+price);

        // The distance is sent only after at least one location fix; an early tap sends just
        // orders_id and price.
        if(myLatLng!=null){
            // Distance from the current position to the order's coordinates, returned as a string
            // and sent as is.
            String distance = MapUtils.getLatLngDistance(myLatLng.latitude,myLatLng.longitude,hammer.getLat(),hammer.getLng());
            params.put("distance",""+distance);
            LogUtil.i("===================="+"距离==distance"+"======"+distance);
            LogUtil.i("===================="+"距离==myLatLng.latitud"+"======"+myLatLng.latitude);
            LogUtil.i("===================="+"距离==myLatLng.longitude"+"======"+myLatLng.longitude);
            LogUtil.i("===================="+"距离==hammer.getLat"+"======"+hammer.getLat());
            LogUtil.i("===================="+"距离==hammer.getLng"+"======"+hammer.getLng());
        }

        // Passing this activity as the listener routes the reply to handlerResponse below.
        sendNetRequest("https://api.example/index.php?r=api-hammer/default/quote",params,this);
    }


    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);

        LogUtil.i(response);
        DataTemplant<HammerBean> dataTemplant=new GsonUtils<HammerBean>(HammerBean.class,response).testFromJson();

        LogUtil.i("==========dataTemplant======="+dataTemplant);
        if(dataTemplant!=null){
            // A successful quote closes the screen at once.
            if(dataTemplant.getError_code()==200){
                showToast("抢单成功");
                LogUtil.i("接单成功="+String.valueOf(dataTemplant.getData()));
                finish();
            }
            if(dataTemplant.getError_code()==400){
                showToast(dataTemplant.getError_message());

                // A 400 reply whose data says the order was already quoted locks the controls the
                // same way showHammer does.
                if(dataTemplant.getData()!=null&&dataTemplant.getData().getIs_quote()==1){
                    txt_send.setBackgroundResource(R.color.light_gray);
                    txt_send.setText("已经报价过了");
                    txt_send.setClickable(false);
                    edit_salary.setEnabled(false);
                }
            }
        }
    }

    private void showHammer(HammerBean hammer) {

        if(hammer!=null){

            // The parameter shadows the field, so the field is set through this before the views
            // are filled.
            this.hammer=hammer;

            // The field is first filled with the order's suggested bid; an existing quote may
            // replace it below.
            edit_salary.setText(""+hammer.getPre_bid());

            // If the order is already quoted, the send button is greyed out and disabled, and the
            // field shows the sent amount, read only.
            if(hammer.getIs_quote()==1){ //是否报价过了
                txt_send.setBackgroundResource(R.color.light_gray);
                txt_send.setText("已经报价过了");
                txt_send.setClickable(false);
                edit_salary.setEnabled(false);
                edit_salary.setText(""+hammer.getQuote_money());
            }
            // This check runs after the quote check, so for an order that is both quoted and
            // closed the button shows the closed text.
            if(hammer.getEnable()==0||hammer.getIs_allow_quote()==0){ //订单是否关闭，是否可以被报价
                txt_send.setBackgroundResource(R.color.light_gray);
                txt_send.setText("订单已关闭");
                txt_send.setClickable(false);
                edit_salary.setEnabled(false);
            }
            LogUtil.i("======================hammer.getIs_quote()==="+hammer.getIs_quote());
            LogUtil.i("======================hammer.getEnable()==="+hammer.getEnable());
            //如果可以被报价
            if(hammer.getIs_quote()==0&&hammer.getEnable()==1){

                // For an order that is not quoted and is enabled, the field is made editable and
                // given focus so the user can type a price at once.
                edit_salary.setEnabled(true);
                edit_salary.setFocusable(true);
                edit_salary.setFocusableInTouchMode(true);
                edit_salary.requestFocus();// 获取焦点
                edit_salary.requestFocusFromTouch();// 调用这个方法获取焦点
            }

            if(images!=null){
                // Clearing first means a second load replaces the photos instead of adding them
                // again.
                images.clear();
                images.addAll(hammer.getImgs());
                mAdapter.notifyDataSetChanged();
            }

            txt_order_id.setText(""+hammer.getOrders_number());

            txt_car_type.setText(hammer.getCar());

            txt_content.setText(hammer.getContent());

            txt_salary.setText(""+hammer.getPre_bid());

            txt_arrive_time.setText(hammer.getPre_arrive_time());

            txt_finish_time.setText(hammer.getPre_done_time());

            txt_phone.setText(hammer.getPhone());

            txt_address.setText(hammer.getAddress());

            txt_company_name.setText(hammer.getCompany_name());
        }
    }

    /***
     * 获取当前定位的经纬度
     *
     * @param context
     */
    public void getLocationLatLng(Context context) {
        // The application context is used instead of the passed context; the client runs until
        // onDestroy stops it.
        mLocationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        mLocationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // Every callback replaces the stored position, so sendReq always uses the latest
                // fix.
                myLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                LogUtil.i("=======================================myLatLng======" + myLatLng);
            }
        });

        final LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps  高精度定位
        // Positions come back in the bd09ll latitude and longitude system, and the distance in
        // sendReq is worked out from those values.
        option.setCoorType("bd09ll");
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the client ends location callbacks once the screen is gone.
        if(mLocationClient!=null)
            mLocationClient.stop();

    }
}
