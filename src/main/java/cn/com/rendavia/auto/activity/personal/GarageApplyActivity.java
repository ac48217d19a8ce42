/*
 * Collects a repair-garage certification application and submits it to a server. Taps on the form
 * rows open pickers or other activities, and their results come back through onActivityResult to
 * fill locationBean, the service and device lists, images and licensePath. The send button runs
 * checkData, which validates the fields in order and then calls uploadPic. uploadPic uploads each
 * photo and the license on a background thread, collects the server records in pics and lic, and
 * then returns to the UI thread to call sendNeed. sendNeed posts the form, and handlerResponse
 * closes the screen on success.
 */
package cn.com.rendavia.auto.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.map.LocationActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.GarageServicesBean;
import cn.com.rendavia.auto.bean.LocationBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.DateTimePickDialogUtil;
import cn.com.rendavia.auto.widget.TimeTimePickDialogUtil;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageApplyActivity extends ICBaseActivity implements View.OnClickListener {
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    private TextView txt_send;
    private TextView txt_time;
    private TextView txt_build_time;
    private TextView txt_service;
    private TextView txt_device;
    private TextView txt_address;
    private LocationBean locationBean;
    private EditText edit_phone;
    private EditText edit_work_count;
    private EditText edit_wordstation_count;
    private EditText edit_company_info;
    private EditText edit_garage_name;
    private EditText edit_address;
    private View layout_time;
    private View layout_build_time;
    private View layout_service;
    private View layout_device;
    private View layout_address;
    private String startDate;
    private String buildDate;
    /**
     * Titles chosen in GarageServicesListActivity: services come back under request code 11 and
     * devices under 12. Each stays null until a selection returns, and sendNeed then omits the
     * matching key.
     */
    private List<GarageServicesBean> selectGarageServices;
    private List<GarageServicesBean> selectGarageDevice;
    /**
     * Copies of the form inputs, filled by checkData only as each one passes its empty check, and
     * read later by sendNeed.
     */
    private String address;
    private String company_info;
    private String wordstation_count;
    private String work_count;
    private String phone;
    private String garage_name;
    /**
     * Local path of the license image chosen in the picker; when it is empty or null, uploadPic
     * skips the license upload.
     */
    private String licensePath;
    private ImageView img_license_photo;
    /**
     * Routes the shared picker result (request code 66): true sends the first chosen path to the
     * license view, and false appends every chosen path to the photo grid. It is set just before
     * each picker launch.
     */
    private boolean isClickLicense=false;
    /**
     * Local paths of the grid photos. The adapter holds this same list instance, so results change
     * it in place and then call notifyDataSetChanged instead of replacing it.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Upper limit of grid photos, used both by the adapter and to size each picker request.
     */
    private int maxCount = 4;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("维修厂认证");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_garage_apply_scoll);
        img_license_photo=(ImageView) findViewById(R.id.img_license);
        img_license_photo.setOnClickListener(this);
        grid_images = (GridView) findViewById(R.id.grid_images);
        mAdapter = new BaseAddAdapter<>(mContext, images, maxCount);
        mAdapter.setSmall(80);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                isClickLicense=false;
                int imageSize = maxCount;
                //原有的数据不为空，判断最多可再选的图片数
                if (images != null) {
                    // The picker limit is what remains of maxCount: with 1 photo already chosen, 4
                    // - 1 = 3 more may be picked.
                    imageSize = maxCount - images.size();
                }
                //如果images为空或者点击的是最后一个添加的
                if (images.size() == 0 || position == images.size()) {
                    ImageSelectorActivity.start(GarageApplyActivity.this, imageSize, 1, true, false, false);
                } else {
                    //预览
                    PreviewPictureWithDeleteActivity.startPreview(GarageApplyActivity.this, images, position);
                }
            }
        });
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(this);

        edit_garage_name = (EditText) findViewById(R.id.edit_garage_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);

        edit_work_count = (EditText) findViewById(R.id.edit_work_count);
        edit_wordstation_count = (EditText) findViewById(R.id.edit_wordstation_count);
        edit_company_info = (EditText) findViewById(R.id.edit_company_info);
        edit_address = (EditText) findViewById(R.id.edit_address);
        layout_time = findViewById(R.id.layout_time);

        layout_build_time = findViewById(R.id.layout_build_time);
        layout_service = findViewById(R.id.layout_service);
        layout_device = findViewById(R.id.layout_device);
        layout_address = findViewById(R.id.layout_address);
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_build_time = (TextView) findViewById(R.id.txt_build_time);
        txt_service = (TextView) findViewById(R.id.txt_service);
        txt_device = (TextView) findViewById(R.id.txt_device);
        txt_address = (TextView) findViewById(R.id.txt_address);


        layout_time.setOnClickListener(this);
        layout_build_time.setOnClickListener(this);
        layout_service.setOnClickListener(this);
        layout_device.setOnClickListener(this);
        layout_address.setOnClickListener(this);
        txt_send.setOnClickListener(this);


    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Each clickable row starts one input path; the rows that launch activities are completed
        // in onActivityResult by request code.
        switch (view.getId()) {
            case R.id.txt_send:
                checkData();
                break;

            case R.id.layout_address:
                Intent intentAddress = new Intent(mContext, LocationActivity.class);
                // The chosen place returns under LocationActivity.REQUEST_LOCATION and fills
                // locationBean and the address fields.
                startActivityForResult(intentAddress, LocationActivity.REQUEST_LOCATION);
                break;
            case R.id.layout_time:
                TimeTimePickDialogUtil dateTimePicKDialog = new TimeTimePickDialogUtil(this);
                dateTimePicKDialog.dateTimePicKDialog(new TimeTimePickDialogUtil.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(String time) {
                        // Stored as the dialog returns it; checkData requires it to be non-empty,
                        // and sendNeed sends it as business_hours.
                        startDate = time;
                        txt_time.setText(startDate);
                    }
                });
                break;
            case R.id.layout_build_time:
                // The dialog opens at this fixed date-time; the value the user picks becomes
                // buildDate, which is sent as found_time.
                String initEndDateTime = "2016年11月11日 11:11"; // 初始化结束时间
                DateTimePickDialogUtil finishDateDialog = new DateTimePickDialogUtil(GarageApplyActivity.this,
                        initEndDateTime);

                finishDateDialog.dateTimePicKDialog(new DateTimePickDialogUtil.OnDateSelectListener() {
                    @Override
                    public void onDateSelect(String time) {
                        buildDate = time;
                        txt_build_time.setText(buildDate);

                    }
                });
                break;
            case R.id.layout_service:
                // No extras are passed, so the list screen keeps its default title and loads
                // services; the selection returns under code 11.
                openActivityForResult(GarageServicesListActivity.class, 11);
                break;
            case R.id.layout_device:
                intent = new Intent(mContext, GarageServicesListActivity.class);
                // The type "device" switches the list screen to the equipment endpoint, and the
                // result comes back under code 12.
                intent.putExtra("type", "device");
                intent.putExtra("act_title", "维修厂设备");
                startActivityForResult(intent, 12);
                break;
            case R.id.img_license:
                isClickLicense=true;
                // The picker is limited to one image here; its result lands in the code-66 branch,
                // where isClickLicense routes it to the license view.
                ImageSelectorActivity.start(GarageApplyActivity.this, 1, 1, true, false, false);
                break;
        }
    }


    /**
     * Builds the application form and posts it, and handlerResponse receives the reply. It relies
     * on checkData having ensured that locationBean is non-null, and on uploadPic having already
     * filled pics and lic.
     */
    private void sendNeed() {
        Map<String, String> params = new HashMap<>();
        // Concatenating with "" turns every value into a string, so a null field is sent as the
        // text "null".
        params.put("lng", "" + locationBean.longitude);
        params.put("lat", "" + locationBean.latitude);
        params.put("province", "" + locationBean.provinceCode);
        params.put("city", "" + locationBean.cityCode);
        params.put("district", "" + locationBean.districtCode);
        params.put("address", "" + address);
        params.put("company_name", "" + garage_name);
        params.put("worker_quantity", "" + work_count);
        params.put("wordstation_quantity", "" + wordstation_count);
        params.put("contact_way", "" + phone);
        params.put("description", "" + company_info);
        params.put("business_hours", "" + startDate);
        params.put("found_time", "" + buildDate);
        // The service and equipment keys are added only after a selection has returned from the
        // list screen.
        if (selectGarageServices != null) {
            params.put("garage_services", "" + GsonUtils.garageJson(selectGarageServices));
        }
        if (selectGarageDevice != null) {
            params.put("garage_equipments", "" + GsonUtils.garageJson(selectGarageDevice));
        }
        // pics holds only uploads whose response parsed with a payload, so failed uploads are
        // absent from this list.
        params.put("photos", "" + GsonUtils.objectToJson(pics));
        params.put("license", "" + GsonUtils.singleToJson(lic));
        sendNetRequest("http://garage-api.example/index.php?r=api-user/user/apply-garage", params, this);
    }

    /**
     * Server record for the uploaded license, set by uploadPic when the response parses. Otherwise
     * it keeps any earlier value or stays null.
     */
    UploadPicBean lic;

    /**
     * Reads and checks the inputs in a fixed order and stops at the first failure with a toast, so
     * each tap shows at most one message. Photos and the license are not checked here. The
     * upload-and-send chain starts only when every check passes.
     */
    private void checkData() {
        garage_name = edit_garage_name.getText().toString();
        if (TextUtils.isEmpty(garage_name)) {
            showToast("请输入维修厂");
            return;
        }
        phone = edit_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入电话");
            return;
        }
        work_count = edit_work_count.getText().toString();
        if (TextUtils.isEmpty(work_count)) {
            showToast("请选择工位数");
            return;
        }
        wordstation_count = edit_wordstation_count.getText().toString();
        if (TextUtils.isEmpty(wordstation_count)) {
            showToast("请选择工位数");
            return;
        }
        company_info = edit_company_info.getText().toString();
        if (TextUtils.isEmpty(company_info)) {
            showToast("请输入维修厂简介");
            return;
        }
        // The location must have come back from LocationActivity before the detailed address is
        // read, because sendNeed reads its coordinates and region codes.
        if (locationBean == null) {
            showToast("请选择地点");
            return;
        }
        address = edit_address.getText().toString();
        if (TextUtils.isEmpty(address)) {
            showToast("请选择详细地址");
            return;
        }
        if (TextUtils.isEmpty(startDate)) {
            showToast("请输入营业时间");
            return;
        }
        if (TextUtils.isEmpty(buildDate)) {
            showToast("请选择成立时间");
            return;
        }

        uploadPic();//上传图片
    }

    /**
     * Server records of the uploaded grid photos, rebuilt on each upload run and serialized into
     * the photos parameter.
     */
    List<UploadPicBean> pics = new ArrayList<>();

    /**
     * Shows progress, then uploads on a new thread, because DownloadUtil.uploadFile returns its
     * response string directly and so waits for each upload to finish.
     */
    void uploadPic() {
        mProgressDao.showProgress(mContext);
        new Thread() {
            @Override
            public void run() {
                // Cleared first so that a second tap on send does not resend records from the
                // previous run.
                pics.clear();
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty((String) images.get(i))) {
                        String info = DownloadUtil.uploadFile(new File(images.get(i)),
                                "http://garage-api.example/index.php?r=api-user/user/garage-photos", "photo");
                        LogUtil.i("================info===================="+info);
                        // Each response is parsed into a DataTemplant and only a non-null payload
                        // is kept, so pics can end up shorter than images.
                        DataTemplant<UploadPicBean> data = new GsonUtils<>(UploadPicBean.class, info).fromJson();
                        if (data != null && data.getData() != null) {
                            pics.add(data.getData());
                        }

                    }
                }
                // 未选择营业执照时跳过上传
                if (!TextUtils.isEmpty(licensePath)) {
                    String licenseInfo = DownloadUtil.uploadFile(new File(licensePath),
                            "http://garage-api.example/index.php?r=api-user/user/garage-license", "license");
                    LogUtil.i("================licenseInfo===================="+licenseInfo);
                    DataTemplant<UploadPicBean> data = new GsonUtils<>(UploadPicBean.class, licenseInfo).fromJson();
                    if (data != null && data.getData() != null) {
                        lic = data.getData();
                    }
                }

                // sendNeed runs on the UI thread only after every upload in this thread has
                // returned, so it sees the finished pics and lic.
                GarageApplyActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendNeed();
                    }
                });


            }
        }.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode========"+requestCode);
        LogUtil.i("resultCode========"+resultCode);
        LogUtil.i("data========"+data);
        // Results are handled only when resultCode is RESULT_OK; a cancelled picker or list screen
        // leaves all state unchanged.
        if (resultCode==RESULT_OK){
            switch (requestCode) {
                case 11:
                    // The list screen returns its selection as a Serializable under the "list"
                    // key.
                    selectGarageServices = (ArrayList<GarageServicesBean>) data.getSerializableExtra("list");
                    if (selectGarageServices != null) {
                        // Joins the titles with a trailing space each; for example, titles A and B
                        // display as "A B ".
                        String txt = "";
                        for (int i = 0; i < selectGarageServices.size(); i++) {
                            txt += selectGarageServices.get(i).getTitle() + " ";
                        }
                        txt_service.setText(txt);
                    }
                    break;
                case 12:
                    selectGarageDevice = (ArrayList<GarageServicesBean>) data.getSerializableExtra("list");
                    if (selectGarageDevice != null) {
                        String txt = "";
                        for (int i = 0; i < selectGarageDevice.size(); i++) {
                            txt += selectGarageDevice.get(i).getTitle() + " ";
                        }
                        txt_device.setText(txt);
                    }
                    break;
                case LocationActivity.REQUEST_LOCATION:
                    locationBean = (LocationBean) data.getSerializableExtra("LOCATION_BEAN");
                    if (locationBean != null) {
                        // Shows province, city and district separated by spaces. The detailed
                        // address field then takes the place's address, or its name when the
                        // address is empty.
                        txt_address.setText(locationBean.province + " " + locationBean.city + " " + locationBean.district);
                        if (edit_address != null && edit_address.getText().toString().trim() != null) {
                            if (!TextUtils.isEmpty(locationBean.address)) {
                                edit_address.setText(locationBean.address);
                            } else {
                                edit_address.setText(locationBean.name);
                            }
                        }
                    }
                    break;
                case 66:
                    LogUtil.i("=============选图===========");
                    ArrayList<String> imagesSelectResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (images != null && imagesSelectResult != null && imagesSelectResult.size() > 0) {
                        // The license uses only the first path, because that picker was limited to
                        // one image; grid picks are appended to the existing photos.
                        if(isClickLicense){
                            licensePath=imagesSelectResult.get(0);
                            GlideUtils.loadDef(mContext,licensePath,img_license_photo);
                        }else{
                            images.addAll(imagesSelectResult);
                            mAdapter.notifyDataSetChanged();
                        }

                    }
                    break;
                case 68:
                    LogUtil.i("=============预览===========");
                    ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
                    // The preview returns the whole edited list, so it replaces the contents of
                    // images instead of merging, and the adapter keeps the same list instance.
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
            }
        }
    }

    /**
     * Handles the reply to sendNeed. Error code 200 closes the screen after a toast, 400 shows the
     * server's message, and any other code is shown with its number. A reply that parses to null
     * is ignored.
     */
    @Override
    public void handlerResponse(String t) {
        LogUtil.i(t);
        DataTemplant<Object> data = new GsonUtils<>(Object.class, t).fromJson();
        if (data != null) {
            if (data.getError_code() == 200) {
                showToast("发送成功");
                finish();
            } else if (data.getError_code() == 400) {
                showToast(data.getError_message());
            } else {
                showToast("未知验证码" + data.getError_code());
            }
        }
    }
}
