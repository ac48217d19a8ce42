/*
 * Screen for filling in a recruitment posting and sending it to the backend. initData sends users
 * who are not logged in to the login screen, and initView wires the pickers: a salary dialog, a
 * headcount list, a city picker that fills a CityBean, and a brand screen. Brands are passed to
 * and from the brand screen through the shared CarBrandSelect list. sendReq checks the fields in a
 * fixed order, builds a parameter map with numeric codes from the radio buttons and a JSON brand
 * array, and posts it. onActivityResult copies the returned brands and shows up to four logos, and
 * onSuccessResponse closes the screen once the backend reports success.
 */
package cn.com.rendavia.auto.activity.job;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.common.CarBrandActivity;
import cn.com.rendavia.auto.activity.common.CarBrandSelect;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.EditUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.dialog.ListDialog;
import cn.com.rendavia.auto.widget.dialog.SalaryDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发布招聘
 */
public class SendRecruitActivity extends ICBaseActivity {
    /**
     * Endpoint that sendReq posts the parameter map to.
     */
    protected String url = "http://app-backend.example/index.php?r=api-user/hr/recruit";
    private JobBean job;
    protected Button btn_send;
    protected EditText edit_phone;
    protected EditText edit_company_name;
    protected EditText edit_address;
    protected EditText edit_experience;
    protected TextView txt_salary;
    protected TextView txt_count;
    protected TextView txt_city;
    private View layout_salary;
    private View layout_count;
    private View layout_brands;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    RadioButton radio4;
    RadioButton radio5;
    RadioButton radio6;
    LinearLayout layout_brands_four;
    /**
     * Overwritten by every salary dialog dismiss with whatever getSelect returns; sendReq checks
     * this field, not the label text.
     */
    String salary = "";

