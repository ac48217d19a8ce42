/*
 * Lets a logged-in equipment supplier edit their profile: text fields, region, categories,
 * services, a portrait and an album of up to four photos. Each field is changed in another
 * activity started for a result, and onActivityResult stores the returned value in a pending field
 * and shows it in the matching view. The index field records which text field an edit result
 * belongs to, so it must be set before the shared editor starts. sendReq checks the shown texts
 * and builds a form map; when there is a portrait path or any album image, it uploads them on a
 * background thread and then posts the form on the UI thread. A success response replaces App.user
 * and closes the screen.
 */
package cn.com.rendavia.auto.activity.personal;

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
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.EditTextActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentCategoryMultActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentServiceSelectActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentCategoryBean;
import cn.com.rendavia.auto.bean.EquipmentSupplierBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.bean.UserBean;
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
 * Profile editor for equipment suppliers. It reads the current user in initView, collects edits
 * through sub-activities for results, and posts one form in sendReq, uploading the portrait and
 * album files first when there are any.
 */
public class PersonalInfoEquipmentActivity extends ICBaseActivity implements View.OnClickListener {

    private Button btn_send;
    //相机拍照的缓存路径
    String cameraCachePath;

    /**
     * The camera app can run long enough for this activity to be destroyed. The pending capture
     * path is saved here so the REQUEST_CODE_CAMERA branch can still find the photo after the
     * activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraCachePath", cameraCachePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same key written in onSaveInstanceState.
        cameraCachePath = savedInstanceState.getString("cameraCachePath");
    }
    //修建后图片的本地地址
    String cutPath;
    //地址，电话，公司名称，商家简介
    private String address, contact_way, company_name, content;
    //昵称
    private String nickname;
    protected TextView txt_address,txt_city, txt_phone, txt_nick_name, txt_company_name, txt_content, txt_type, txt_service;
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    /**
     * Stays null until the city picker returns a choice. sendReq adds province, city and district
     * codes only when it is set.
     */
    private CityBean city;
    //头像
    protected ImageView img_head;
    private View layout_select_city, layout_address, layout_phone, layout_nich_name, layout_head, layout_type, layout_service;
    private View layout_company_name, layout_content;
    /**
     * Stays null until the category selector returns. When it is non-empty, sendReq serialises it
     * as equipment_category.
     */
    protected ArrayList<Integer> listCateId;
    /**
     * Starts with the user's saved service ids from updateCheckByUser. It is replaced by the
     * service selector's result, passed back to that selector as its current selection, and sent
     * as business_services.
     */
    private ArrayList<Integer> serviceList=new ArrayList<>();
    /**
     * Endpoint that receives the final profile form, both from the direct path and after the
     * uploads.
     */
    String url = "https://api.example/index.php?r=api-user/user/info";
    /**
     * Captured from App.user when the activity is created. onSuccessResponse can later point
     * App.user at a new object while this field still refers to the old one.
     */
    private UserBean user = App.user;
    /**
     * Tells which text field the next REQUEST_EDIT result fills: 1 address, 2 contact, 3 nickname,
     * 4 company name, 5 description. At 0 no case matches and the edit result is dropped.
     */
    private int index = 0;

    //企业图册
    private ArrayList<String> images = new ArrayList<>();
    //限制图片最大数量
    private int maxCount = 4;

