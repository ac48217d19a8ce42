/*
 * Edits the logged-in user's job profile: a position choice, a job grade choice, company name,
 * years of experience and a set of brands shown as up to four logos. initView fills every field
 * from App.user. Text fields are edited in EditTextActivity and brands in CarBrandActivity, both
 * through startActivityForResult, and onActivityResult writes the results back. The brand list
 * goes to and from the picker through the shared CarBrandSelect list. Pressing send posts every
 * field in one request, and a 200 reply replaces App.user and closes the screen.
 */
package cn.com.rendavia.auto.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import cn.com.rendavia.auto.bean.BrandBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UserBean;
import cn.com.rendavia.auto.data.CarAllBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobInfoActivity extends ICBaseActivity implements View.OnClickListener {

    /**
     * Endpoint that sendReq posts the whole profile update to.
     */
    protected  String url = "http://api.example/index.php?r=api-user/user/info";

    private RadioButton radio1,radio2,radio3,radio4,radio5,radio6;
    private TextView txt_company_name;
    private Button btn_send;
    private TextView txt_experience_years;
    private View layout_company_name,layout_experience;
    LinearLayout layout_brands_four;
    /**
     * Working brand selection: seeded from App.user, replaced by the picker's result, drawn by
     * setManufacturerView and serialized by sendReq.
     */
    private List<CarAllBean.CarBrand> selectCarBrand = new ArrayList<>();
    int selectBrandID;
    /**
     * Records which text field the open editor belongs to: 1 for company name, 2 for experience.
     * onClick sets it before launching EditTextActivity, and onActivityResult reads it to route
     * the returned text; while it is 0 the returned text is dropped.
     */
    private int index=0;
    CarAllBean.Car car;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("职业信息");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_job_info);
        txt_company_name = (TextView)findViewById(R.id.txt_company_name);
        txt_experience_years = (TextView)findViewById(R.id.txt_experience_years);
        layout_brands_four = (LinearLayout)findViewById(R.id.layout_brands_four);
        layout_company_name = findViewById(R.id.layout_company_name);
        layout_experience = findViewById(R.id.layout_experience);
        layout_brands_four.setOnClickListener(this);
        layout_company_name.setOnClickListener(this);
        layout_experience.setOnClickListener(this);


        radio1 = (RadioButton)findViewById(R.id.radio1);
        radio2 = (RadioButton)findViewById(R.id.radio2);
        radio3 = (RadioButton)findViewById(R.id.radio3);
        radio4 = (RadioButton)findViewById(R.id.radio4);
        radio5 = (RadioButton)findViewById(R.id.radio5);
        radio6 = (RadioButton)findViewById(R.id.radio6);
        btn_send = (Button)findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
        // With no user there is nothing to prefill, so the screen closes and the rest of setup is
        // skipped.
        if (App.user==null) {
            finish();
        }else {
            // Position 1, 2 or 3 checks radio1, radio2 or radio3; any other value leaves the group
            // unchecked, which sendReq then sends back as 0.
            int position = App.user.getPosition();
            LogUtil.i("position==================" + position);
            if (position == 1) {
                radio1.setChecked(true);
            } else if (position == 2) {
                radio2.setChecked(true);
            }
            if (position == 3) {
                radio3.setChecked(true);
            }

            // Job grade maps the same way onto radio4 to radio6.
            int job_grade = App.user.getJob_grade();
            LogUtil.i("job_grade==================" + job_grade);
            if (job_grade == 1) {
                radio4.setChecked(true);
            } else if (job_grade == 2) {
                radio5.setChecked(true);
            }
            if (job_grade == 3) {
                radio6.setChecked(true);
            }
            setText(App.user.getCompany_name(), txt_company_name);
            // The appended suffix makes this string never empty, even when experience is 0 ("0年"),
            // so setText always sets text here and never falls back to the hint.
            setText(App.user.getExperience_years() + "年", txt_experience_years);

            List<BrandBean> brandList = App.user.getBrands();
            if (brandList != null && brandList.size() > 0) {
                selectCarBrand.clear();
                // Each BrandBean is copied into a CarBrand with its logo, title and brand_id;
                // CarBrand is an inner class, so each copy needs an enclosing CarAllBean instance.
                for (int i = 0; i < brandList.size(); i++) {
                    CarAllBean carAll = new CarAllBean();
                    CarAllBean.CarBrand carBean = carAll.new CarBrand();
                    carBean.setLogo(brandList.get(i).getLogo());
                    carBean.setTitle(brandList.get(i).getTitle());
                    carBean.setBrand_id(brandList.get(i).getBrand_id());
                    selectCarBrand.add(carBean);
                }
                setManufacturerView();
            }
        }


    }

    /**
     * Shows the first four selected brands in the first four children of layout_brands_four, which
     * must be ImageViews, and hides the rest. With two brands, children 0 and 1 load their logos
     * and children 2 and 3 become GONE; brands past the fourth are not drawn, but sendReq still
     * sends them.
     */
    private void setManufacturerView() {
        LogUtil.i("=================="+"selectCarBrand==============================="+selectCarBrand);
        for(int i=0;i<4;i++){
            ImageView img = (ImageView) layout_brands_four.getChildAt(i);
            if(i<selectCarBrand.size()){
                img.setVisibility(View.VISIBLE);
                GlideUtils.loadDef(mContext, selectCarBrand.get(i).getLogo(),img);
            }else {
                img.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_send:
                sendReq();
                break;
            case R.id.layout_brands_four:
                // The picker reads and writes the shared CarBrandSelect list, so that list is
                // reset to the current selection first; onActivityResult copies it back under
                // REQUEST_CAR_CODE.
                CarBrandSelect.getSelectCarBrand().clear();
                CarBrandSelect.getSelectCarBrand().addAll(selectCarBrand);
                Intent intentCar = new Intent(mContext,CarBrandActivity.class);
                startActivityForResult(intentCar,REQUEST_CAR_CODE);
                break;
            case R.id.layout_experience:
                index=2;
                // Experience editor: numeric input (txtType 1) with no length limit, prefilled
                // with the text as displayed.
                openEditActivity("修改修车经验",txt_experience_years.getText().toString(),0,0,1);
                break;
            case R.id.layout_company_name:
                index=1;
                // Company editor: single-line text limited to 30 characters.
                openEditActivity("修改公司名称",txt_company_name.getText().toString(),0,30,0);
                break;
        }
    }

    /**
     * Each unchecked radio group sends 0. Experience is sent without the "年" suffix, so "5年"
     * is sent as "5".
     */
    private void sendReq() {
        String experience_years = txt_experience_years.getText().toString().replace("年", "");
        String company_name = txt_company_name.getText().toString();
        int position = 0;
        // Each group is checked in order, so if more than one radio in a group were checked, the
        // later one would win.
        if(radio1.isChecked()){
            position =1;
        }if(radio2.isChecked()){
            position =2;
        }if(radio3.isChecked()){
            position =3;
        }
        int job_grade = 0;
        if(radio4.isChecked()){
            job_grade =1;
        }if(radio5.isChecked()){
            job_grade =2;
        }if(radio6.isChecked()){
            job_grade =3;
        }
        Map<String, String> params = new HashMap();
        params.put("position",""+position);
        params.put("job_grade",""+job_grade);
        params.put("experience_years",""+experience_years);
        params.put("company_name",""+company_name);
        // Brands are sent as a hand-built JSON array of ids, with a comma after every item but the
        // last. For example, ids 5 and 9 give [{"brand_id":5},{"brand_id":9}]. With no brands the
        // key is left out.
        if(selectCarBrand!=null && selectCarBrand.size() > 0) {
            String json = "[";
            for (int i = 0; i < selectCarBrand.size(); i++) {
                json +="{\"brand_id\":"+ selectCarBrand.get(i).getBrand_id()+"}";
                if(i!= selectCarBrand.size()-1){
                    json +=",";
                }
            }
            json+= "]";
            params.put("brands", ""+json);
            LogUtil.i(json);
        }
        sendNetRequest(url, params, this);
        mProgressDao.showProgress(mContext);
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i(response);
        // Only error_code 200 counts as success: it shows a toast, replaces App.user when the
        // reply carries data, and closes the screen. A failed parse or any other code leaves the
        // screen open, with nothing more done in this method.
        DataTemplant<UserBean> dataTemplant =  new GsonUtils(UserBean.class, response).fromJson();
        if (dataTemplant != null) {
            if (dataTemplant.getError_code() == 200) {
                showToast("修改成功");
                if(dataTemplant.getData()!=null){
                    App.user = dataTemplant.getData();
                }
                finish();
            }
        }
    }

    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error="+error);
    }

    /**
     * Request codes that let onActivityResult tell the brand picker's result apart from the text
     * editor's.
     */
    private final int  REQUEST_CAR_CODE = 102;
    final int  REQUEST_EDIT = 222;
    /**
     * Packs the editor settings into extras; the edited value comes back in the result's "txt"
     * extra.
     */
    private void openEditActivity(String title, String txt, int lines, int maxLength, int txtType) {
        Intent intent = new Intent(mContext,EditTextActivity.class);
        intent.putExtra("title",title);//标题
        intent.putExtra("txt",txt);//默认文本
        intent.putExtra("txtType",txtType);//0-单行文本，1-数字，2-电话
        intent.putExtra("lines",lines);//行数
        intent.putExtra("maxLength",maxLength);//最大字数限制0为没限制
        startActivityForResult(intent,REQUEST_EDIT);
    }

    int EDIT_ID = -1;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, so the fields keep their current
        // values.
        if(resultCode== Activity.RESULT_OK&&data!=null) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    String txt = data.getStringExtra("txt");
                    switch (index){
                        case 1:
                            setText(txt,txt_company_name);
                            break;
                        case 2:
                            // The suffix is put back so the display matches initView and sendReq
                            // can strip it again: "7" shows as "7年" and is sent as "7".
                            setText(txt+"年",txt_experience_years);
                            break;
                    }
                    break;
                case REQUEST_CAR_CODE:
                    selectCarBrand.clear();
                    // Replaces the selection with the picker's final list rather than merging the
                    // two, then redraws the logos.
                    selectCarBrand.addAll(CarBrandSelect.getSelectCarBrand());
                    setManufacturerView();
                    showToast("选择成功");
                    break;
            }
        }
    }
    /**
     * Empty or null text only sets the hint and leaves any existing text in place, so clearing a
     * field in the editor keeps its old value on screen.
     */
    private void setText(String text,TextView txt) {
        if(TextUtils.isEmpty(text)){
            txt.setHint("未设置");
        }else {
            txt.setText(text);
        }
    }
}