    @Override
    protected void initData() {
        super.initData();
        // finish only schedules the close, so the rest of the method still runs and user is
        // assigned even when not logged in.
        if (!hasLogin()) {
            showToast("请先登录");
            openActivity(LoginActivity.class);
            finish();
        }
        user = App.user;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布招聘");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.job_activity_send_recruit);
        txt_salary = (TextView) findViewById(R.id.txt_salary);
        layout_salary = (View) findViewById(R.id.layout_salary);
        layout_salary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SalaryDialog salaryDialog = new SalaryDialog(mContext);
                salaryDialog.builder();
                salaryDialog.setTitle("期望工资");
                salaryDialog.show();
                salaryDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The field takes the selection even when it is empty, but the label only
                        // changes for a non-empty value.
                        salary = salaryDialog.getSelect();
                        if (!TextUtils.isEmpty(salary)) {
                            txt_salary.setText(salary);
                        }
                    }
                });
            }
        });
        txt_count = (TextView) findViewById(R.id.txt_count);
        layout_count = (View) findViewById(R.id.layout_count);
        layout_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> list = new ArrayList<>();
                // Fills the options "1" through "10"; the bound is exclusive, so 11 is not
                // offered.
                for (int i = 1; i < 11; i++) {
                    list.add("" + i);
                }
                final ListDialog salaryDialog = new ListDialog(mContext, list);
                salaryDialog.builder();
                salaryDialog.setTitle("招聘人数");
                salaryDialog.show();
                salaryDialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // An empty selection, such as a dismiss without choosing, leaves the
                        // previous headcount on the label.
                        String count = salaryDialog.getSelect();
                        if (!TextUtils.isEmpty(count)) {
                            txt_count.setText(count);
                        }
                    }
                });
            }
        });
        edit_experience = (EditText) findViewById(R.id.edit_experience);
        edit_address = (EditText) findViewById(R.id.edit_address);
        edit_company_name = (EditText) findViewById(R.id.edit_company_name);
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        btn_send = (Button) findViewById(R.id.btn_send);
        txt_city = (TextView) findViewById(R.id.txt_city);
        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio3 = (RadioButton) findViewById(R.id.radio3);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        radio5 = (RadioButton) findViewById(R.id.radio5);
        radio6 = (RadioButton) findViewById(R.id.radio6);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReq();
            }
        });

        txt_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new EditUtils().closeAllkey((Activity) mContext);
                CityPickerUtils cityPickerUtils = new CityPickerUtils();
                cityPickerUtils.getCity(mContext);
                cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                        // Each pick replaces the whole CityBean. The codes go into the request and
                        // the titles only into the label, joined by single spaces as province,
                        // city and district.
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
        layout_brands_four = (LinearLayout) findViewById(R.id.layout_brands_four);
        layout_brands = (View) findViewById(R.id.layout_brands);
        layout_brands.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the shared list with the current choice so the brand screen opens with it;
                // the same list carries the new choice back to onActivityResult.
                CarBrandSelect.getSelectCarBrand().clear();
                CarBrandSelect.getSelectCarBrand().addAll(selectCarBrand);
                Intent intentCar = new Intent(mContext, CarBrandActivity.class);
                startActivityForResult(intentCar, REQUEST_CAR_CODE);
            }
        });
    }

    /**
     * Checks run in a fixed order: company name, address, phone, headcount, salary, city. The
     * first missing one shows its toast, and nothing is sent until all pass.
     */
    private void sendReq() {
        String quantity = txt_count.getText().toString();
        String salary = this.salary;
        String address = edit_address.getText().toString();
        String phone = edit_phone.getText().toString();
        String company_name = edit_company_name.getText().toString();
        if (TextUtils.isEmpty(company_name)) {
            showToast("请输入公司名称");
        } else if (TextUtils.isEmpty(address)) {
            showToast("请输入地址");
        } else if (TextUtils.isEmpty(phone)) {
            showToast("请输入电话");
        } else if (TextUtils.isEmpty(quantity)) {
            showToast("请输入招聘人数");
        } else if (TextUtils.isEmpty(salary)) {
            showToast("请输入工资");
        } else if (city == null) {
            showToast("请选择城市");
        } else {
            // Zero means no option was checked. The checks run in sequence, so if several were
            // checked the last one wins; radio3 gives 3 even when radio1 is also checked.
            // job_grade below follows the same rule with radio4 to radio6.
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
            Map<String, String> params = new HashMap<>();
            params.put("position", "" + position);
            params.put("job_grade", "" + job_grade);
            // Headcount comes from the label text, which the count dialog only ever sets to "1"
            // through "10".
            params.put("quantity", "" + quantity);
            params.put("salary", "" + salary);
            params.put("province", "" + city.getProvince());
            params.put("city", "" + city.getCity());
            params.put("district", "" + city.getDistrict());
            params.put("company_name", "" + company_name);
            params.put("address", "" + address);
            params.put("phone", "" + phone);
            // Always sent as 1; no control on this screen changes it.
            params.put("is_open", "" + 1);
            params.put("experience", "" + edit_experience.getText().toString());
            // The brands key is left out when nothing is selected. With ids 5 and 9 the loop
            // builds [{"brand_id":5},{"brand_id":9}], and the comma is skipped after the last
            // entry. Ids are written without quotes.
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
                LogUtil.i(json);
            }

            // The progress indicator is shown after the request is dispatched.
            sendNetRequest(url, params, this);
            mProgressDao.showProgress(mContext);
        }
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i(response);
        // Only error_code 200 shows the toast and closes the screen. Any other code, or a response
        // that fails to parse, leaves the form open with no message from this method.
        DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).fromJson();
        if (dataTemplant != null && dataTemplant.getError_code() == 200) {
            showToast("发布成功");
            finish();
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error=" + error);
    }

    /**
     * Children of layout_brands_four are treated as ImageViews, and only the first four are used.
     * With two brands, images 0 and 1 show logos and images 2 and 3 are hidden. Brands past the
     * fourth get no icon, but sendReq still sends all of them.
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

    UserBean user;
    CityBean city;
    private List<CarAllBean.CarBrand> selectCarBrand = new ArrayList<>();
    /**
     * Matched in onActivityResult to know that a result came from the brand screen.
     */
    private final int REQUEST_CAR_CODE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a cancel, or a result with no Intent, the earlier brand choice stays unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAR_CODE:
                // Clearing first makes the shared list replace the old choice instead of adding to
                // it.
                selectCarBrand.clear();
                selectCarBrand.addAll(CarBrandSelect.getSelectCarBrand());
                //设置汽车品牌图标
                setManufacturerView();
                showToast("选择成功");
                break;
        }
    }


}
