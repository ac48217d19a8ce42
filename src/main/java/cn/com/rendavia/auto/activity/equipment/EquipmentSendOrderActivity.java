/*
 * Builds and sends an equipment purchase request: the user picks a category, a region and optional
 * photos, enters a quantity and a note, and may narrow the suppliers. Category and supplier
 * selection come back through onActivityResult, the region comes from a picker callback, and the
 * photo grid is kept in step with the shared images list. Submitting runs a fixed chain: sendNeed
 * validates, uploadPic uploads each photo on a background thread, and sendNeed1 posts the form
 * back on the UI thread. handlerResponse reads the server reply and closes the screen once the
 * reply parses with data.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.bean.CityBean;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentCategoryBean;
import cn.com.rendavia.auto.bean.MyPurchaseResult;
import cn.com.rendavia.auto.bean.ShopOfferBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.StringParse;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智慧设备找货页面
 */

public class EquipmentSendOrderActivity extends ICBaseActivity implements View.OnClickListener {

    private TextView txt_send,txt_show_shop;

    /**
     * Request code for the supplier list started from txt_show_shop; it sets result routing apart
     * from REQUEST_EQUIPMENT_CATEGORY.
     */
    private final int REQUEST_SUPPLIER_CODE = 2634;

    private EditText edit_equipment_name,edit_count,edit_need;
    private TextView txt_city,txt_equipment_type;

    /**
     * The last chosen province, city and district, kept so the picker opens on them the next time
     * it is shown.
     */
    CityInfo infoProvince,infoCity,infoDistrict;
    private View layout_select_city,layout_equipment_type;

    /**
     * Stays null until a region is picked; sendNeed refuses to submit while it is null, and
     * sendNeed1 reads its codes.
     */
    CityBean city;

    /**
     * Set only from the category screen's result; both the supplier list and submission need it.
     */
    EquipmentCategoryBean equipmentCategory;

    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Photo limit passed to the adapter and used to work out how many more the selector may
     * return.
     */
    private int maxCount = 4;

    /**
     * count is filled by sendNeed and read later by sendNeed1 after the upload finishes.
     */
    String equipment_name,count;


    /**
     * Static, so the supplier picker can fill it. It is emptied when this screen starts, so a
     * later request doesn't reuse the previous selection.
     */
    public static List<ShopOfferBean> selectList = new ArrayList<>();

