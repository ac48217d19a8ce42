/*
 * Edits the signed-in user's shop profile. Labels are filled from App.user, and each row opens an
 * editor, picker or selector whose result onActivityResult stores in fields. The shared index
 * records which text row opened the single REQUEST_EDIT editor, so its result reaches the right
 * field. A new avatar goes camera or gallery, then crop, then cutPath, then img_path, while
 * gallery photos live in images, the list handed to the grid adapter. sendReq validates the
 * labels, builds a form map, uploads new images on a worker thread when needed and posts the map;
 * onSuccessResponse stores the returned user and closes the screen.
 */
package cn.com.rendavia.auto.activity.personal;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.CarFactoryActivity;
import cn.com.rendavia.auto.activity.common.EditTextActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentServiceSelectActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentSupplierBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.GetPicPathByIntent;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.dialog.CameraDialog;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 个人信息
 */
public class PersonalInfoShopActivity extends ICBaseActivity implements View.OnClickListener {
    /**
     * Stays null until the city picker returns a choice; sendReq adds province, city and district
     * codes only when it is non-null, so an untouched city is not sent.
     */
    private CityBean city;        // 选择的城市
    private Button btn_send;
    //选择城市
    private View layout_select_city;
    private GridView grid_images;
    /**
     * These labels are what sendReq checks for emptiness, not the edited fields below, so a value
     * shown from the stored profile counts as filled.
     */
    protected TextView txt_nick_name, txt_service, txt_phone, txt_company_name,txt_address,txt_city;
    protected TextView txt_content;
    protected LinearLayout layout_brands_four;
    protected ImageView img_head;
    /**
     * Row containers; each is registered with this activity as its click listener and onClick
     * dispatches on the view id.
     */
    private View layout_nich_name, layout_address, layout_phone, layout_head, layout_brands, layout_content, layout_company_name, layout_service;
    /**
     * Set only from editor results, so they stay null for rows not edited on this screen; sendReq
     * and onSuccessResponse use only the non-empty ones.
     */
    private String nickname, address, company_name, content, contact_way;
    /**
     * Profile update endpoint, used by both the direct and the after-upload send path in sendReq.
     */
    String url = "https://shop-api.example/index.php?r=api-user/user/info";
    /**
     * Avatar file to upload. A gallery pick sets it before cropping, and a crop whose output file
     * exists replaces it with cutPath; sendReq uploads it only when non-empty.
     */
    private String img_path;
    private BaseAddAdapter mAdapter;
    /**
     * Which edit row opened the editor: 1 address, 2 contact way, 3 nickname, 4 company name, 5
     * description. The start value 0 matches no case in onActivityResult.
     */
    private int index = 0;
    /**
     * Holds both paths taken from the user's stored photos and local paths added by the selector;
     * sendReq tells them apart by comparing each entry with the stored photo paths.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Grid cap; the selector is asked for the remaining room, e.g. 4 - 1 existing image = 3 more.
     */
    private int maxCount = 4;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("个人信息");
    }

    /**
     * Read from App.user when the activity object is created; onSuccessResponse later replaces
     * App.user but updates this reference.
     */
    private UserBean user = App.user;

    @Override
    protected void initData() {
        super.initData();
        // finish() does not stop the later lifecycle calls, which is why initView repeats the null
        // check before touching the user.
        if (user == null)
            finish();
    }

    @Override
    protected void initView() {
        if (user == null)
            finish();
        else {
            setContentView(R.layout.activity_person_shop);
            btn_send = (Button) findViewById(R.id.btn_send);
            btn_send.setOnClickListener(this);
            txt_company_name = (TextView) findViewById(R.id.txt_company_name);
            txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
            txt_phone = (TextView) findViewById(R.id.txt_phone);
            txt_address = (TextView) findViewById(R.id.txt_address);
            txt_city = (TextView) findViewById(R.id.txt_city);
            txt_service = (TextView) findViewById(R.id.txt_service);
            img_head = (ImageView) findViewById(R.id.img_head);
            layout_brands_four = (LinearLayout) findViewById(R.id.layout_brands_four);
            txt_content = (TextView) findViewById(R.id.txt_content);

            // Missing values fall back to the "未设置" hint through setText.
            GlideUtils.loadCircle(mContext, user.getPortrait(), img_head);
            setText(user.getNickname(), txt_nick_name);
            setText(user.getContact_way(), txt_phone);
            setText(user.getAddress(), txt_address);
            setText(user.getCompany_name(), txt_company_name);
            setText(user.getDescription(), txt_content);
            // Labels are joined with single spaces, e.g. province A, city B and district C give "A
            // B C".
            String city = user.getProvince_label() + " " + user.getCity_label() + " " + user.getDistrict_label();
            setText(city, txt_city);
            // Static, so the list is shared by every instance; it is rebuilt here from the user's
            // manufacturers each time the view is built and read by setManufacturerView and
            // sendReq.
            manufacturer = new ArrayList<>();
            if (user.getManufacturer() != null)
                manufacturer.addAll(user.getManufacturer());


            LogUtil.i("============设置服务====");
            // Copies the ids of the user's services into serviceList, the list passed to the
            // service selector and sent as business_services.
            if (App.user.getBusiness_services() != null) {
                ArrayList<EquipmentSupplierBean.SupplierService> equipment_service = App.user.getBusiness_services();

                LogUtil.i("============设置服务===equipment_service=" + equipment_service);
                if (equipment_service != null)
                    txt_service.setText("已选择" + equipment_service.size() + "个服务");
                // Cleared first so building the view again does not repeat ids.
                serviceList.clear();
                for (int i = 0; i < equipment_service.size(); i++) {
                    serviceList.add(Integer.valueOf(equipment_service.get(i).getId()));
                }
            }


            // Needs layout_brands_four found and manufacturer set, both done above.
            setManufacturerView();
            layout_select_city = findViewById(R.id.layout_select_city);
            layout_address = findViewById(R.id.layout_address);
            layout_phone = findViewById(R.id.layout_phone);
            layout_nich_name = findViewById(R.id.layout_nich_name);
            layout_head = findViewById(R.id.layout_head);
            layout_brands = findViewById(R.id.layout_brands);
            layout_company_name = findViewById(R.id.layout_company_name);
            layout_company_name.setOnClickListener(this);
            layout_content = findViewById(R.id.layout_content);
            layout_content.setOnClickListener(this);
            layout_service = findViewById(R.id.layout_service);
            layout_service.setOnClickListener(this);
            layout_brands.setOnClickListener(this);
            layout_select_city.setOnClickListener(this);
            layout_address.setOnClickListener(this);
            layout_phone.setOnClickListener(this);
            layout_nich_name.setOnClickListener(this);
            layout_head.setOnClickListener(this);
            // Existing photo paths are appended after any images already in the list.
            if (images == null)
                images = new ArrayList<>();
            if (App.user.getPhotos() != null)
                for (int i = 0; i < App.user.getPhotos().size(); i++) {
                    images.add(App.user.getPhotos().get(i).getPath());
                }
            grid_images = (GridView) findViewById(R.id.grid_images);
            // The adapter gets the same images list that the result handlers modify, so
            // notifyDataSetChanged shows their changes.
            mAdapter = new BaseAddAdapter<String>(
                    mContext, images, maxCount);
            mAdapter.setSmall(80);
            grid_images.setAdapter(mAdapter);
            grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Room left for new images, e.g. with 3 images the selector may return at most
                    // 1.
                    int maxSize = maxCount;
                    if (null != images)
                        maxSize = maxCount - images.size();
                    // A position equal to the image count is the cell after the last image and
                    // opens the selector; e.g. with 2 images, positions 0 and 1 preview and
                    // position 2 adds.
                    if (images.size() == 0 || position == images.size()) {
                        //上传图片
                        ImageSelectorActivity.start(PersonalInfoShopActivity.this, maxSize, 1, true, false, false);
                    } else {
                        //查看图片
                        PreviewPictureWithDeleteActivity.startPreview(PersonalInfoShopActivity.this, images, position);
                    }
                }
            });
        }


    }

    /**
     * Null or empty text sets the "未设置" hint instead; non-empty text replaces the label.
     */
    private void setText(String text, TextView txt) {
        if (TextUtils.isEmpty(text))
            txt.setHint("未设置");
        else
            txt.setText(text);
    }

    @Override
    public void onClick(View v) {
        // Each text row sets index before opening the editor, because every editor result comes
        // back under the same REQUEST_EDIT code.
        switch (v.getId()) {
            case R.id.layout_select_city:
                selectCity();
                break;
            case R.id.layout_head:
                openImageDialog();
                break;
            case R.id.layout_nich_name:
                index = 3;
                openEditActivity("修改昵称", txt_nick_name.getText().toString(), 0, 0);
                break;
            case R.id.layout_address:
                index = 1;
                openEditActivity("修改详细地址", txt_address.getText().toString(), 0, 0);
                break;
            case R.id.btn_send:
                sendReq();
                break;
            case R.id.layout_phone:
                index = 2;
                // The contact row uses the overload that also passes txtType 1 to the editor.
                openEditActivity("修改联系方式", txt_phone.getText().toString(), 0, 0,1);
                break;
            case R.id.layout_service:
                // The current service ids go out as the "list" extra; the result under the same
                // key replaces serviceList.
                openActivityForResult(EquipmentServiceSelectActivity.class, REQUEST_EQUIPMENT_SERVICE, "list", serviceList, 0);
                break;
            case R.id.layout_content:
                index = 5;
                openEditActivity("修改商家概况", txt_content.getText().toString(), 0, 0);
                break;
            case R.id.layout_company_name:
                index = 4;
                openEditActivity("修改公司名称", txt_company_name.getText().toString(), 0, 0);
                break;
            case R.id.layout_brands:
                // 跳转到品牌列表
                Intent mIntent = new Intent(mContext,
                        CarFactoryActivity.class);
                // The result of this screen is not read from the intent; onActivityResult only
                // redraws from the static manufacturer list.
                startActivityForResult(mIntent, REQUEST_CAR_CODE);
                break;
        }
    }

    void openImageDialog() {
        final CameraDialog cameraDialog = new CameraDialog(this);
        cameraDialog.builder();
        cameraDialog.setTitle("选择图片");
        cameraDialog.show();
        cameraDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The choice is read on dismiss; only "相机" starts the camera, any other value
                // opens the system image picker.
                String type = cameraDialog.getSelect();
                if ("相机".equals(type)) {
                    File tempFile = new File(Environment.getExternalStorageDirectory(),
                            "cds" + System.currentTimeMillis() + ".jpg");
                    // Stored before launch so the camera result can crop this file, and saved in
                    // onSaveInstanceState in case the activity is recreated meanwhile.
                    cameraCachePath = tempFile.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(cameraCachePath);
                    Uri uri = Uri.fromFile(file);
                    // The camera writes to this file, which is why its result may come back
                    // without data.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            }
        });
    }

    /**
     * Request codes that onActivityResult switches on to tell results apart.
     */
    final int REQUEST_CODE_CAMERA = 8888, REQUEST_EDIT = 222;
    private final int REQUEST_CAR_CODE = 102, REQUEST_EQUIPMENT_SERVICE = 104;
    private ArrayList<Integer> serviceList = new ArrayList<>();
    int EDIT_ID = -1;

    /**
     * Opens the text editor with the title, current label text and the lines and maxLength limits;
     * its result comes back under REQUEST_EDIT with the text in "txt".
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }
    private void openEditActivity(String title, String txt, int lines, int maxLength,int txtType) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("txtType", txtType);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    final int REQUEST_CODE_PICK_IMAGE = 888;
    /**
     * Request code for the crop started by startPhotoZoom.
     */
    final int PHOTO_REQUEST_CUT = 2312;                // 剪切

    /**
     * Last picked province, city and district, passed to the picker as its start values; all null
     * until the first pick.
     */
    CityInfo infoCity;
    CityInfo infoDistrict;
    CityInfo infoProvince;

    private void selectCity() {

        // The listener is registered after getCity, and every pick updates the three saved
        // selections, the city bean and the label.
        CityPickerUtils cityPickerUtils = new CityPickerUtils();
        cityPickerUtils.setInitCity(infoCity);
        cityPickerUtils.setInitDistrict(infoDistrict);
        cityPickerUtils.setInitProvince(infoProvince);
        cityPickerUtils.getCity(mContext);
        cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                PersonalInfoShopActivity.this.infoProvince = infoProvince;
                PersonalInfoShopActivity.this.infoCity = infoCity;
                PersonalInfoShopActivity.this.infoDistrict = infoDistrict;

                // A fresh bean holds both codes, which sendReq sends, and names for each level.
                city = new CityBean();
                city.setProvince(infoProvince.code);
                city.setProvinceName(infoProvince.title);
                city.setDistrict(infoDistrict.code);
                city.setDistrictName(infoDistrict.title);
                city.setCityName(infoCity.title);
                city.setCity(infoCity.code);

                // Local label text that shadows the city field, e.g. "A B C".
                String city = infoProvince.title + " " + infoCity.title + " " + infoDistrict.title;
                txt_city.setText(city);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Data must be present except for the camera, whose photo
        // is in the EXTRA_OUTPUT file and not in the returned intent.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == REQUEST_CODE_CAMERA)) {
            switch (requestCode) {
                // Result carrying "outputList": the selected paths are appended to images and the
                // grid redrawn; an empty or missing list changes nothing.
                case 66:
                    LogUtil.i("=============选图===========");
                    ArrayList<String> imagesSelectResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                    if (images != null && imagesSelectResult != null && imagesSelectResult.size() > 0) {
                        images.addAll(imagesSelectResult);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // Result carrying "previewList": the images list is emptied and refilled in place,
                // so the adapter's list keeps the preview's order and deletions.
                case 68:
                    LogUtil.i("=============预览===========");
                    ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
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
                case REQUEST_EQUIPMENT_SERVICE:
                    // Replaced by the selector's list; it can become null if the extra is missing,
                    // which the label update and sendReq both check.
                    serviceList = data.getIntegerArrayListExtra("list");
                    if (serviceList != null)
                        txt_service.setText("已选择" + serviceList.size() + "个服务");

                    break;
                case REQUEST_CAR_CODE:
                    setManufacturerView();
                    break;
                case REQUEST_EDIT:
                  // The edited text is routed by index to its field and label.
                  String txt =  data.getStringExtra("txt");
                    switch (index){
                        case 1:
                            address =txt;
                            setText(txt,txt_address);
                            break;
                        case 2:
                            contact_way = txt;
                            setText(txt,txt_phone);
                            break;
                        case 3:
                            nickname = txt;
                            setText(txt,txt_nick_name);
                            break;
                        case 4:
                            company_name = txt;
                            setText(txt,txt_company_name);
                            break;
                        case 5:
                            content = txt;
                            setText(txt,txt_content);
                            break;

                    }
                    break;

                case REQUEST_CODE_CAMERA:
                    LogUtil.i("相机========" + cameraCachePath);
                    // Crops the file the camera wrote, using the path kept across recreation.
                    startPhotoZoom(cameraCachePath);
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    // Resolves a file path from the picked content, then crops it.
                    img_path = GetPicPathByIntent.getPath(this, data);
                    startPhotoZoom(img_path);
                    break;
                case PHOTO_REQUEST_CUT:
                    if (data != null) {
                        // The intent is not read; sentPicToNext works from cutPath.
                        sentPicToNext(data);
                    }

                    break;
            }
        }
    }

    /**
     * Crop output path, set by startPhotoZoom just before the crop starts.
     */
    String cutPath;

    /**
     * img_path becomes cutPath and the round avatar preview updates only when the crop output file
     * exists; otherwise img_path keeps its earlier value.
     */
    private void sentPicToNext(Intent picdata) {
        LogUtil.i("cutPath========" + cutPath);

        if (!TextUtils.isEmpty(cutPath)) {
            File file = new File(cutPath);
            LogUtil.i("file.exists()========" + file.exists());
            if (file.exists()){
                img_path = cutPath;
                if (!TextUtils.isEmpty(img_path)){
                    GlideUtils.loadCircle(mContext,new File(img_path),img_head);
                }
            }
            LogUtil.i("img_path========" + img_path);

        }
    }

    String cameraCachePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera output path if the activity is destroyed while the camera app is open.
        outState.putString("cameraCachePath", cameraCachePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getString gives null when the key was never saved.
        cameraCachePath = savedInstanceState.getString("cameraCachePath");
    }

    /**
     * Starts a square crop of the image at path, writing JPEG output to a new timestamped file
     * whose path is kept in cutPath.
     */
    public void startPhotoZoom(String path) {
        LogUtil.i(path);
        LogUtil.i(path);
        Uri uri = Uri.parse("file:///" + path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // Equal aspect values give a 1:1 crop.
        intent.putExtra("aspectX", 1);        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectY", 1);

        // The millisecond timestamp gives each crop its own file name.
        File f = new File(Environment.getExternalStorageDirectory(), "/chedashi/" + "cds" + System.currentTimeMillis() + ".jpg");
        cutPath = f.getAbsolutePath();

        intent.putExtra("output", Uri.fromFile(f));
        intent.putExtra("outputFormat", "JPEG");

        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


    /**
     * Static brand list, shared by every instance of this activity.
     */
    public static List<CarAllBean.Car> manufacturer;

    private void setManufacturerView() {
        LogUtil.i("==================manufacturer===============================" + manufacturer);
        LogUtil.i("==================manufacturer===============================" + manufacturer);

        // Shows up to four brand logos in the first four children of layout_brands_four, e.g. 2
        // brands leave children 0 and 1 visible and hide 2 and 3.
        for (int i = 0; i < 4; i++) {
            ImageView img = (ImageView) layout_brands_four.getChildAt(i);
            if (i < manufacturer.size()) {
                img.setVisibility(View.VISIBLE);
                GlideUtils.loadDef(mContext, manufacturer.get(i).getLogo(), img);
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }

    private void sendReq() {
        final Map<String, String> params = new HashMap<>();
        // The labels are checked in order and the first empty one shows its toast and stops the
        // send.
        if (TextUtils.isEmpty(txt_nick_name.getText().toString())) {
            showToast("昵称不可为空");
            return;
        } else if (TextUtils.isEmpty(txt_phone.getText().toString())) {
            showToast("联系方式不可为空");
            return;
        } else if (TextUtils.isEmpty(txt_address.getText().toString())) {
            showToast("地址不可为空");
            return;
        } else if (TextUtils.isEmpty(txt_company_name.getText().toString())) {
            showToast("公司名称不可为空");
            return;
        }
        // Only fields edited on this screen are sent; untouched ones are left out.
        if (!TextUtils.isEmpty(nickname))
            params.put("nickname", "" + nickname);
        if (!TextUtils.isEmpty(contact_way))
            params.put("contact_way", "" + contact_way);
        if (!TextUtils.isEmpty(address))
            params.put("address", "" + address);
        if (!TextUtils.isEmpty(company_name))
            params.put("company_name", "" + company_name);

        if (city != null) {
            params.put("province", "" + city.getProvince());
            params.put("city", "" + city.getCity());
            params.put("district", "" + city.getDistrict());
        }
        if (serviceList != null && serviceList.size() > 0) {
            // Builds a JSON array of quoted ids, e.g. ids 3 and 7 give ["3","7"].
            String serviceParam = "[";
            for (int i = 0; i < serviceList.size(); i++) {
                if (i == 0)
                    serviceParam += "\"" + String.valueOf(serviceList.get(i)) + "\"";
                else {
                    serviceParam += ",\"" + String.valueOf(serviceList.get(i)) + "\"";
                }
            }
            serviceParam += "]";
            params.put("business_services", "" + serviceParam);
        }

        if (manufacturer != null && manufacturer.size() > 0) {
            // Builds a JSON array of objects, e.g. ids 12 and 40 give
            // [{"manufacturer_id":12},{"manufacturer_id":40}].
            String json = "[";
            for (int i = 0; i < manufacturer.size(); i++) {
                json += "{\"manufacturer_id\":" + manufacturer.get(i).getManufacturer_id() + "}";
                if (i != manufacturer.size() - 1)
                    json += ",";
            }
            json += "]";
            params.put("manufacturer", "" + json);
            LogUtil.i(json);
        }

        if (!TextUtils.isEmpty(content))
            params.put("description", content);

        mProgressDao.showProgress(mContext);
        // With no avatar and no photos the request goes out at once; otherwise uploads run on a
        // background thread and the request is sent afterwards on the UI thread.
        if (TextUtils.isEmpty(img_path) && (images == null || images.size() <= 0))
            sendNetRequest(url, params, this);
        else
            new Thread() {
                @Override
                public void run() {

                    // The avatar is uploaded to its own endpoint; its response is checked, not added
                    // to params.
                    if (!TextUtils.isEmpty(img_path)) {
                        String infoHead = DownloadUtil.uploadFile(new File(img_path), "https://shop-api.example/index.php?r=api-user/user/portrait", "img");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i(infoHead);
                        // A rejected avatar upload ends the thread here, so the profile request is
                        // not sent.
                        if (!portraitSaved(infoHead)) {
                            return;
                        }
                    }
                    // Stored photos, used to recognise images that are already on the server.
                    List<UserBean.Photo> photos = App.user.getPhotos();
                    if (photos == null)
                        photos = new ArrayList<>();
                    // Emptied on each send so earlier results do not pile up.
                    pics.clear();
                    // Stored images are reused with their f_id, path and url; every other
                    // non-empty path is uploaded, and an upload whose response has no data is left
                    // out of pics.
                    for (int i = 0; i < images.size(); i++) {
                        if (!TextUtils.isEmpty(images.get(i))) {

                            //先去检测本地是不是有一样的图片
                            boolean inPhotos = false;
                            for (int j = 0; j < photos.size(); j++) {
                                if (photos.get(j).getPath().equals(images.get(i))) {
                                    UploadPicBean picBean = new UploadPicBean();
                                    picBean.setF_id(photos.get(j).getF_id());
                                    picBean.setPath(photos.get(j).getF_path());
                                    picBean.setUrl(photos.get(j).getPath());
                                    inPhotos = true;
                                    pics.add(picBean);
                                    break;
                                }
                            }
                            //没有找到，就是新增加的
                            if (!inPhotos) {
                                String info = DownloadUtil.uploadFile(new File(images.get(i)), "https://shop-api.example/index.php?r=api-user/user/garage-photos", "photo");
                                LogUtil.i("================info===================="+info);
                                DataTemplant<UploadPicBean> data = new GsonUtils<UploadPicBean>(UploadPicBean.class, info).fromJson();
                                if (data != null && data.getData() != null) {
                                    pics.add(data.getData());
                                }
                            }

                        }
                    }

                    // params gains photos and is sent on the UI thread, after every upload in the
                    // loop has finished.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (pics != null && pics.size() > 0)
                                params.put("photos", "" + GsonUtils.objectToJson(pics));
                            sendNetRequest(url, params, PersonalInfoShopActivity.this);

                        }
                    });


                }

            }.start();

    }

    /**
     * Filled by the upload thread and read on the UI thread after it finishes.
     */
    List<UploadPicBean> pics = new ArrayList<>();

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i(response);
        DataTemplant<UserBean> data = new GsonUtils<UserBean>(UserBean.class, response).fromJson();
        if (data != null && data.getError_code() == 200) {
            showToast("修改成功");
            if (data.getData() != null)
                App.user = data.getData();

            if (!TextUtils.isEmpty(nickname))
                user.setNickname(nickname);
            if (!TextUtils.isEmpty(contact_way))
                user.setContact_way(contact_way);
            if (!TextUtils.isEmpty(address))
                user.setAddress(address);
            if (!TextUtils.isEmpty(company_name))
                user.setCompany_name(company_name);
            finish();
        }
    }
}