    final int REQUEST_CODE_CAMERA = 8888;
    private final int REQUEST_EQUIPMENT_CATEGORY = 102;
    private final int REQUEST_EQUIPMENT_SERVICE = 104;
    final int REQUEST_EDIT = 222;
    int EDIT_ID = -1;
    /**
     * The last choice from the city picker, passed back as its starting selection on the next
     * open. All three are null until a first pick.
     */
    CityInfo infoProvince, infoCity, infoDistrict;
    //头像地址
    private String img_path;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("个人信息");

    }

    @Override
    protected void initData() {
        super.initData();
        // Leaves at once when no user is logged in; initView repeats the check.
        if (user == null) finish();

    }

    @Override
    protected void initView() {
        // finish() does not stop this method, so the else branch is what keeps the null user from
        // being read.
        if (user == null) finish();
        else {
            setContentView(R.layout.activity_person_eqipment);

            btn_send = (Button) findViewById(R.id.btn_send);
            btn_send.setOnClickListener(this);

            txt_company_name = (TextView) findViewById(R.id.txt_company_name);
            txt_content = (TextView) findViewById(R.id.txt_content);
            txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
            txt_phone = (TextView) findViewById(R.id.txt_phone);
            txt_address = (TextView) findViewById(R.id.txt_address);
            txt_city = (TextView) findViewById(R.id.txt_city);
            img_head = (ImageView) findViewById(R.id.img_head);
            txt_type = (TextView) findViewById(R.id.txt_type);
            txt_service = (TextView) findViewById(R.id.txt_service);
            GlideUtils.loadCircle(mContext, user.getPortrait(), img_head);
            setText(user.getNickname(), txt_nick_name);
            setText(user.getContact_way(), txt_phone);
            setText(user.getAddress(), txt_address);
            setText(user.getCompany_name(), txt_company_name);
            setText(user.getDescription(), txt_content);


            // Joins the region labels with single spaces, the same format the picker writes later.
            // Even with empty labels the result is two spaces, which is not empty, so setText
            // shows it as text and not as the hint.
            String city = user.getProvince_label() + " " + user.getCity_label() + " " + user.getDistrict_label();
            setText(city, txt_city);


            layout_select_city = findViewById(R.id.layout_select_city);
            layout_address = findViewById(R.id.layout_address);

            layout_phone = findViewById(R.id.layout_phone);
            layout_nich_name = findViewById(R.id.layout_nich_name);
            layout_head = findViewById(R.id.layout_head);
            layout_type = findViewById(R.id.layout_type);
            layout_service=findViewById(R.id.layout_service);
            layout_service.setOnClickListener(this);
            layout_company_name = findViewById(R.id.layout_company_name);
            layout_company_name.setOnClickListener(this);
            layout_content = findViewById(R.id.layout_content);
            layout_content.setOnClickListener(this);
            layout_type.setOnClickListener(this);
            layout_select_city.setOnClickListener(this);
            layout_address.setOnClickListener(this);
            layout_phone.setOnClickListener(this);
            layout_nich_name.setOnClickListener(this);
            layout_head.setOnClickListener(this);

            // Runs before the adapter is built, so the saved album paths are already in images
            // when the grid first lays out.
            updateCheckByUser();

            grid_images = (GridView) findViewById(R.id.grid_images);
            // The adapter gets the same images list this activity edits, so later changes only
            // need notifyDataSetChanged.
            mAdapter = new BaseAddAdapter(mContext, images, maxCount);
            mAdapter.setSmall(80);
            grid_images.setAdapter(mAdapter);
            grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // Counts the free slots to pass to the selector, for example 4 minus 1
                    // existing image gives 3.
                    int maxSize = maxCount;
                    if (images != null)
                        maxSize = maxCount - images.size();
                    // A position equal to the list size is one past the last image, and it opens
                    // the multi-selector. Tapping an existing image opens a preview with delete,
                    // whose result returns a previewList extra.
                    if (images.size() == 0 || position == images.size()) {
                        ImageSelectorActivity.start(PersonalInfoEquipmentActivity.this, maxSize, 1, true, false, false);
                    } else {
                        PreviewPictureWithDeleteActivity.startPreview(PersonalInfoEquipmentActivity.this, images, position);
                    }

                }
            });
        }
    }

    /**
     * Fills the views from App.user: counts of categories and services, the service ids copied
     * into serviceList, and the photo paths appended to images. It is called once, from initView.
     */
    private void updateCheckByUser() {
        if (App.user != null) {

            if (App.user.getEquipment_category() != null) {
                List<EquipmentCategoryBean> equipment_category = App.user.getEquipment_category();
                if (equipment_category != null)
                    txt_type.setText("已选择" + equipment_category.size() + "个分类");
            }

            LogUtil.i("============设置服务====");
            if (App.user.getBusiness_services() != null) {
                ArrayList<EquipmentSupplierBean.SupplierService> equipment_service = App.user.getBusiness_services();
                LogUtil.i("============设置服务===equipment_service=" + equipment_service);
                if (equipment_service != null)
                    txt_service.setText("已选择" + equipment_service.size() + "个服务");
                // Cleared first so the saved service ids are not added twice.
                serviceList.clear();

                for (int i = 0; i < equipment_service.size(); i++) {
                    serviceList.add(Integer.valueOf(equipment_service.get(i).getId()));
                }
            }

            if (images == null)
                images = new ArrayList<>();
                // Adds the remote photo paths from getPath. sendReq later matches these exact
                // strings against the user's photos to skip uploading them again.
                if(App.user.getPhotos()!=null){
                    for (int i = 0; i <App.user.getPhotos().size() ; i++) {
                        images.add(App.user.getPhotos().get(i).getPath());
                    }
                }


        }

    }

    /**
     * An empty value only sets the hint and leaves any text as it is. The emptiness checks in
     * sendReq read the text, so a field showing only the hint counts as empty.
     */
    private void setText(String text, TextView txt) {
        if (TextUtils.isEmpty(text)) {
            txt.setHint("未设置");
        } else {
            txt.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Routes each row's tap to its editor; text rows set index first.
        switch (v.getId()) {
            case R.id.layout_select_city:
                selectCity();
                break;
            case R.id.layout_head:
                openImageDialog();
                break;
            case R.id.layout_nich_name:
                // Every text edit returns under the same REQUEST_EDIT code, so index must be set
                // here before the editor is launched.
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
                // The contact field uses the overload that also passes txtType 1 to the editor.
                openEditActivity("修改联系方式", txt_phone.getText().toString(), 0, 0,1);
                break;

            case R.id.layout_service: //设备服务提供

                // Passes the current serviceList under the "list" key; the result comes back under
                // the same key.
                openActivityForResult(EquipmentServiceSelectActivity.class, REQUEST_EQUIPMENT_SERVICE,
                        "list", serviceList, 0);
                break;
            case R.id.layout_content:
                index = 5;
                openEditActivity("修改商家概况", txt_content.getText().toString(), 0, 0);
                break;
            case R.id.layout_company_name:
                index = 4;
                openEditActivity("修改公司名称", txt_company_name.getText().toString(), 0, 0);
                break;

            //设备商分类
            case R.id.layout_type:
                // The category selector is opened without the current selection; its result
                // arrives as listCateId.
                Intent intentCar = new Intent(mContext, EquipmentCategoryMultActivity.class);
                startActivityForResult(intentCar, REQUEST_EQUIPMENT_CATEGORY);
                break;
        }

    }

    /**
     * Shows a chooser and acts on the selection when the dialog closes. The camera choice records
     * a temporary file path before launching the camera, and any other selection value opens the
     * gallery picker.
     */
    void openImageDialog() {
        final CameraDialog cameraDialog = new CameraDialog(this);
        cameraDialog.builder();
        cameraDialog.setTitle("选择图片");
        cameraDialog.show();
        cameraDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                String type = cameraDialog.getSelect();
                if ("相机".equals(type)) {
                    // Uses the current time in milliseconds so each capture gets its own file name
                    // on external storage.
                    File tempFile = new File(Environment.getExternalStorageDirectory(), "cds" + System.currentTimeMillis() + ".jpg");
                    cameraCachePath = tempFile.getAbsolutePath();
                    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = new File(cameraCachePath);
                    Uri imageUri = Uri.fromFile(file);
                    // The camera writes the full image to this file URI, so the result intent may
                    // carry no data. That is why onActivityResult lets a null intent through for
                    // the camera code only.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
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
     * Opens the shared text editor seeded with the current text. Every call here passes 0 for
     * lines and maxLength.
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Same as the four-argument form, but also sends txtType to the editor.
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength,int txtType) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("txtType", txtType);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Seeds the picker with the previous choice. When a new choice comes back, it is stored both
     * as CityInfo objects for the next open and as a new CityBean for the form.
     */
    private void selectCity() {
        CityPickerUtils cityPickerUtils = new CityPickerUtils();
        //城市选择
        cityPickerUtils.setInitCity(infoCity);
        cityPickerUtils.setInitDistrict(infoDistrict);
        cityPickerUtils.setInitProvince(infoProvince);
        cityPickerUtils.getCity(mContext);
        cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityInfo province, CityInfo city, CityInfo district) {
                infoProvince = province;
                infoCity = city;
                infoDistrict = district;
                // A fresh CityBean is built for each selection, keeping the codes that sendReq
                // sends and the titles used for display.
                PersonalInfoEquipmentActivity.this.city = new CityBean();
                PersonalInfoEquipmentActivity.this.city.setProvince(province.code);
                PersonalInfoEquipmentActivity.this.city.setProvinceName(province.title);
                PersonalInfoEquipmentActivity.this.city.setDistrict(district.code);
                PersonalInfoEquipmentActivity.this.city.setDistrictName(district.title);
                PersonalInfoEquipmentActivity.this.city.setCityName(city.title);
                PersonalInfoEquipmentActivity.this.city.setCity(city.code);
                String cityString = province.title + " " + city.title + " " + district.title;
                txt_city.setText(cityString);
            }
        });
    }

    final int REQUEST_CODE_PICK_IMAGE = 888;
    final int PHOTO_REQUEST_CUT = 2312;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed sub-activities change nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only the camera result may come with a null intent, because its image is written to the
        // EXTRA_OUTPUT file.
        if (data == null && requestCode != REQUEST_CODE_CAMERA) {
            return;
        }
        switch (requestCode) {


            //编辑文字
            case REQUEST_EDIT:
                // An empty returned text is still stored. setText then shows the hint, and sendReq
                // skips empty pending fields.
                String txt = data.getStringExtra("txt");

                switch (index) {
                    case 1:
                        address = txt;
                        setText(txt, txt_address);
                        break;
                    case 2:
                        contact_way = txt;
                        setText(txt, txt_phone);
                        break;
                    case 3:
                        nickname = txt;
                        setText(txt, txt_nick_name);
                        break;
                    case 4:
                        company_name = txt;
                        setText(txt, txt_company_name);
                        break;
                    case 5:
                        content = txt;
                        setText(txt, txt_content);
                        break;

                }

                break;
            //从相机
            case REQUEST_CODE_CAMERA:
                LogUtil.i("相机========" + cameraCachePath);
                // Sends the captured file on to the square crop step.
                startPhotoZoom(cameraCachePath);
                break;
            //从相册获取
            case REQUEST_CODE_PICK_IMAGE:
                // img_path is set to the picked original before cropping, so the original is what
                // sendReq uploads unless a successful crop replaces it with the cropped file.
                img_path = GetPicPathByIntent.getPath(this, data);
                startPhotoZoom(img_path);

                break;
            // The crop writes its output to the file named in cutPath, not to the result intent.
            case PHOTO_REQUEST_CUT:
                if (data != null) {
                    sentPicToNext(data);
                }
                break;


            // The result carrying previewList, the album after any deletions in the preview. Its
            // contents replace images in place.
            case 68:
                LogUtil.i("=============预览===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
                if (imagesResult != null) {
                    if (images == null)
                        images = imagesResult;
                    else {
                        // Clearing and refilling keeps the list object the adapter holds, so
                        // notifyDataSetChanged shows the new contents.
                        images.clear();
                        images.addAll(imagesResult);
                    }
                    mAdapter.notifyDataSetChanged();
                }

                break;
            // The result carrying outputList: newly picked local paths are appended to the album.
            case 66:
                LogUtil.i("=============选图===========");
                ArrayList<String> imagesSelectResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                if (images != null && imagesSelectResult != null && imagesSelectResult.size() > 0) {
                    images.addAll(imagesSelectResult);
                    mAdapter.notifyDataSetChanged();
                }

                break;
            case REQUEST_EQUIPMENT_CATEGORY:
                // Stores the chosen category ids for sendReq and shows their count.
                listCateId = data.getIntegerArrayListExtra("listCateId");
                if (listCateId != null)
                    txt_type.setText("已选择" + listCateId.size() + "个分类");
                LogUtil.i("listCateId========" + listCateId);
                break;
            //设备商服务
            case REQUEST_EQUIPMENT_SERVICE:
                // Replaces serviceList with the returned list. If the extra is missing it becomes
                // null, and sendReq then leaves out business_services.
                serviceList = data.getIntegerArrayListExtra("list");
                if(serviceList!=null) txt_service.setText("已选择"+serviceList.size()+"个服务");
                break;

        }

    }

    /**
     * Ignores the intent and checks the file at cutPath. Only when that file exists does img_path
     * switch to the cropped image and the round portrait preview update.
     */
    private void sentPicToNext(Intent picdata) {
        LogUtil.i("cutPath========" + cutPath);
        if (!TextUtils.isEmpty(cutPath)) {
            File file = new File(cutPath);
            LogUtil.i("file.exists()========" + file.exists());
            if (file.exists()) {
                img_path = cutPath;
                if (!TextUtils.isEmpty(img_path)) {
                    GlideUtils.loadCircle(mContext, new File(img_path), img_head);
                }

            }
            LogUtil.i("img_path========" + img_path);


        }

    }

    /**
     * Constructs an intent for image cropping. 设置裁剪参数
     */
    public void startPhotoZoom(String path) {
        LogUtil.i(path);
        LogUtil.i(path);
        Uri uri = Uri.parse("file:///" + path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Each crop gets its own output file under a subdirectory of external storage. Its path is
        // kept in cutPath for sentPicToNext.
        File f = new File(Environment.getExternalStorageDirectory(), "/chedashi/cds" + System.currentTimeMillis() + ".jpg");
        cutPath = f.getAbsolutePath();
        intent.putExtra("output", Uri.fromFile(f));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    /**
     * Upload results for the album, written on the upload thread and read on the UI thread.
     */
    List<UploadPicBean> pics = new ArrayList<>();

    /**
     * Checks four shown fields for empty text, then builds the form. Changed text fields, the
     * chosen region, services, categories and the description are added only when present. It
     * posts directly when there is nothing to upload, and otherwise uploads on a worker thread
     * first.
     */
    private void sendReq() {
        final Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(txt_nick_name.getText().toString())) {
            showToast("昵称不可为空");
            return;
        }
        if (TextUtils.isEmpty(txt_phone.getText().toString())) {
            showToast("联系方式不可为空");
            return;
        }
        if (TextUtils.isEmpty(txt_address.getText().toString())) {
            showToast("地址不可为空");
            return;
        }
        if (TextUtils.isEmpty(txt_company_name.getText().toString())) {
            showToast("公司名称不可为空");
            return;
        }

        // Only values edited on this screen are sent. An unchanged field has a null pending value
        // and is left out of the form.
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
        //业务服务
        if(serviceList!=null&&serviceList.size()>0){
            // Sends the services as a JSON array of strings, so ids 3 and 7 become ["3","7"].
            String serviceParam = "[";
            for (int i = 0; i < serviceList.size(); i++) {
                if (i == 0) {
                    serviceParam += "\"" + String.valueOf(serviceList.get(i)) + "\"";
                } else {
                    serviceParam += ",\"" + String.valueOf(serviceList.get(i)) + "\"";
                }
            }
            serviceParam += "]";
            params.put("business_services", "" + serviceParam);
        }
        //分类
        if (listCateId != null && listCateId.size() > 0) {

            // Sends the categories as an array of objects, so ids 5 and 9 become
            // [{"cate_id":5},{"cate_id":9}].
            String json = "[";
            for (int i = 0; i < listCateId.size(); i++) {
                if (i == 0) {
                    json += "{\"cate_id\":" + String.valueOf(listCateId.get(i)) + "}";
                } else {
                    json += ",{\"cate_id\":" + String.valueOf(listCateId.get(i)) + "}";
                }
            }
            json += "]";
            LogUtil.i("=======json=======" + json);
            params.put("equipment_category", json);
        }


        if (!TextUtils.isEmpty(content))
            params.put("description", content);
        // The progress indicator is shown before either path, so both paths lead to the same
        // request.
        mProgressDao.showProgress(mContext);
        // With no portrait path and an empty album, the form is posted without any upload.
        if (TextUtils.isEmpty(img_path) && (images == null || images.size() <= 0)) {
            sendNetRequest(url, params, this);
        } else
            new Thread() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(img_path)) {
                        // The portrait is uploaded first under the field name "img". A false
                        // result from portraitSaved ends the thread, so no form is posted.
                        String infoHead = DownloadUtil.uploadFile(new File(img_path), "https://api.example/index.php?r=api-user/user/portrait", "img");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i(infoHead);
                        if (!portraitSaved(infoHead)) {
                            return;
                        }
                    }
                    pics.clear();
                    // The user's known remote photos are used to spot album entries that are
                    // already on the server.
                    List<UserBean.Photo> photos =App.user.getPhotos();
                    if(photos==null){
                        photos=new ArrayList<>();
                    }

                    // For each non-empty path, a match on a known photo reuses its id and paths
                    // without uploading. Any other path is uploaded as a local file, and it is
                    // added only if the response parses to data.
                    for (int i = 0; i <images.size() ; i++) {
                        if(!TextUtils.isEmpty(images.get(i))){
                            boolean isInPhotos = false;

                            for (int j = 0; j <photos.size() ; j++) {

                                // Matching is on getPath, the same string updateCheckByUser put
                                // into images. The bean then gets the photo's f_path as path and
                                // getPath as url.
                                if(photos.get(j).getPath().equals(images.get(i))) {
                                    UploadPicBean picBean = new UploadPicBean();
                                    picBean.setF_id(photos.get(j).getF_id());
                                    picBean.setPath(photos.get(j).getF_path());
                                    picBean.setUrl(photos.get(j).getPath());
                                    isInPhotos=true;
                                    pics.add(picBean);
                                    break;
                                }

                            }
                            if(!isInPhotos) {
                                // Uploads the local file under the field name "photo" and waits
                                // for the response text.
                                String info = DownloadUtil.uploadFile(new File(images.get(i)), "https://api.example/index.php?r=api-user/user/garage-photos", "photo");
                                LogUtil.i("================info====================" + info);
                                DataTemplant<UploadPicBean> data = new GsonUtils(UploadPicBean.class, info).fromJson();
                                if (data != null && data.getData() != null) {
                                    pics.add(data.getData());
                                }
                            }


                        }


                    }
                    // The form is finished and sent on the UI thread, after every upload has
                    // returned.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The pics field is cleared before each upload pass, so it holds only
                            // the photos of the current save.
                            if (pics != null && pics.size() > 0) {
                                // The collected beans are sent as one JSON array under "photos";
                                // an empty result leaves the field out.
                                params.put("photos", "" + GsonUtils.objectToJson(pics));
                            }
                            sendNetRequest(url, params, PersonalInfoEquipmentActivity.this);
                        }
                    });

                }
            }.start();
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);

        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i(response);
        DataTemplant<UserBean> data = new GsonUtils(UserBean.class, response).fromJson();
        if (data != null) {
            if (data.getError_code() == 200) {
                showToast("修改成功");
                if(data.getData()!=null){
                    App.user=data.getData();
                }

                // These setters act on the user captured at creation, which after the replacement
                // above may no longer be App.user.
                if (!TextUtils.isEmpty(nickname)) {
                    user.setNickname(nickname);
                }

                if (!TextUtils.isEmpty(contact_way)) {
                    user.setContact_way(contact_way);
                }
                if (!TextUtils.isEmpty(address)) {
                    user.setAddress(address);
                }
                if (!TextUtils.isEmpty(company_name)) {
                    user.setCompany_name(company_name);
                }
                finish();
            }
        }

    }
}