    //上传后的图片
    private List<UploadPicBean> pics = new ArrayList<UploadPicBean>();


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("找设备");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a login the screen hands over to LoginActivity and returns early, so the
        // supplier selection is left as it was.
        if(!hasLogin()){
            openActivity(LoginActivity.class);
            finish();
            return;
        }
        selectList.clear();
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_equipment_send);
        txt_send=(TextView) findViewById(R.id.txt_send);
        txt_send.setOnClickListener(this);

        txt_show_shop=(TextView) findViewById(R.id.txt_show_shop);
        txt_show_shop.setOnClickListener(this);

        edit_equipment_name=(EditText) findViewById(R.id.edit_equipment_name);
        edit_count=(EditText) findViewById(R.id.edit_count);
        edit_need=(EditText) findViewById(R.id.edit_need);

        txt_city=(TextView) findViewById(R.id.txt_city);
        layout_select_city=findViewById(R.id.layout_select_city);
        layout_select_city.setOnClickListener(this);

        layout_equipment_type=findViewById(R.id.layout_equipment_type);
        layout_equipment_type.setOnClickListener(this);
        txt_equipment_type=(TextView) findViewById(R.id.txt_equipment_type);

        grid_images = (GridView) findViewById(R.id.grid_images);

        mAdapter = new BaseAddAdapter(mContext, images,maxCount);//设置最大添加4个图片
        mAdapter.setSmall(80);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Remaining photo slots: with one photo already chosen, 4 - 1 = 3 can still be
                // picked.
                int maxSize = maxCount;
                if (images != null) {
                    maxSize = maxCount - images.size();
                }
                if (images.size() == 0) {
                    ImageSelectorActivity.start(EquipmentSendOrderActivity.this, maxSize, 1, true, false, false);
                } else {
                    // A position equal to the image count is the cell past the last photo and
                    // opens the selector; any lower position previews that photo with delete.
                    if (position == images.size()) {
                        ImageSelectorActivity.start(EquipmentSendOrderActivity.this, maxSize, 1, true, false, false);
                    } else {
                        PreviewPictureWithDeleteActivity.startPreview(EquipmentSendOrderActivity.this, images, position);
                    }
                }
            }
        });
    }

    /**
     * 点击事件触发
     * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_select_city:
                CityPickerUtils cityPickerUtils=new CityPickerUtils();
                // Seeds the picker with the previous selection, which is null on first use.
                cityPickerUtils.setInitCity(infoCity);
                cityPickerUtils.setInitDistrict(infoDistrict);
                cityPickerUtils.setInitProvince(infoProvince);
                cityPickerUtils.getCity(mContext);
                //设置选择地址操作监听
                cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
                    @Override
                    public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                        EquipmentSendOrderActivity.this.infoProvince=infoProvince;
                        EquipmentSendOrderActivity.this.infoCity=infoCity;
                        EquipmentSendOrderActivity.this.infoDistrict=infoDistrict;

                        // A fresh CityBean holds both codes, for the request, and titles, for
                        // display; the label joins the three titles with single spaces.
                        city=new CityBean();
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
                // The supplier list is filtered by cate_id, so it can't open before a category is
                // chosen.
                if(equipmentCategory==null){
                    showToast("请选择分类");
                    return;
                }
                Intent intentSupplier=new Intent(mContext,EquipmentSupplierListActivity.class);
                intentSupplier.putExtra("cate_id",equipmentCategory.getCate_id());
                startActivityForResult(intentSupplier,REQUEST_SUPPLIER_CODE);
                break;
            case R.id.layout_equipment_type:
                Intent equipment_type=new Intent(mContext,EquipmentCategoryActivity.class);
                startActivityForResult(equipment_type,REQUEST_EQUIPMENT_CATEGORY);
                break;
            case R.id.txt_send:
                sendNeed();
                break;
            default:
                break;
        }
    }

    private final int REQUEST_EQUIPMENT_CATEGORY = 2321;

    /**
     * 发送采购需求
     * */
    private void sendNeed1(){
        equipment_name=edit_equipment_name.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("quantity", "" + count);
        params.put("province", "" + city.getProvince());
        params.put("city", "" + city.getCity());
        params.put("district", "" + city.getDistrict());
        params.put("equipment_name", "" + equipment_name);
        params.put("district", "" + city.getDistrict());
        params.put("cate_id", "" + equipmentCategory.getCate_id());
        params.put("module_id", "" + equipmentCategory.getModule_id());
        params.put("remark",""+edit_need.getText().toString());

        // Builds a JSON array by hand from the chosen suppliers: uids 5 and 9 give
        // [{"uid":5},{"uid":9}]. With none chosen, the literal [all] is sent.
        if(selectList.size()>0){
            String supplier="[";
            for(int i=0;i<selectList.size();i++){
                supplier+="{\"uid\":"+selectList.get(i).getUid()+"}";
                if(i!=selectList.size()-1){
                    supplier+=",";
                }
            }
            supplier+="]";
            params.put("supplier",supplier);
        }else {
            params.put("supplier","[all]");
        }
        if(pics!=null){
            params.put("img",""+GsonUtils.objectToJson(pics));
        }
        sendNetRequest("http://equipment-api.example/index.php?r=api-equipment/orders/add",params,this);
    }

    /**
     * Checks run in order (category, non-empty quantity, quantity above zero, region), and the
     * first failure shows its toast and stops; only a full pass starts the upload.
     */
    private void sendNeed(){
        if(equipmentCategory==null){
            showToast("请选择分类");
            return;
        }
        count=edit_count.getText().toString();
        if(TextUtils.isEmpty(count)){
            showToast("请输入数量");
            return;
        }
        int intCount= StringParse.parseInt(count);
        if(intCount<=0){
            showToast("数量必须大于0");
            return;
        }
        if(city==null){
            showToast("请选择城市");
            return;
        }

        uploadPic();
    }

    /**
     * 上传图片
     * */
    void uploadPic(){
        mProgressDao.showProgress(mContext);
        // Cleared first so a second submit doesn't send the first attempt's uploads again.
        pics.clear();
        new Thread(){
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty(images.get(i))) {
                        String info = DownloadUtil.uploadFile(new File(images.get(i)), "http://equipment-api.example/index.php?r=api-equipment/orders/img", "img");
                        LogUtil.i("================info===================="+info);
                        DataTemplant<UploadPicBean> data=new GsonUtils<UploadPicBean>(UploadPicBean.class,info).fromJson();
                        // A reply that doesn't parse or has no data is skipped, so pics can hold
                        // fewer entries than images.
                        if(data!=null&&data.getData()!=null){
                            pics.add(data.getData());
                        }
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
        LogUtil.i("requestCode========"+requestCode);
        LogUtil.i("resultCode========"+resultCode);
        LogUtil.i("data========"+data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Shows the picked category as group title and title joined by a hyphen.
                case  REQUEST_EQUIPMENT_CATEGORY:
                    if(data!=null){
                        equipmentCategory= (EquipmentCategoryBean) data.getSerializableExtra("equipmentCategory");
                        if(equipmentCategory!=null){
                            txt_equipment_type.setText(equipmentCategory.getTitle_group()+"-"+equipmentCategory.getTitle());
                        }
                    }
                    break;
                // The selector result under outputList is appended to the current photos, so
                // earlier picks are kept.
                case 66:
                    LogUtil.i("=============选图===========");
                    ArrayList<String> imagesResult = (ArrayList<String>) data
                            .getSerializableExtra("outputList");
                    LogUtil.i("images============="+images);
                    if (images != null&&imagesResult!=null) {
                        images.addAll(imagesResult);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                // The preview result under previewList is the full list left after deletions, so
                // it replaces the contents of images rather than being added to them.
                case 68:
                    LogUtil.i("=============预览===========");
                    ArrayList<String> imagesDeleteResult = (ArrayList<String>) data
                            .getSerializableExtra("previewList");
                    if (imagesDeleteResult!=null) {
                        if(images==null){
                            images=imagesDeleteResult;
                        }else {
                            images.clear();
                            images.addAll(imagesDeleteResult);
                        }
                        mAdapter.notifyDataSetChanged();
                        LogUtil.i("images============="+images);
                    }
                    break;
            }
        }
    }

    @Override
    public void handlerResponse(String response) {
        LogUtil.i(response);
        DataTemplant<MyPurchaseResult> data=new GsonUtils<MyPurchaseResult>(MyPurchaseResult.class,response).fromJson();
        // A reply that doesn't parse or has no data leaves the screen open with no message.
        if(data!=null&&data.getData()!=null){
            // getData() is checked above before it is read.
            int count=data.getData().getSupplier_count();
            showToast("已经发送"+count+"个供应商");
            finish();
        }
    }
}
