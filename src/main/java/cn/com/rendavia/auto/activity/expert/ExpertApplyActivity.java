/*
 * Collects an expert application: real name, description, price, one certification image picked
 * through ImageSelectorActivity, and a cropped head picture from the base class's image flow. The
 * send button runs checkData, which stops at the first missing value. uploadPic then uploads the
 * head and certification images one after another on a worker thread, keeping each parsed
 * UploadPicBean. sendNeed runs back on the UI thread and posts the form with both beans serialized
 * to JSON, and handlerResponse closes the activity and sets the cached user's expert value to 2 on
 * success.
 */
package cn.com.rendavia.auto.activity.expert;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.SystemImageActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExpertApplyActivity extends SystemImageActivity implements View.OnClickListener {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("专家申请");
    }

    @Override
    protected void initData() {
        super.initData();
        // Without a cached user the activity closes.
        if (App.user==null) {
            finish();
        }
    }
    private ImageView img_add;
    private Button btn_send;
    private EditText edit_real_name,edit_experts_description,edit_price;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_expert_apply);
        img_head= (ImageView) findViewById(R.id.img_head);
        layout_head=findViewById(R.id.layout_head);
        layout_head.setOnClickListener(this);

        img_add= (ImageView) findViewById(R.id.img_add);
        img_add.setOnClickListener(this);
        edit_real_name= (EditText) findViewById(R.id.edit_real_name);
        edit_experts_description= (EditText) findViewById(R.id.edit_experts_description);
        edit_price= (EditText) findViewById(R.id.edit_price);
        btn_send= (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(this);
    }
    protected ImageView img_head;
    protected View layout_head;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.layout_head:
                openImageDialog();
                break;
            case R.id.img_add:
                // The picked image comes back through onActivityResult.
                ImageSelectorActivity.start(this, 1, 1, true, false, false);
                break;
            case R.id.btn_send:
                checkData();
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i("requestCode========"+requestCode);
        LogUtil.i("resultCode========"+resultCode);
        LogUtil.i("data========"+data);
        // Only request code 66 with RESULT_OK is handled; the first path in the outputList extra
        // becomes the certification image and is previewed in img_add.
        if(resultCode == RESULT_OK && requestCode==66) {
            LogUtil.i("=============选图===========");
            ArrayList<String> images = (ArrayList<String>) data.getSerializableExtra("outputList");
            if (images!=null&&images.size()>0) {
                img_add_path = images.get(0);
               GlideUtils.loadDef(mContext,img_add_path,img_add);
            }
        }
    }
    @Override
    protected void sendPicToNext(Intent picdata) {
        LogUtil.i("cutPath========" +cutPath);
        if (!TextUtils.isEmpty(cutPath)) {
            final File file = new File(cutPath);
            LogUtil.i("file.exists()========" +file.exists());
            if(file.exists()){
               GlideUtils.loadCircle(mContext,file,img_head);
                img_head_path=cutPath;
            }
            LogUtil.i("cutPath========" +cutPath);
        }
    }
    private String img_add_path,img_head_path;
    private String real_name,experts_description,price;
    void testPicUpload(){
    }
    /**
     * Fields are checked in order and the first empty one shows its toast and stops; a filled name
     * with an empty description never reaches the price check. Only emptiness is tested, so the
     * price text is sent as typed.
     */
    private void checkData() {
        real_name=edit_real_name.getText().toString();
        if (TextUtils.isEmpty(real_name)) {
            showToast("请输入真实姓名");
            return;
        }
        experts_description=edit_experts_description.getText().toString();
        if (TextUtils.isEmpty(experts_description)) {
            showToast("请输入个人信息");
            return;
        }
        price=edit_price.getText().toString();
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价格");
            return;
        }
        if (TextUtils.isEmpty(img_add_path)) {
            showToast("请选择上传认证文件");
            return;
        }

        if (TextUtils.isEmpty(img_head_path)) {
            showToast("请选择上传头像");
            return;
        }
        uploadPic();
    }
    UploadPicBean headUploadPic,licenseUploadPic;
    /**
     * The uploads are blocking calls, so they run on a new thread, head first and certification
     * second. A reply that fails to parse leaves that bean unchanged, and sendNeed runs either
     * way.
     */
    void uploadPic(){
        mProgressDao.showProgress(mContext);
        new Thread(){
            @Override
            public void run() {
                LogUtil.i("img_head_path======="+ img_head_path);
                String info=DownloadUtil.uploadFile(new File(img_head_path), "http://server.example/index.php?r=api-specialist/default/photo", "photo");
                LogUtil.i("================info====================" + info);
                DataTemplant<UploadPicBean> data = new GsonUtils<UploadPicBean>(UploadPicBean.class, info).fromJson();
                if (data!=null&&data.getData()!=null) {
                    headUploadPic=data.getData();
                }
                LogUtil.i("img_add_path======="+ img_add_path);
                String licenseInfo = DownloadUtil.uploadFile(new File(img_add_path), "http://server.example/index.php?r=api-specialist/default/id-card-photo", "id_card_photo");
                LogUtil.i("================licenseInfo====================" + licenseInfo);
                DataTemplant<UploadPicBean> picData = new GsonUtils<UploadPicBean>(UploadPicBean.class, licenseInfo).fromJson();
                if (picData!=null&&picData.getData()!=null) {
                    licenseUploadPic=picData.getData();
                }
                // The form submit is posted back to the UI thread once both uploads have returned.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                       sendNeed();
                    }
                });
            }
        }.start();
    }
    /**
     * expert_class is always sent as 2, and each uploaded picture bean goes out as a JSON string;
     * this activity is passed as the response listener.
     */
    private void sendNeed(){
        Map<String,String> params=new HashMap<>();
        params.put("real_name", "" + real_name);
        params.put("experts_description", "" + experts_description);
        params.put("topic_price", "" + price);
        params.put("expert_class", "2");
        params.put("photo", "" + GsonUtils.singleToJson(headUploadPic));
        params.put("id_card_photo", "" + GsonUtils.singleToJson(licenseUploadPic));
        sendNetRequest("http://server.example/index.php?r=api-specialist/default/apply-android", params, this);
    }
    /**
     * Code 200 shows success, marks the cached user with expert value 2 and closes; code 400 shows
     * the server message and keeps the form open; any other reply is ignored.
     */
    @Override
    public void handlerResponse(String result) {
        LogUtil.i(result);
        DataTemplant<Object> data = new GsonUtils<Object>(Object.class, result).fromJson();
        if (data!=null&&data.getError_code()== 200) {
            showToast("申请成功，请等待审核");
            if (App.user!=null) {
                App.user.setExpert(2);
            }
            finish();
        }else if(data!=null&&data.getError_code()== 400){
            showToast(data.getError_message());
        }
    }
    @Override
    public void onErrorResponse(String result, boolean netstate) {
        // Network failures are only logged after the base handling.
        super.onErrorResponse(result, netstate);
        LogUtil.i("error=" + result);
    }
}
