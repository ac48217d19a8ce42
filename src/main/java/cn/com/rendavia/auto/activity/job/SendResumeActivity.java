/*
 * Screen where a logged-in user fills in and submits a job resume, optionally with a cropped
 * profile photo and up to several chosen car brands. The values come from several sources: the
 * user's profile pre-fills city, phone and address, and dialogs set salary, working years and age
 * in their dismiss listeners. Brand picking goes through a shared list in CarBrandSelect, and
 * photos pass through camera or gallery, then a crop step. Each step returns through
 * onActivityResult, with request codes telling them apart. sendReq checks the fields, builds a
 * string map and posts it, as a multipart upload when img_path is set or as a plain request
 * otherwise.
 */
package cn.com.rendavia.auto.activity.job;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.CarBrandActivity;
import cn.com.rendavia.auto.activity.common.CarBrandSelect;
import cn.com.rendavia.auto.activity.common.EditTextActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.Constants;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.EditUtils;
import cn.com.rendavia.auto.utils.GetPicPathByIntent;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.UploadUtils;
import cn.com.rendavia.auto.widget.dialog.AgeDialog;
import cn.com.rendavia.auto.widget.dialog.CameraDialog;
import cn.com.rendavia.auto.widget.dialog.ListDialog;
import cn.com.rendavia.auto.widget.dialog.SalaryDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//投递简历
public class SendResumeActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * Private and never reassigned in this class, so every request sends is_hammer as 0.
     */
    private int is_hammer = 0;

    protected String url = "https://resume-api.example/index.php?r=api-user/hr/resume";
    private View layout_head;
    protected ImageView img_head;

    /**
     * Selected region sent as province, city and district codes. initView seeds it from the user
     * profile and the city picker replaces it whole.
     */
    CityBean city;

    /**
     * Brands the user picked. It is copied into CarBrandSelect's shared list before
     * CarBrandActivity opens and copied back from that list when the activity returns OK.
     */
    private List<CarAllBean.CarBrand> selectCarBrand = new ArrayList<CarAllBean.CarBrand>();
    /**
     * Set only from the salary dialog's selection, and sendReq validates this field rather than
     * txt_salary's text.
     */
    String salary = "";

    private JobBean job;

    private View layout_salary;
    private View layout_year;


    @Override
    protected void initData() {
        super.initData();
        // The logged-in user comes from the App-wide user. Without it the screen shows a toast and
        // finishes, and initView then skips wiring any views.
        user = App.user;
        if (user == null) {
            showToast("请先登录");
            finish();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布简历");
    }


    protected Button btn_send;
    protected EditText edit_name;
    protected TextView txt_age;
    protected EditText edit_experience;
    protected TextView txt_salary;
    protected EditText edit_address;
    protected EditText edit_phone;
    private UserBean user;
    private ImageView img_phone;
    protected TextView txt_city;
    private View layout_age;
    private View layout_brands;
    LinearLayout layout_brands_four;
    protected TextView txt_year;
    String year;


    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    RadioButton radio4;
    RadioButton radio5;
    RadioButton radio6;

    String age;
    CheckBox check_protocol;

    @Override
    protected void initView() {
        setContentView(R.layout.job_activity_send_resume_scoll);
        // Views and listeners are only set up for a logged-in user, because the city and contact
        // fields below dereference user.
        if (user != null) {
            layout_head = findViewById(R.id.layout_head);
            layout_head.setOnClickListener(this);
            img_head = (ImageView) findViewById(R.id.img_head);

            txt_year = (TextView) findViewById(R.id.txt_year);
            txt_salary = (TextView) findViewById(R.id.txt_salary);

            layout_salary = findViewById(R.id.layout_salary);
            layout_salary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The selection is read in the dismiss listener, so the value is taken
                    // whenever the dialog closes. An empty selection leaves both the field and the
                    // label unchanged.
                    final SalaryDialog salaryDialog = new SalaryDialog(mContext);
                    salaryDialog.builder();
                    salaryDialog.setTitle("期望工资");
                    salaryDialog.show();
                    salaryDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            salary = salaryDialog.getSelect();
                            if (!TextUtils.isEmpty(salary)) {
                                txt_salary.setText(salary);
                            }
                        }
                    });
                }
            });
            layout_year = findViewById(R.id.layout_year);
            layout_year.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Choices come from Constants.work_years. The chosen text is kept in year,
                    // which sendReq sends as working_years.
                    final ListDialog yearDialog = new ListDialog(mContext, Arrays.asList(Constants.work_years));
                    yearDialog.builder();
                    yearDialog.setTitle("工作年限");
                    yearDialog.show();
                    yearDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            year = yearDialog.getSelect();
                            if (!TextUtils.isEmpty(year)) {
                                txt_year.setText(year);
                            }
                        }
                    });
                }
            });
            // Container whose first four children setManufacturerView treats as logo ImageViews.
            layout_brands_four = (LinearLayout) findViewById(R.id.layout_brands_four);

            check_protocol = (CheckBox) findViewById(R.id.check_protocol);

            edit_name = (EditText) findViewById(R.id.edit_name);
            txt_age = (TextView) findViewById(R.id.txt_age);
            edit_experience = (EditText) findViewById(R.id.edit_experience);
            edit_address = (EditText) findViewById(R.id.edit_address);
            edit_phone = (EditText) findViewById(R.id.edit_phone);
            txt_city = (TextView) findViewById(R.id.txt_city);
            // Builds the profile's province, city and district as CityInfo values. The codes
            // become strings through concatenation, so city is non-null from here on.
            CityInfo infoProvince = new CityInfo();
            infoProvince.title = user.getProvince_label();
            infoProvince.code = "" + user.getProvince();
            CityInfo infoCity = new CityInfo();
            infoCity.title = user.getCity_label();
            infoCity.code = "" + user.getCity();
            CityInfo infoDistrict = new CityInfo();
            infoDistrict.title = user.getDistrict_label();
            infoDistrict.code = "" + user.getDistrict();

            // The CityBean takes the same shape the picker callback builds below, so sendReq reads
            // codes the same way whether or not the user changed the city.
            city = new CityBean();
            city.setProvince(infoProvince.code);
            city.setProvinceName(infoProvince.title);
            city.setDistrict(infoDistrict.code);
            city.setDistrictName(infoDistrict.title);

            city.setCityName(infoCity.title);
            city.setCity(infoCity.code);
            String cityString = infoProvince.title + " " + infoCity.title + " " + infoDistrict.title;
            txt_city.setText(cityString);

            edit_phone.setText(user.getContact_way());
            edit_address.setText(user.getAddress());

            btn_send = (Button) findViewById(R.id.btn_send);

            radio1 = (RadioButton) findViewById(R.id.radio1);
            radio2 = (RadioButton) findViewById(R.id.radio2);
            radio3 = (RadioButton) findViewById(R.id.radio3);
            radio4 = (RadioButton) findViewById(R.id.radio4);
            radio5 = (RadioButton) findViewById(R.id.radio5);
            radio6 = (RadioButton) findViewById(R.id.radio6);

            // Submitting runs the validation and request in sendReq.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendReq();
                }
            });

            layout_age = findViewById(R.id.layout_age);
            layout_age.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final AgeDialog ageDialog = new AgeDialog(mContext);
                    ageDialog.builder();
                    ageDialog.setTitle("选择年龄");
                    ageDialog.show();
                    ageDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Unlike salary and year, age is stored but sendReq re-reads it from
                            // txt_age's text, so only what is shown on screen counts.
                            age = ageDialog.getSelect();
                            if (!TextUtils.isEmpty(age)) {
                                txt_age.setText(age);
                            }
                        }
                    });
                }
            });

            layout_brands = findViewById(R.id.layout_brands);
            layout_brands.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Seeds the shared selection with the current brands so the brand screen opens
                    // with them already chosen. The result is read back under REQUEST_CAR_CODE.
                    CarBrandSelect.getSelectCarBrand().clear();
                    CarBrandSelect.getSelectCarBrand().addAll(selectCarBrand);
                    Intent intentCar = new Intent(mContext, CarBrandActivity.class);
                    startActivityForResult(intentCar, REQUEST_CAR_CODE);
                }
            });

            //设置城市选择
            txt_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed before the picker opens. Each selection replaces city
                    // with a fresh CityBean and updates the label.
                    new EditUtils().closeAllkey((Activity) mContext);
                    CityPickerUtils cityPickerUtils = new CityPickerUtils();
                    cityPickerUtils.getCity(mContext);
                    cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
                        @Override
                        public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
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
            });
        }
    }


    /**
     * Shows one logo per selected brand in the four fixed slots. For example, with 2 brands slots
     * 0 and 1 load logos and slots 2 and 3 are hidden, and with 6 brands only the first four
     * appear.
     */
    private void setManufacturerView() {
        LogUtil.i("==================selectCarBrand===============================" + selectCarBrand);
        for (int i = 0; i < 4; i++) {
            ImageView img = (ImageView) layout_brands_four.getChildAt(i);

            if (i < selectCarBrand.size()) {
                img.setVisibility(View.VISIBLE);
                GlideUtils.loadDef(mContext, selectCarBrand.get(i).getLogo(), img);
            } else {
                img.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Fills the form from an existing JobBean, shows the brand logos and relabels the send button.
     * A null job changes nothing.
     */
    private void updateData(JobBean job) {
        if (job != null) {

            setManufacturerView();

            edit_name.setText(job.getReal_name());
            txt_age.setText(job.getAge() + "");
            edit_address.setText(job.getAddress());
            edit_phone.setText(job.getPhone());

            if ("0".equals(job.getJob_grade())) {
                radio1.isChecked();
            }
            if ("1".equals(job.getJob_grade())) {
                radio2.isChecked();
            }
            if ("2".equals(job.getJob_grade())) {
                radio3.isChecked();
            }
            if ("0".equals(job.getPosition())) {
                radio4.isChecked();
            }
            if ("1".equals(job.getPosition())) {
                radio5.isChecked();
            }
            if ("2".equals(job.getPosition())) {
                radio6.isChecked();
            }
            if (job.getIs_open() == 1) {
                check_protocol.setChecked(true);
            } else {
                check_protocol.setChecked(false);
            }

            btn_send.setText("修改简历");
        }

    }

    /**
     * Reads the form, stops at the first failing check with a toast, then builds the request map.
     * The checks run in order: address, phone, name, working years, age, salary, city.
     */
    private void sendReq() {
        String real_name = edit_name.getText().toString();
        String age = txt_age.getText().toString();
        // Working years and salary come from the dialog fields, not from the labels, so they are
        // null until a dialog returns a selection.
        String working_years = year;

        String expect_salary = salary;
        String address = edit_address.getText().toString();
        String phone = edit_phone.getText().toString();

        if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入电话");
            return;
        }
        // Phone must be exactly 11 characters long. For example, "1380013800" (10 digits) is
        // rejected, and no character check is made.
        if (!TextUtils.isEmpty(phone)) {
            if (phone.length() != 11) {
                showToast("请输入正确电话格式");
                return;
            }
        }
        if (TextUtils.isEmpty(real_name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(working_years)) {
            showToast("请输入工作年限");
            return;
        }
        if (TextUtils.isEmpty(age)) {
            showToast("请输入年龄");
            return;
        }
        if (TextUtils.isEmpty(expect_salary)) {
            showToast("请输入期望工资");
            return;
        }
        // The city check after it only fails if city was never seeded, since initView always
        // assigns one for a logged-in user.
        if (city == null) {
            showToast("请选择城市");
            return;
        }

        // Each radio checked overrides the value set before it, so the last checked one in
        // radio1–radio3 decides. For example, radio2 alone gives position 2, and none checked
        // leaves 0.
        int position = 0;

        if (radio1.isChecked()) {
            position = 1;
        }
        if (radio2.isChecked()) {
            position = 2;
        }
        if (radio3.isChecked()) {
            position = 3;
        }
        // Same rule for job_grade over radio4–radio6: 1, 2 or 3 for the checked button, and 0 when
        // none is checked.
        int job_grade = 0;

        if (radio4.isChecked()) {
            job_grade = 1;
        }
        if (radio5.isChecked()) {
            job_grade = 2;
        }
        if (radio6.isChecked()) {
            job_grade = 3;
        }

        // Every value is concatenated into a string, so a missing value is sent as the text "null"
        // rather than left out.
        Map<String, String> params = new HashMap<String, String>();
        params.put("position", "" + position);
        params.put("job_grade", "" + job_grade);
        params.put("real_name", "" + real_name);
        params.put("age", "" + age);
        params.put("working_years", "" + working_years);
        params.put("expect_salary", "" + expect_salary);
        params.put("province", "" + city.getProvince());
        params.put("city", "" + city.getCity());
        params.put("district", "" + city.getDistrict());
        params.put("is_hammer", "" + is_hammer);
        params.put("address", "" + address);
        params.put("phone", "" + phone);
        if (!check_protocol.isChecked()) {
            params.put("is_open", "1");
        } else {
            params.put("is_open", "0");
        }

        params.put("experience", "" + edit_experience.getText().toString());

        // Brands are sent as a JSON array built by hand, and the key is left out when none are
        // selected. For example, ids 3 and 7 give [{"brand_id":3},{"brand_id":7}].
        if (selectCarBrand != null && selectCarBrand.size() > 0) {
            String json = "[";
            for (int i = 0; i < selectCarBrand.size(); i++) {
                json += "{\"brand_id\":" + selectCarBrand.get(i).getBrand_id() + "}";
                if (i != selectCarBrand.size() - 1) {
                    json += ",";
                }
            }
            json += "]";
            params.put("brands", "" + json);
            LogUtil.i("" + json);
        }

        // With a photo path set, the file goes up as the "photo" part together with the params.
        // Otherwise the same params go through the plain request. Both report back to this
        // activity's callbacks.
        if (!TextUtils.isEmpty(img_path)) {
            File file = new File(img_path);
            UploadUtils.uploadWithParams(mContext, url, params, "photo", file, this);
        } else {

            sendNetRequest(url, params, this);
        }


        // The progress indicator is shown after the request call, on either path.
        mProgressDao.showProgress(mContext);
    }


    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i(response);
        // Parses the body as a DataTemplant of String. Only error_code 200 shows the success
        // toast, and any other code or a null parse result shows nothing here.
        DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).fromJson();
        if (dataTemplant != null) {
            if (dataTemplant.getError_code() == 200) {
                showToast("发布成功");
            }
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        showToast("发送失败请稍后再试");
        LogUtil.i("error=" + error);
    }

    /**
     * Only the avatar row is routed through this listener. The other rows have their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_head:
                openImageDialog();
                break;
            default:
        }
    }

    /**
     * Opens the photo source dialog. The choice is read on dismiss, and a dismissal with neither
     * option selected starts nothing.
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
                    //点击照相获取图片
                    File out = new File(Environment
                            .getExternalStorageDirectory(), "cds"
                            + System.currentTimeMillis() + ".jpg");
                    // The camera writes to this timestamped file in external storage. The path is
                    // kept in cameraCachePath, and survives activity recreation through the
                    // instance-state methods, because the camera result carries no data.
                    cameraCachePath = out.getAbsolutePath();
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File file = new File(cameraCachePath);
                    Uri uri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                } else if ("相册".equals(type)) {
                    //点击相册获取图片
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    // Gallery picks return a content Intent, which onActivityResult turns into a
                    // file path.
                    intent.setType("image/*");
                    startActivityForResult(intent,
                            REQUEST_CODE_PICK_IMAGE);
                }
            }
        });

    }

    /**
     * Opens EditTextActivity with a title, starting text, line count and length limit, and returns
     * under REQUEST_EDIT.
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
     * Same as the overload above, with an extra txtType passed to the editor.
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength, int txtType) {
        Intent intent = new Intent(mContext, EditTextActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("txt", txt);
        intent.putExtra("lines", lines);
        intent.putExtra("txtType", txtType);
        intent.putExtra("maxLength", maxLength);
        startActivityForResult(intent, REQUEST_EDIT);
    }

    /**
     * Request codes that onActivityResult uses to tell the brand picker, camera, editor, gallery
     * and crop results apart.
     */
    private final int REQUEST_CAR_CODE = 102;
    final int REQUEST_CODE_CAMERA = 8888;
    final int REQUEST_EDIT = 222;
    int EDIT_ID = -1;
    final int REQUEST_CODE_PICK_IMAGE = 888;
    String cameraCachePath;

    /**
     * Keeps the pending camera output path, so a camera result arriving after recreation can still
     * find its image.
     */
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
     * Photo file that sendReq uploads. A gallery pick sets it to the picked image before cropping,
     * and a successful crop replaces it with the cropped file.
     */
    String img_path;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent
            data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so earlier state such as img_path is
        // kept.
        if (resultCode == RESULT_OK) {

            // the camera returns no data, its image is written to cameraCachePath
            if (data == null && requestCode != 8888) {
                return;
            }
            switch (requestCode) {
                case REQUEST_CAR_CODE:

                    // Replaces, rather than merges, the local list with whatever the brand screen
                    // left in the shared list.
                    selectCarBrand.clear();
                    selectCarBrand.addAll(CarBrandSelect.getSelectCarBrand());
                    setManufacturerView();
                    showToast("选择成功");
                    break;
                case REQUEST_CODE_PICK_IMAGE:
                    // If the crop later fails or is cancelled, img_path still points at the
                    // uncropped gallery image.
                    img_path = GetPicPathByIntent.getPath(SendResumeActivity.this, data);
                    startPhotoZoom(img_path);
                    break;

                // A crop result goes through sentPicToNext, which only trusts the file at cutPath,
                // not the returned Intent's contents.
                case PHOTO_REQUEST_CUT:
                    if (data != null) {
                        sentPicToNext(data);
                    }

                    break;
                // The camera image is read from the saved cameraCachePath and passed straight to
                // cropping.
                case REQUEST_CODE_CAMERA:
                    LogUtil.i("相机========" + cameraCachePath);
                    startPhotoZoom(cameraCachePath);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Output file of the most recent crop request, set in startPhotoZoom and read in
     * sentPicToNext.
     */
    String cutPath;

    /**
     * Takes the crop output by checking that the file at cutPath exists. Only then does it become
     * img_path and load as a circular avatar, and the picdata argument is not read.
     */
    private void sentPicToNext(Intent picdata) {
        LogUtil.i("cutPath========" + cutPath);
        if (!TextUtils.isEmpty(cutPath)) {

            File file = new File(cutPath);
            LogUtil.i("file.exists()========" + file.exists());
            // If the crop app wrote nothing, img_path keeps its earlier value.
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
     * Request code for the crop step, next to the other codes handled in onActivityResult.
     */
    final int PHOTO_REQUEST_CUT = 2312;

    /**
     * Starts the system crop action on an image path with a 1:1 aspect ratio, saving JPEG output
     * to a new file whose path goes into cutPath.
     */
    public void startPhotoZoom(String path) {
        LogUtil.i(path);
        Uri uri = null;
        LogUtil.i(path);

        uri = Uri.parse("file:///" + path);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // A timestamped name gives each crop its own output file, so a new crop does not overwrite
        // the file of an earlier one.
        File f = new File(Environment.getExternalStorageDirectory(), "/chedashi/cds" + System.currentTimeMillis() + ".jpg");
        cutPath = f.getAbsolutePath();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }


}
