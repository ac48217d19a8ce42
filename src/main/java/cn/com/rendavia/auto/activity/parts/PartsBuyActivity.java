/*
 * Publishes a parts purchase request. The user picks a part, a car model, a region, a quantity, up
 * to four pictures, an optional voice note, and optionally suppliers from the supplier list, which
 * fills the static selectList. Each picker screen hands its choice back through onActivityResult,
 * keyed by request code. Sending runs in a fixed order: sendNeed checks the input, then uploadPic
 * uploads the pictures and the voice note on a worker thread, then the UI thread runs sendNeed1 to
 * post the form. Finally handlerResponse reports how many suppliers were reached and closes the
 * screen.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.CarTypeActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MyPurchaseResult;
import cn.com.rendavia.auto.bean.ShopOfferBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.bean.UploadVoiceBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.widget.dialog.CameraDialog;
import cn.com.rendavia.auto.widget.dialog.VoiceDialog;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartsBuyActivity extends ICBaseActivity implements View.OnClickListener {
    TextView txt_send;
    TextView txt_show_shop;
    EditText edit_count;
    TextView txt_car_type;
    EditText edit_need;
    TextView txt_city;
    View layout_select_city;
    View layout_car_type;
    ImageView img_select_parts;
    /**
     * This list is static, so the supplier list can fill it; it is emptied when this screen
     * starts. sendNeed1 sends every entry in it as a supplier.
     */
    public static List<ShopOfferBean> selectList = new ArrayList<>();
    ImageView img_voice;
    /**
     * The arrays img_upload, picPaths and pics run in parallel. Slot i of each belongs to the same
     * picture button, numbered 0 to 3.
     */
    ImageView img_upload[] = new ImageView[4];
    /**
     * Local file path chosen for each slot. Slots left empty are skipped by uploadPic.
     */
    String picPaths[] = new String[4];
    /**
     * Server result for each slot's upload. It is filled by uploadPic and read by sendNeed1 to
     * build the img parameter.
     */
    UploadPicBean pics[] = new UploadPicBean[4];
    String recordPath;// 录音备注地址
    UploadVoiceBean uploadVoiceBean;// 录音备注

    final int RECORD_AUDIO = 5457;

    CityBean city;// 发送城市
    String count;// 采购数量
    CarAllBean.Car car;// 发送型号
    /**
     * Stays 0 until a part is picked. sendNeed refuses to send while it is 0 or less.
     */
    private int parts_id;// 零件中类别ID
    private String parts_name;

    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布采购");
    }

    @Override
    protected void initData() {
        super.initData();
        // finish() does not end this method, so selectList below is still cleared when the user is
        // sent to log in.
        if (!hasLogin()) {
            openActivity(LoginActivity.class);
            this.finish();
        }
        selectList.clear();
    }

    protected void initView() {
        setContentView(R.layout.parts_activity_main_buy_scoll);
        txt_send = (TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(this);
        txt_show_shop = (TextView) findViewById(R.id.txt_show_shop);
        txt_show_shop.setOnClickListener(this);
        edit_count = (EditText) findViewById(R.id.edit_count);
        txt_car_type = (TextView) findViewById(R.id.txt_car_type);
        edit_need = (EditText) findViewById(R.id.edit_need);
        txt_city = (TextView) findViewById(R.id.txt_city);
        layout_select_city = findViewById(R.id.layout_select_city);
        layout_select_city.setOnClickListener(this);
        layout_car_type = findViewById(R.id.layout_car_type);
        layout_car_type.setOnClickListener(this);
        img_select_parts = (ImageView) findViewById(R.id.img_select_parts);
        img_select_parts.setOnClickListener(this);
        // The four picture buttons stand for slots 0 to 3, and onClick passes that slot to
        // openImageDialog.
        img_upload[0] = (ImageView) findViewById(R.id.img_upload_1);
        img_upload[1] = (ImageView) findViewById(R.id.img_upload_2);
        img_upload[2] = (ImageView) findViewById(R.id.img_upload_3);
        img_upload[3] = (ImageView) findViewById(R.id.img_upload_4);
        img_upload[0].setOnClickListener(this);
        img_upload[1].setOnClickListener(this);
        img_upload[2].setOnClickListener(this);
        img_upload[3].setOnClickListener(this);
        img_voice = (ImageView) findViewById(R.id.img_voice);
        img_voice.setOnClickListener(this);
        txt_module = (TextView) findViewById(R.id.txt_module);
    }

    public PartsBuyActivity() {
        super();
    }

    /**
     * The last region picked. It is handed back to the picker as its starting selection, so
     * reopening it shows the previous choice.
     */
    CityInfo infoProvince;
    CityInfo infoCity;
    CityInfo infoDistrict;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_city:
                CityPickerUtils cityPickerUtils = new CityPickerUtils();
                cityPickerUtils.setInitCity(infoCity);
                cityPickerUtils.setInitDistrict(infoDistrict);
                cityPickerUtils.setInitProvince(infoProvince);
                cityPickerUtils.getCity(mContext);
                cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                        PartsBuyActivity.this.infoProvince = infoProvince;
                        PartsBuyActivity.this.infoCity = infoCity;
                        PartsBuyActivity.this.infoDistrict = infoDistrict;

                        // A fresh CityBean is built on each pick. sendNeed1 sends its codes, while
                        // the label shows the province, city and district titles joined by single
                        // spaces.
                        city = new CityBean();
                        city.setProvince(infoProvince.code);
                        city.setProvinceName(infoProvince.title);
                        city.setDistrict(infoDistrict.code);
                        city.setDistrictName(infoDistrict.title);
                        city.setCityName(infoCity.title);
                        city.setCity(infoCity.code);
                        String cityString = infoProvince.title + " " + infoCity.title + " " + infoDistrict.title;
                        txt_city.setText(cityString);
                    }
                });
                break;
            case R.id.txt_show_shop:
                // The supplier list is filtered by the car's manufacturer and the chosen province
                // and city, so both must be picked first.
                if (car == null) {
                    showToast("请选择车型");
                } else if (city == null) {
                    showToast("请选择城市");
                } else {
                    String manufacturer_id = car.getManufacturer_id();
                    Intent intentSupplier = new Intent(mContext, PartsSupplierListActivity.class);
                    intentSupplier.putExtra("city", city.getCity());
                    intentSupplier.putExtra("province", city.getProvince());
                    intentSupplier.putExtra("manufacturer_id", manufacturer_id);
                    startActivityForResult(intentSupplier, REQUEST_CAR_CODE);
                }
                break;
            case R.id.txt_send:
                sendNeed();
                break;
            case R.id.layout_car_type:
                Intent intentCar = new Intent(mContext, CarTypeActivity.class);
                startActivityForResult(intentCar, REQUEST_CAR_CODE);
                break;
            case R.id.img_select_parts:
                Intent intent = new Intent(mContext, PartsSelectPartsActivity.class);
                startActivityForResult(intent, REQUEST_CODE_MODULE);
                break;
            case R.id.img_upload_1:
                openImageDialog(0);
                break;
            case R.id.img_upload_2:
                openImageDialog(1);
                break;
            case R.id.img_upload_3:
                openImageDialog(2);
                break;
            case R.id.img_upload_4:
                openImageDialog(3);
                break;
            case R.id.img_voice:
                VoiceDialog voiceDialog = new VoiceDialog(mContext);
                voiceDialog.builder();
                voiceDialog.show();
                // A note already recorded is reopened, to be played or deleted.
                if (!TextUtils.isEmpty(recordPath)) {
                    voiceDialog.setmSoundData(recordPath);
                }
                voiceDialog.setOnVoiceSelectListener(new VoiceDialog.OnVoiceSelectListener() {
                    @Override
                    public void onVoiceSelect(String soundData) {
                        // The dialog's sound data replaces any earlier note. uploadPic uploads it
                        // when it is not empty.
                        recordPath = soundData;
                    }
                });
                break;
        }
    }

    /**
     * Path of the file the camera app writes the photo to. It is kept in the saved state, so
     * onActivityResult can still find the photo if the activity is recreated while the camera is
     * in front.
     */
    String cameraCachePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraCachePath", cameraCachePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraCachePath = savedInstanceState.getString("cameraCachePath");
    }
    /**
     * Set from the car picker's result, defaulting to 0, and sent as brand_id.
     */
    int selectBrandID;

    /**
     * 发布零件采购
     */
    private void sendNeed1() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("parts_id", "" + parts_id);
        params.put("brand_id", "" + selectBrandID);
        // car and city are non-null here because sendNeed checks both before uploadPic leads to
        // this call.
        params.put("manufacturer_id", "" + car.getManufacturer_id());
        params.put("series_id", "" + car.getSeries_id());
        params.put("model_id", "" + car.getModel_id());
        // count is the quantity text that sendNeed read from edit_count.
        params.put("quantity", "" + count);
        params.put("province", "" + city.getProvince());
        params.put("city", "" + city.getCity());
        params.put("district", "" + city.getDistrict());
        params.put("remark", "" + edit_need.getText().toString());
        // Builds a JSON array by hand, with one object per chosen supplier and a comma after every
        // entry but the last. For example, uids 7 and 9 give [{"uid":7},{"uid":9}]. With no
        // suppliers chosen, the supplier parameter is left out.
        if (selectList.size() > 0) {
            String supplier = "[";
            for (int i = 0; i < selectList.size(); i++) {
                supplier = supplier + "{\"uid\":" + selectList.get(i).getUid() + "}";
                if (i != selectList.size() - 1) {
                    supplier = supplier + ",";
                }
            }
            supplier = supplier + "]";
            params.put("supplier", supplier);
        }

        // The voice parameter is a single JSON object with the uploaded file's id and path. It is
        // sent only when an upload result is held.
        if (uploadVoiceBean != null) {
            String jsonVoice = "{\"f_id\":" + uploadVoiceBean.getF_id() + ",\"f_path\":\"" + uploadVoiceBean.getPath() + "\"}";
            params.put("voice", "" + jsonVoice);
        }

        // Walks the slots in order and joins the uploaded pictures into a JSON array, adding a
        // leading comma to every object after the first. With slots 0 and 2 uploaded this gives
        // [{"f_id":…,"f_path":"…"},{"f_id":…,"f_path":"…"}]. With none uploaded, img stays empty
        // and the parameter is omitted.
        String img = "";
        String json = "";
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                if (TextUtils.isEmpty(json)) {
                    json = json + "{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                } else {
                    json = json + ",{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                }
            }
        }
        if (!TextUtils.isEmpty(json)) {
            img = "[" + json + "]";
        }
        if (!TextUtils.isEmpty(img)) {
            params.put("img", img);
        }

        // This activity is passed as the listener, so the reply arrives in handlerResponse.
        sendNetRequest("https://parts.example/index.php?r=api-user/purchase-orders/publish", params, this);
    }

    private void sendNeed() {
        // The checks run in order: part, quantity, car, city. The first one that fails shows its
        // toast and stops the send. The quantity is only checked for being non-empty.
        if (parts_id <= 0) {
            showToast("请选择配件");
            return;
        } else {
            // The text is kept in the count field because sendNeed1 reads it later, after the
            // uploads.
            count = edit_count.getText().toString();
            if (TextUtils.isEmpty(count)) {
                showToast("请选择数量");
                return;
            }

            if (car == null) {
                showToast("请选择车型");
                return;
            }
            if (city == null) {
                showToast("请选择城市");
                return;
            }
        }

        // 如果本地存在图片，先上传才能发布
        uploadPic();
    }

    /**
     * Uploads run on a worker thread because they are blocking network calls. A slot in pics is
     * set only when its upload parses to non-null data. Every slot is cleared first, so a failed
     * upload leaves its slot empty instead of keeping an earlier send's picture.
     */
    void uploadPic() {
        mProgressDao.showProgress(mContext);
        Arrays.fill(pics, null);
        new Thread() {
            public void run() {

                // 上传图片
                for (int i = 0; i < picPaths.length; i++) {
                    // Each slot with a path is uploaded in turn, and each call blocks until the
                    // server answers.
                    if (!TextUtils.isEmpty(picPaths[i])) {
                        String info = DownloadUtil.uploadFile(new File(picPaths[i]), "https://parts.example/index.php?r=api-user/purchase-orders/img", "img");
                        LogUtil.i("================info====================" + info);
                        DataTemplant<UploadPicBean> data = new GsonUtils<UploadPicBean>(UploadPicBean.class, info).fromJson();
                        if (null != data && data.getData() != null) {
                            pics[i] = data.getData();
                        }
                    }
                }

                // 上传录音
                LogUtil.i("recordPath=======================" + recordPath);

                if (!TextUtils.isEmpty(recordPath)) {
                    String voiceJson = DownloadUtil.uploadFile(new File(recordPath), "https://parts.example/index.php?r=api-user/purchase-orders/voice", "voice");
                    LogUtil.i("voiceJson=======================" + voiceJson);
                    DataTemplant<UploadVoiceBean> data = new GsonUtils<UploadVoiceBean>(UploadVoiceBean.class, voiceJson).fromJson();
                    // data may be non-null while its payload is null, in which case
                    // uploadVoiceBean becomes null and no voice is sent.
                    if (null != data) {
                        uploadVoiceBean = data.getData();
                    }
                }
                LogUtil.i("uploadVoiceBean=======================" + uploadVoiceBean);
                // sendNeed1 reads views and starts a request, so it is posted back to the UI
                // thread. It runs after every upload has been tried, including any that failed.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendNeed1();
                    }
                });
            }
        }.start();
    }

    /**
     * Slot of the picture button last tapped. The camera and gallery results arrive later in
     * onActivityResult, which writes into this slot.
     */
    int picIndex = 0;

    void openImageDialog(final int index) {
        final CameraDialog cameraDialog = new CameraDialog(this);
        cameraDialog.builder();
        cameraDialog.setTitle("选择图片");
        cameraDialog.show();
        cameraDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The choice is read when the dialog closes. "相机" opens the camera, "相册" opens the
                // gallery, and any other value, such as closing without a choice, does nothing.
                String type = cameraDialog.getSelect();
                if ("相机".equals(type)) {
                    picIndex = index;
                    // The file name includes the current time in milliseconds, so each photo gets
                    // its own file in the external storage root. The path is stored before the
                    // camera starts so the result can find it.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "cds" + System.currentTimeMillis() + ".jpg");
                    cameraCachePath = tempFile.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(cameraCachePath);
                    Uri imageUri = Uri.fromFile(file);
                    // With EXTRA_OUTPUT set, the camera writes the full image to this file, and
                    // the intent it returns may carry no data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);

                } else if ("相册".equals(type)) {
                    picIndex = index;
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);

                }
            }
        });
    }

    final int REQUEST_CODE_CAMERA = 8888;// 相机
    final int REQUEST_CODE_PICK_IMAGE = 888;// 相册
    final int REQUEST_CODE_PARTS_BRAN = 235;// 选择零件品牌
    private final int REQUEST_CAR_CODE = 102;// 车型选择类别
    private final int REQUEST_CODE_MODULE = 101;// 选择零件模块
    TextView txt_module;// 选择零件模块

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode========" + requestCode);
        LogUtil.i("resultCode========" + resultCode);
        LogUtil.i("data========" + data);

        // 判断是否回调成功
        if (resultCode != RESULT_OK || (data == null && requestCode != REQUEST_CODE_CAMERA)) {
            // Cancelled results are ignored. Camera results may arrive without data because the
            // photo is already in cameraCachePath.
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_MODULE:
                // A missing extra gives 0, which sendNeed treats as no part chosen.
                parts_id = data.getIntExtra("parts_id", 0);
                parts_name = data.getStringExtra("parts_name");
                showToast(parts_name);
                LogUtil.i(parts_id);
                LogUtil.i(parts_name);
                txt_module.setText(parts_name);
                break;
            case REQUEST_CAR_CODE:
                car = (CarAllBean.Car) data.getSerializableExtra("car");
                selectBrandID = data.getIntExtra("selectBrandID", 0);
                txt_car_type.setText(car.getCarTypeTitle() + " " + car.getTitle());
                LogUtil.i("car========" + car);
                break;
            case REQUEST_CODE_PICK_IMAGE:
                // getPicPath shows the picked image and records its path itself, so its return
                // value is not needed here.
                getPicPath(data);
                break;
            case REQUEST_CODE_CAMERA:
                LogUtil.i("相机========" + cameraCachePath);
                File imgFile = new File(cameraCachePath);
                // The photo is shown in the button for slot picIndex, and its path is stored so
                // uploadPic will send it.
                Glide.with(mContext).load(imgFile).into(img_upload[picIndex]);
                picPaths[picIndex] = cameraCachePath;


                break;

        }
    }

    String getPicPath(Intent data) {
        getContentResolver();
        String selectImagePath = "";
        try {
            Uri originalUri = data.getData(); // 获得图片的uri
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = managedQuery(originalUri, proj, null, null, null);
            if (cursor == null) {
                selectImagePath = originalUri.toString();
                selectImagePath = selectImagePath.substring("file://".length());
            } else {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                selectImagePath = cursor.getString(column_index);

                File imgFile = new File(selectImagePath);
                Glide.with(mContext).load(imgFile).into(img_upload[picIndex]);
                picPaths[picIndex] = selectImagePath;
            }
        } catch (Exception e) {

        }
        return selectImagePath;
    }

    @Override
    public void handlerResponse(String response) {
        LogUtil.i(response);
        DataTemplant<MyPurchaseResult> data = new GsonUtils<MyPurchaseResult>(MyPurchaseResult.class, response).fromJson();
        if (null != data) {
            int count = data.getData().getSupplier_count();
            showToast("已经发送" + count + "个供应商");
            finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
