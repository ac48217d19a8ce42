/*
 * Shows and edits the signed-in user's profile: nickname, contact details, address, region and
 * portrait. Row taps start an editor, the region picker or the image chooser, and onActivityResult
 * copies each returned value into a field and its text view. A picked or captured image passes
 * through a crop step whose output path becomes img_path. sendReq then checks the fields, uploads
 * the portrait first if one was chosen, and posts the edited fields. onSuccessResponse stores the
 * returned user and either opens the job-info screen or closes this one.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.EditTextActivity;
import cn.com.rendavia.auto.activity.expert.ExpertApplyActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.GetPicPathByIntent;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.dialog.CameraDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Acts as the click listener for every row and both buttons, and dispatches on the view id in
 * onClick.
 */
public class PersonalInfoActivity1 extends ICBaseActivity implements View.OnClickListener {


    private Button btn_send;
    protected TextView txt_nick_name;
    protected TextView txt_address;
    protected TextView txt_city;
    protected TextView txt_phone;
    private View layout_select_city;
    private View layout_address;
    private View layout_phone;
    private View layout_nich_name;
    private View layout_head;
    /**
     * Profile endpoint that both send paths in sendReq post to, whether they go directly or after
     * the portrait upload.
     */
    String url = "http://api.example/index.php?r=api-user/user/info";
    /**
     * Read from App.user when the instance is built; a null value means nobody is signed in, and
     * the init methods then close the screen.
     */
    private UserBean user = App.user;
    int EDIT_ID = -1;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("个人信息");
        // Without a user no right-hand button is added, so the role checks below never see null.
        if (user == null) {
            return;
        }
        // Role 0 gets an expert-certification button and role 1 a garage-certification button;
        // other roles get none. For both, status 1 means approved and 2 means pending, and only
        // any other value opens the application screen.
        if (user.getRole() == 0) {
            setActRightBtn("认证专家", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.getExpert() == 1) {
                        showToast("你的认证已经通过");
                    } else if (user.getExpert() == 2) {
                        showToast("你已经申请，请等待审核");
                    } else {
                        openActivity(ExpertApplyActivity.class);
                    }
                }
            });
        } else if (user.getRole() == 1) {
            setActRightBtn("认证维修厂", 0, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.getGarage() == 1) {
                        showToast("你的认证已经通过");
                    } else if (user.getGarage() == 2) {
                        showToast("你已经申请，请等待审核");
                    } else {
                        openActivity(GarageApplyActivity.class);
                    }
                }
            });
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // Closing here and again in initView means a missing user never reaches the view setup
        // that dereferences it.
        if (user == null) {
            finish();
        }
    }

    @Override
    protected void initView() {
        if (user == null) {
            finish();
        } else {
            setContentView(R.layout.activity_person_1);
            btn_send = (Button) findViewById(R.id.btn_send);
            btn_send.setOnClickListener(this);

            btn_go_detail = (Button) findViewById(R.id.btn_go_detail);
            btn_go_detail.setOnClickListener(this);

            txt_nick_name = (TextView) findViewById(R.id.txt_nick_name);
            txt_phone = (TextView) findViewById(R.id.txt_phone);
            txt_address = (TextView) findViewById(R.id.txt_address);
            txt_city = (TextView) findViewById(R.id.txt_city);
            img_head = (ImageView) findViewById(R.id.img_head);
            // The current portrait URL is drawn clipped to a circle. A newly cropped image
            // replaces it later in sentPicToNext.
            GlideUtils.loadCircle(mContext, user.getPortrait(), img_head);

            setText(user.getNickname(), txt_nick_name);
            setText(user.getContact_way(), txt_phone);
            setText(user.getAddress(), txt_address);
            // The region line joins the three labels with spaces, the same format the picker
            // callback writes after a new selection.
            String city = user.getProvince_label() + " " + user.getCity_label() + " " + user.getDistrict_label();
            setText(city, txt_city);

            layout_select_city = findViewById(R.id.layout_select_city);
            layout_address = findViewById(R.id.layout_address);
            layout_phone = findViewById(R.id.layout_phone);
            layout_nich_name = findViewById(R.id.layout_nich_name);
            layout_head = findViewById(R.id.layout_head);

            layout_select_city.setOnClickListener(this);
            layout_address.setOnClickListener(this);
            layout_phone.setOnClickListener(this);
            layout_nich_name.setOnClickListener(this);
            layout_head.setOnClickListener(this);
        }
    }

    /**
     * Empty values show a placeholder hint and leave the text alone, so an empty field reads as
     * empty in sendReq's checks.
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
        switch (v.getId()) {
            case R.id.layout_select_city:
                selectCity();
                break;
            case R.id.layout_head:
                openImageDialog();
                break;
            case R.id.layout_nich_name:
                // index tells onActivityResult which field the single REQUEST_EDIT result belongs
                // to: 3 is the nickname, 1 the address and 2 the contact details. The nickname
                // editor is capped at 10 characters.
                index = 3;
                openEditActivity("修改昵称", txt_nick_name.getText().toString(), 0, 10);
                break;
            case R.id.layout_address:
                index = 1;
                openEditActivity("修改详细地址", txt_address.getText().toString(), 0, 0);
                break;
            case R.id.btn_send:
                sendReq(false);
                break;
            case R.id.layout_phone:
                index = 2;
                // The contact editor is capped at 11 characters and is the only call that passes
                // txtType, using the five-argument overload.
                openEditActivity("修改联系方式", txt_phone.getText().toString(), 0, 11, 1);
                break;
            case R.id.btn_go_detail:
                sendReq(true);
                break;
        }
    }

    /**
     * The choice is read when the dialog is dismissed. A dismissal that matches neither the camera
     * nor the album label starts nothing.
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
                    // A timestamp in the file name keeps each capture from overwriting an earlier
                    // one in external storage.
                    File tempFile = new File(Environment.getExternalStorageDirectory(),
                            "cds" + System.currentTimeMillis() + ".jpg");
                    // Kept in a field because the camera result arrives without data;
                    // onSaveInstanceState also persists it so the path survives if the activity is
                    // recreated.
                    cameraCachePath = tempFile.getAbsolutePath();
                    Intent intent_photo = new Intent("android.media.action.IMAGE_CAPTURE");
                    File file = new File(cameraCachePath);
                    Uri imgUri = Uri.fromFile(file);
                    intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                    startActivityForResult(intent_photo, REQUEST_CODE_CAMERA);
                } else if ("相册".equals(type)) {
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
                }
            }
        });
    }

    /**
     * Hold only the values returned from the editor in this session and stay null otherwise, so
     * sendReq and onSuccessResponse touch only edited fields.
     */
    private String nickname;
    private String address;


    /**
     * Differs from the overload below only by not sending txtType; both return through
     * REQUEST_EDIT.
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    private void openEditActivity(String title, String txt, int lines, int maxLength, int txtType) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("txtType", txtType);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    CityInfo infoProvince;
    CityInfo infoCity;
    CityInfo infoDistrict;

    /**
     * The picker opens on the previous selection when there is one. The listener is attached after
     * getCity, and the chosen infos are kept for the next opening.
     */
    private void selectCity() {
        CityPickerUtils cityPickerUtils = new CityPickerUtils();
        cityPickerUtils.setInitCity(infoCity);
        cityPickerUtils.setInitDistrict(infoDistrict);
        cityPickerUtils.setInitProvince(infoProvince);
        cityPickerUtils.getCity(mContext);
        cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                PersonalInfoActivity1.this.infoProvince = infoProvince;
                PersonalInfoActivity1.this.infoCity = infoCity;
                PersonalInfoActivity1.this.infoDistrict = infoDistrict;

                // A fresh CityBean is built on each selection. sendReq sends province, city and
                // district only when this is non-null, meaning a region was picked in this
                // session.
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
    }

    private CityBean city;
    private String contact_way;
    /**
     * 0 matches no case in onActivityResult, so an edit result is dropped if no editor row set it.
     */
    private int index = 0;
    /**
     * The four request codes (8888, 222, 2312, 888) are distinct, which lets onActivityResult
     * route on the code alone.
     */
    final int REQUEST_CODE_CAMERA = 8888;
    final int REQUEST_EDIT = 222;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The camera and crop results are accepted with null data because their images are
        // already in cameraCachePath and cutPath. Every other request needs the returned Intent.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == REQUEST_CODE_CAMERA
                || requestCode == PHOTO_REQUEST_CUT)) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    String txt = data.getStringExtra("txt");
                    // Example: tapping the contact row sets index 2, and a returned "txt" of a new
                    // number is stored in contact_way and shown in txt_phone.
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
                    }
                    break;
                case REQUEST_CODE_PICK_IMAGE:

                    // The gallery Intent is resolved to a file path, which is sent through the
                    // same crop step as a camera capture.
                    img_path = GetPicPathByIntent.getPath(this, data);
                    startPhotoZoom(img_path);
                    break;
                case PHOTO_REQUEST_CUT:

                    // The crop result is passed along, but only the cutPath file matters here.
                    sentPicToNext(data);

                    break;

                case REQUEST_CODE_CAMERA:
                    // The capture was written to cameraCachePath, so cropping starts from there.
                    LogUtil.i("相机========" + cameraCachePath);
                    startPhotoZoom(cameraCachePath);
                    break;
            }

        }

    }

    private String img_path;
     protected ImageView img_head;

    /**
     * Uses cutPath, set in startPhotoZoom, not the Intent. img_path changes only when the cropped
     * file exists, and that is what makes sendReq upload a portrait.
     */
    private void sentPicToNext(Intent picdata) {
        LogUtil.i("cutPath========" + cutPath);
        if (!TextUtils.isEmpty(cutPath)) {
            File file = new File(cutPath);
            LogUtil.i("file.exists()========" + file.exists());
            if (file.exists()) {
                img_path = cutPath;
                if (!TextUtils.isEmpty(img_path)) {
                    GlideUtils.loadCircle( mContext,new File(img_path),img_head);
                }
            }
            LogUtil.i("img_path========" + img_path);
        }
    }
    private Button btn_go_detail;

    /**
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(String path) {
        LogUtil.i(path);
        LogUtil.i(path);
        // The path is turned into a file URI for the crop activity, which receives a 1:1 aspect
        // ratio.
        Uri uri = Uri.parse("file:///" + path);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // The crop output goes to a new timestamped file under a subfolder of external storage.
        // Its path is stored in cutPath because the crop result is read from disk, not from the
        // returned Intent.
        File f = new File(Environment.getExternalStorageDirectory(),
                "/chedashi/cds" + System.currentTimeMillis() + ".jpg");
        cutPath = f.getAbsolutePath();

        intent.putExtra("output", Uri.fromFile(f));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }

    final int PHOTO_REQUEST_CUT = 2312;
    String cameraCachePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the camera path is saved and restored, which lets REQUEST_CODE_CAMERA find its file
        // after recreation.
        outState.putString("cameraCachePath", cameraCachePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraCachePath = savedInstanceState.getString("cameraCachePath");
    }
    String cutPath;

    final int REQUEST_CODE_PICK_IMAGE = 888;
    private boolean isGo = false;

    /**
     * isGo is stored so onSuccessResponse knows where to go after a successful save: the job-info
     * screen for the detail button, or back for the send button.
     */
    private void sendReq(boolean isGo) {
        this.isGo = isGo;

        Map<String, String> params = new HashMap<>();
        // The checks run on the displayed text, so values already loaded from the user pass even
        // when not edited in this session.
        if (TextUtils.isEmpty(txt_nick_name.getText().toString())) {
            showToast("昵称不可为空");

        } else if (TextUtils.isEmpty(txt_phone.getText().toString())) {
            showToast("联系方式不可为空");

        } else if (TextUtils.isEmpty(txt_address.getText().toString())) {
            showToast("地址不可为空");
        } else {
            // Only edited values go into params. Example: if just the contact was changed, params
            // holds only contact_way, with no region keys unless city was picked.
            if (!TextUtils.isEmpty(nickname))
                params.put("nickname", "" + nickname);
            if (!TextUtils.isEmpty(contact_way))
                params.put("contact_way", "" + contact_way);
            if (!TextUtils.isEmpty(address))
                params.put("address", "" + address);
            if (city != null) {
                params.put("province", "" + city.getProvince());
                params.put("city", "" + city.getCity());
                params.put("district", "" + city.getDistrict());
            }
            // The progress indicator is shown before either path, so the upload and the request
            // both run under it.
            mProgressDao.showProgress(mContext);

            // When a new portrait exists, it is uploaded on a background thread first. The profile
            // request is sent on the UI thread once the portrait is saved.
            if (!TextUtils.isEmpty(img_path)) {

                // upload the portrait first, then submit the profile on the UI thread
                new Thread() {
                    @Override
                    public void run() {
                        // Runs off the UI thread because uploadFile is called synchronously and
                        // its response text is returned here.
                        String info = DownloadUtil.uploadFile(new File(img_path), "http://api.example/index.php?r=api-user/user/portrait", "img");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i("==============u=======================");
                        LogUtil.i(info);
                        // If portraitSaved rejects the upload reply, the profile request is not
                        // sent.
                        if (!portraitSaved(info)) {
                            return;
                        }
                        // Moves back to the UI thread before sending the profile request, which
                        // then runs with the same params map.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sendNetRequest(url, params, PersonalInfoActivity1.this);

                            }
                        });

                    }
                }.

                        start();

            } else {
                sendNetRequest(url, params, this);
            }


        }
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i("=====================================");
        LogUtil.i(response);
        GsonUtils<UserBean> gsonUtils = new GsonUtils<>(UserBean.class, response);
        DataTemplant<UserBean> data = gsonUtils.fromJson();
        // Only error_code 200 counts as success. Any other reply, or one that fails to parse,
        // leaves the screen open.
        if (data != null && data.getError_code() == 200) {
            if (data.getData() != null) {
                // Replaces the shared user with the server's copy when one is returned. The edited
                // values are then also written onto the user captured when this screen was
                // created.
                App.user = data.getData();
            }
            if (!TextUtils.isEmpty(nickname)) {
                user.setNickname(nickname);
            }
            if (!TextUtils.isEmpty(contact_way)) {
                user.setContact_way(contact_way);
            }
            if (!TextUtils.isEmpty(address)) {
                user.setAddress(address);
            }

            // The detail button opens the job-info screen and leaves this one open; the send
            // button confirms the change and closes.
            if (isGo) {
                openActivity(JobInfoActivity.class);

            } else {
                showToast("修改成功");
                finish();
            }

        }
    }


}
