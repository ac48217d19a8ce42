/*
 * Collects and publishes a repair order: car type, up to nine photos, damage text, offered price,
 * arrive and finish times, phone and location. The pickers for photos, car type and location
 * report back through onActivityResult, which fills the images list, car, selectBrandID and
 * locationBean. Tapping send runs check, which validates fields in a fixed order and copies the
 * text fields into shared members. uploadPic then uploads each photo on a background thread,
 * collects the results in pics, and returns to the UI thread to call sendNeed1, which posts every
 * field. handlerResponse reads the server reply by its error_code.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.CarTypeActivity;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.LocationBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.widget.DateTimePickDialogUtil;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HammerSendOrderActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * Holds local image paths. The adapter receives this same list instance, so every change must
     * be made in place and followed by notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    private BaseAddAdapter mAdapter;
    private GridView grid_images;
    /**
     * This is the total photo limit. The grid click subtracts the current count from it, so with 3
     * photos picked the selector is opened for 6 more.
     */
    private int maxCount = 9;
    private TextView txt_send;
    EditText edit_content;
    EditText edit_salary;
    EditText edit_phone;
    private View layout_salary;
    private View layout_arrive_time;
    private View layout_phone;
    private View layout_address;
    private View layout_finish_time;
    private View layout_content;
    private TextView txt_address;
    private TextView txt_arrive_time;
    private TextView txt_finish_time;
    EditText edit_address;

    private String startDate;
    private String endDate;
    private LocationBean locationBean;
    private TextView txt_car_type;
    private View layout_car_type;
    private CarAllBean.Car car;
    private int selectBrandID;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布订单");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a login, the login screen is opened and this screen is finished.
        if(!hasLogin()){
            openActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_hammer_add_scoll);
        grid_images = findViewById(R.id.grid_images);
        mAdapter = new BaseAddAdapter<>(mContext, images, maxCount);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                int maxSize = maxCount;
                if (images != null) {
                    maxSize = maxCount - images.size();
                }
                // A tap on the cell just past the last image opens the selector, and a tap on an
                // existing image opens the preview-with-delete screen. For example, with 2 images,
                // position 2 opens the selector and positions 0 and 1 open the preview.
                if (images.size() == 0 || position == images.size()) {
                    ImageSelectorActivity.start(HammerSendOrderActivity.this, maxSize, 1, true, false, false);
                } else {
                    PreviewPictureWithDeleteActivity.startPreview(HammerSendOrderActivity.this, images, position);
                }
            }
        });
        txt_send = findViewById(R.id.txt_send);
        txt_send.setOnClickListener(this);

        layout_salary = findViewById(R.id.layout_salary);
        layout_arrive_time = findViewById(R.id.layout_arrive_time);
        layout_phone = findViewById(R.id.layout_phone);
        layout_address = findViewById(R.id.layout_address);
        layout_finish_time = findViewById(R.id.layout_finish_time);
        layout_content = findViewById(R.id.layout_content);
        layout_salary.setOnClickListener(this);
        layout_arrive_time.setOnClickListener(this);
        layout_phone.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        layout_finish_time.setOnClickListener(this);
        layout_content.setOnClickListener(this);

        txt_address = findViewById(R.id.txt_address);
        txt_arrive_time = findViewById(R.id.txt_arrive_time);
        txt_finish_time = findViewById(R.id.txt_finish_time);
        edit_content = findViewById(R.id.edit_content);
        edit_phone = findViewById(R.id.edit_phone);
        edit_address = findViewById(R.id.edit_address);
        edit_salary = findViewById(R.id.edit_salary);
        txt_car_type = (TextView) findViewById(R.id.txt_car_type);
        layout_car_type = (View) findViewById(R.id.layout_car_type);
        layout_car_type.setOnClickListener(this);
        // Prefills the phone from the logged-in user when one is known; the user can still edit
        // it.
        if(App.user!=null){
            edit_phone.setText(App.user.getPhone());
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_send:
                check();
                break;
            case R.id.layout_address:
                Intent intentAddress = new Intent(mContext, LocationActivity.class);
                // The request code must match the address case in onActivityResult.
                startActivityForResult(intentAddress, LocationActivity.REQUEST_LOCATION);
                break;
            case R.id.layout_car_type:
                Intent intentCar = new Intent(mContext, CarTypeActivity.class);
                // Request code 102 must match the case in onActivityResult that reads the car and
                // selectBrandID extras.
                startActivityForResult(intentCar, 102);
                break;
            case R.id.layout_arrive_time:
                // This value is only where the dialog starts. startDate stays unset until a date
                // is picked, and check refuses to send without it.
                String initStartDateTime = "2016年11月11日 11:11"; // 初始化开始时间
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, initStartDateTime);
                dateTimePicKDialog.dateTimePicKDialog(new DateTimePickDialogUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        // The picked text is sent unchanged as pre_arrive_time. Nothing checks
                        // that the finish time comes after it.
                        startDate = date;
                        txt_arrive_time.setText(date);
                    }
                });
                break;
            case R.id.layout_finish_time:
                String initEndDateTime = "2016年11月11日 11:11"; // 初始化结束时间
                DateTimePickDialogUtil finishDateDialog = new DateTimePickDialogUtil(this, initEndDateTime);
                finishDateDialog.dateTimePicKDialog(new DateTimePickDialogUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String date) {
                        endDate = date;
                        txt_finish_time.setText(date);
                    }
                });
                break;
        }
    }

    /**
     * check fills these from the edit fields and sendNeed1 reads them later. pics is filled by the
     * upload thread before sendNeed1 runs.
     */
    String content = "";
    String salary = "";
    String phone = "";
    String address = "";
    List<UploadPicBean> pics = new ArrayList<>();

    /**
     * Expects check to have run first: car and locationBean are dereferenced without null checks.
     */
    private void sendNeed1() {
        Map<String, String> params = new HashMap<>();
        params.put("content", "" + content);
        params.put("brand_id", "" + selectBrandID);
        params.put("manufacturer_id", "" + car.getManufacturer_id());
        params.put("series_id", "" + car.getSeries_id());
        params.put("model_id", "" + car.getModel_id());
        params.put("pre_bid", "" + salary);
        params.put("pre_arrive_time", "" + startDate);
        params.put("pre_done_time", "" + endDate);
        params.put("phone", "" + phone);
        params.put("province", "" + locationBean.provinceCode);
        params.put("city", "" + locationBean.cityCode);
        params.put("district", "" + locationBean.districtCode);
        params.put("lng", "" + locationBean.longitude);
        params.put("lat", "" + locationBean.latitude);
        params.put("address", "" + address);
        // imgs is added only if at least one upload gave data. If every upload fails, the order is
        // posted without images.
        if (pics != null && pics.size() > 0)
            params.put("imgs", GsonUtils.objectToJson(pics));
        sendNetRequest("http://api.example/index.php?r=api-hammer/default/add", params, this);
    }


    /**
     * Fields are checked in this order, and the first failure shows its toast and stops. Uploading
     * starts only after every check passes. The price is checked only for being non-empty, not for
     * being numeric.
     */
    private void check() {
        if (car == null) {
            showToast("请选择车型");return;
        }
        if (images == null || images.size() <= 0) {
            showToast("请上传图片");return;
        }
        content = edit_content.getText().toString();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入车损描述");return;
        }
        salary = edit_salary.getText().toString();
        if (TextUtils.isEmpty(salary)) {
            showToast("请输入预出价");return;
        }
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            showToast("请选择到场和完成时间");return;
        }
        phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请选择电话");return;
        }
        address = edit_address.getText().toString();
        // Requires both a picked location and non-empty detailed address text. The text may
        // already have been prefilled by the location result.
        if (locationBean == null || TextUtils.isEmpty(address)) {
            showToast("请选择地址并输入详细地址");return;
        }
        uploadPic();
    }

    /**
     * The uploads run on a new thread, and runOnUiThread then brings control back so sendNeed1 and
     * its request start on the UI thread.
     */
    void uploadPic() {
        mProgressDao.showProgress(mContext);
        new Thread() {
            @Override
            public void run() {
                // Clearing first keeps results from an earlier send attempt out of this one.
                pics.clear();
                for (int i = 0; i < images.size(); i++) {
                    // Empty paths are skipped, and responses that parse to no data are dropped
                    // without notice, so pics can hold fewer entries than images.
                    if (TextUtils.isEmpty(images.get(i)))
                        continue;
                    String info = DownloadUtil.uploadFile(new File(images.get(i)), "http://api.example/index.php?r=api-hammer/default/img", "img");
                    LogUtil.i("================info====================" + info);
                    DataTemplant<UploadPicBean> data = new GsonUtils<>(UploadPicBean.class, info).fromJson();
                    if (data != null && data.getData() != null) {
                        pics.add(data.getData());
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendNeed1();
                    }
                });
            }
        }.start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode========" + requestCode);
        LogUtil.i("resultCode========" + resultCode);
        LogUtil.i("data========" + data);
        // Only successful results are handled, so a cancelled picker leaves the form as it was.
        if (resultCode == RESULT_OK) {
            ArrayList<String> imagesResult = null;
            ArrayList<String> imagesSelectResult = null;
            switch (requestCode) {
                // Code 66 reads outputList and appends the new paths to the ones already chosen.
                case 66:
                    LogUtil.i("=============选图===========");
                    imagesSelectResult = (ArrayList) data.getSerializableExtra("outputList");
                    if (images != null && imagesSelectResult != null) {
                        images.addAll(imagesSelectResult);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                case 68:
                    LogUtil.i("=============预览===========");
                    // Code 68 returns the full list left after preview deletions. It replaces the
                    // contents in place (clear then addAll) so the adapter keeps the same list.
                    imagesResult = (ArrayList) data.getSerializableExtra("previewList");
                    if (imagesResult != null) {
                        if (images == null) {
                            images = imagesResult;
                        } else {
                            images.clear();
                            images.addAll(imagesResult);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
                case 102:
                    car = (CarAllBean.Car) data.getSerializableExtra("car");
                    // Defaults to 0 when the extra is missing.
                    selectBrandID = data.getIntExtra("selectBrandID", 0);
                    txt_car_type.setText(car.getCarTypeTitle() + " " + car.getTitle());
                    LogUtil.i("car========" + car);
                    break;
                case LocationActivity.REQUEST_LOCATION:
                    LogUtil.i("==================onActivityResult==============地址==============");
                    // A result without this extra sets locationBean to null, so check will ask for
                    // the location again.
                    locationBean = (LocationBean) data.getSerializableExtra("LOCATION_BEAN");
                    if (locationBean != null) {
                        txt_address.setText(locationBean.province + " " + locationBean.city + " " + locationBean.district);
                        // The location's address fills the detail field, or its name when the
                        // address is empty, replacing anything already typed.
                        if (edit_address != null && edit_address.getText().toString().trim() != null) {
                            if (!TextUtils.isEmpty(locationBean.address)) {
                                edit_address.setText(locationBean.address);
                            } else {
                                edit_address.setText(locationBean.name);
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void handlerResponse(String response) {
        LogUtil.i(response);
        DataTemplant<Object> data = new GsonUtils<>(Object.class, response).fromJson();
        if (data != null) {
            // Code 200 opens the order list and closes this form. Code 400 shows the server's
            // message. Any other code is shown as a number. A reply that fails to parse shows
            // nothing.
            if (data.getError_code() == 200) {
                showToast("发送成功");
                openActivity(HammerOrderActivity.class);
                finish();
            } else if (data.getError_code() == 400) {
                showToast(data.getError_message());
            } else {
                showToast("未知验证码" + data.getError_code());
            }
        }
    }
}
