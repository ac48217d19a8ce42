/*
 * Lets a logged-in user ask a named expert a question with up to three pictures, then pays for it
 * if the server asks for payment. The expert uid, name and price arrive as intent extras. The send
 * button uploads each chosen picture on a background thread into the pics slots; sendReq then
 * posts the text and the uploaded picture list, and handlerResponse either opens the pay screen or
 * finishes. The images list is shared by the grid adapter, the picker and preview results in
 * onActivityResult, and the upload loop, and pics is indexed in step with images. The payment
 * outcome returns through onActivityResult with PAY_REQUEST_CODE.
 */
package cn.com.rendavia.auto.module.help;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.expert.ExpertPayActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.dialog.BaseAlertDialog;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 专家站
 * */
public class HelpSendQuestionActivity extends ICBaseActivity {
    private String expert_uid;
    private String expert_name;
    private String money;
    private EditText edit_txt;
    private Button btn_send;
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    /**
     * maxCount caps the pictures offered by the picker; pics has the same three slots, one per
     * image index.
     */
    private int maxCount = 3;
    private ArrayList<String> images = new ArrayList<>();
    UploadPicBean pics[] = new UploadPicBean[3];
    private ImageView img_question_rule;

    @Override
    protected void initData() {
        expert_uid = getIntent().getStringExtra("expert_uid");
        expert_name = getIntent().getStringExtra("expert_name");
        money = ""+getIntent().getStringExtra("money");
        // Without an expert uid or name the screen finishes right away. A missing login only opens
        // the login screen on top and does not finish this one.
        if (TextUtils.isEmpty(expert_uid) || TextUtils.isEmpty(expert_name)) {
            showToast("数据错误 无expert_uid 或  expert_name");
            finish();
        }
        if (!hasLogin()) {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("向" + expert_name + "提问");
    }

    @Override
    protected void initView() {
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.help_send_question);

        TextView txt_ask_money = (TextView)findViewById(R.id.txt_ask_money);
        txt_ask_money.setText("提问花费："+money+"元");
        img_question_rule = (ImageView)findViewById(R.id.img_question_rule);
        img_question_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String rule = "提问的费用会全部给大师哦，如果超时没有收到回答，则会按照支付路径全额退款。";
                new BaseAlertDialog(mContext).builder().setMsg(rule).setSureButton("我知道了", null).show();
            }
        });


        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_txt.getText().toString().trim();
                // Only a non-empty trimmed question goes on to upload; pictures are optional.
                if (!TextUtils.isEmpty(content)){
                    boolean hasText = true;
                    boolean hasPic = false;
                    if(images != null && images.size()> 0){
                        hasPic = true;
                    }
                    if(!hasText && !hasPic){
                       showToast("请输入内容或图片");
                    }else {
                        uploadPic();   //发送请求
                    }

                } else {
                    showToast("问题不能为空");
                }
            }
        });
        grid_images = (GridView) findViewById(R.id.grid_images);
        mAdapter = new BaseAddAdapter(mContext, images, maxCount);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // maxSize is the number of free slots: two chosen images leave 3 - 2 = 1 for the
                // picker. When images is empty, any cell opens the picker. Otherwise the cell at
                // index images.size(), just past the last image, opens it, and earlier cells open
                // the preview, where images can be deleted.
                int maxSize = maxCount;
                if (images != null) {
                    maxSize = maxCount - images.size();
                }
                if (images.size() == 0) {
                    ImageSelectorActivity.start(HelpSendQuestionActivity.this, maxSize, 1, true, false, false);
                } else {
                    if (position == images.size()) {
                        ImageSelectorActivity.start(HelpSendQuestionActivity.this, maxSize, 1, true, false, false);

                    } else {
                        PreviewPictureWithDeleteActivity.startPreview(HelpSendQuestionActivity.this, images, position);
                    }
                }
            }
        });
    }

    private final int PAY_REQUEST_CODE = 234;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT=============================="+resultCode);
        LogUtil.i("==========================requestCode=============================="+requestCode);
        if (resultCode == RESULT_OK) {
            // Picker results under code 66 carry the newly chosen paths in "outputList", and these
            // are appended to images.
            if (requestCode == 66) {    //选取图片后    更新列表
                LogUtil.i("=============选图===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                LogUtil.i("images============="+images);
                if(images != null && imagesResult != null) {
                    images.addAll(imagesResult);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Preview results under code 68 carry the remaining paths in "previewList". The
            // existing list is cleared and refilled rather than replaced, so images stays the same
            // object that was passed to BaseAddAdapter.
            if (requestCode == 68) {    //预览后    更新列表
                LogUtil.i("=============预览===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
                if(imagesResult == null)
                    return ;
                if (images == null){
                    images = imagesResult;
                }else {
                    images.clear();
                    images.addAll(imagesResult);
                }
                mAdapter.notifyDataSetChanged();
                LogUtil.i("images============="+images);
            }
            // The pay screen reports success with is_buy 1; any other value leaves the question
            // screen open.
            if (requestCode == PAY_REQUEST_CODE) {    //支付完成后返回
                if (data != null) {
                    int is_buy = data.getIntExtra("is_buy", 0);
                    LogUtil.i("===================返回==============="+"is_buy======="+is_buy);
                    if (is_buy == 1){
                        showToast("提问成功");
                        finish();
                    }
                }
            }
            LogUtil.i("==========================images=============================="+images);


        }
    }

    /**
     * Runs the uploads off the UI thread, since each uploadFile call returns the server's reply as
     * a String before the loop goes on.
     */
    void uploadPic(){
        mProgressDao.showProgress(mContext);
        // Clears the results of any earlier send, so a slot that fails this time is not filled by
        // a stale picture.
        Arrays.fill(pics, null);
        new Thread(){
            @Override
            public void run() {
                for(int i=0;i<images.size();i++){
                    // Empty paths are skipped, leaving their slot null.
                    if(TextUtils.isEmpty(images.get(i)))
                        continue;
                    String info = DownloadUtil.uploadFile(new File(images.get(i)), "http://api-host.example/index.php?r=api-specialist/topic/img","img");
                    LogUtil.i("================info===================="+info);
                    DataTemplant<UploadPicBean> data = new GsonUtils<UploadPicBean>(UploadPicBean.class,info).fromJson();
                    if(data != null && data.getData() != null){
                        // The slot index matches the image index, so a failed upload leaves a null
                        // gap that sendReq skips.
                        pics[i] = (data.getData());
                    }
                }
                // sendReq reads views and sends the request, so it is posted back to the UI thread
                // once every upload has been tried.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendReq();
                    }
                });
            }
        }.start();
    }
    /**
     * Posts the question; the content is read untrimmed here, while the send button checked the
     * trimmed text.
     */
    private void sendReq() {
        String content = edit_txt.getText().toString();
        Map<String,String> params = new HashMap<>();

        params.put("content",""+content);
        params.put("expert_uid",""+expert_uid);

        String img = "";
        String json="";
        // Builds the imgs JSON array by hand from the non-null slots, with f_id written unquoted
        // and the path quoted. For example, slots {f_id 12, path a.jpg}, null, {f_id 15, path
        // b.jpg} give [{"f_id":12,"f_path":"a.jpg"},{"f_id":15,"f_path":"b.jpg"}].
        for(int i=0;i<pics.length;i++){
            if(pics[i]!= null){
                if(TextUtils.isEmpty(json)){
                    json += "{\"f_id\":"+pics[i].getF_id()+",\"f_path\":\""+pics[i].getPath()+"\"}";
                }else {
                    json +=  ",{\"f_id\":"+pics[i].getF_id()+",\"f_path\":\""+pics[i].getPath()+"\"}";
                }
            }
        }
        if(!TextUtils.isEmpty(json)){
            img = "["+json+"]";
        }
        // With no uploaded pictures the imgs parameter is left out entirely.
        if(!TextUtils.isEmpty(img)){
            params.put("imgs",img);
        }
        sendNetRequest("http://api-host.example/index.php?r=api-specialist/topic/add",params,this);
    }

    @Override
    public void handlerResponse(String json) {
        super.handlerResponse(json);
        LogUtil.i(json);
        // Success needs error_code 200. An order with is_pay "0" still has to be paid, so it goes
        // to the pay screen for a result; any other successful order is done and the screen
        // closes.
        DataTemplant<OrderBean> dataTemplant = new GsonUtils<OrderBean>(OrderBean.class,json).testFromJson();
        if( dataTemplant != null&& dataTemplant.getError_code() == 200){
            OrderBean orderBean = dataTemplant.getData();
            LogUtil.i("====================");
            if(orderBean != null && "0".equals(orderBean.getIs_pay())){                 //创建成功   去支付
                LogUtil.i("==========去支付========="+"money="+money);
                Intent intent = new Intent(mContext, ExpertPayActivity.class);
                intent.putExtra("orderBean",orderBean);
                intent.putExtra("money",money);
                startActivityForResult(intent,PAY_REQUEST_CODE);
            }else {
                showToast("发送成功");
                finish();
            }
        }else {
            showToast("发送失败");
        }
    }
}
