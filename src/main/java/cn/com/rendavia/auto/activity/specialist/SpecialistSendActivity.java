/*
 * Lets a logged-in user write a question to an expert, attach up to maxCount images and submit it.
 * Sending first uploads each selected image one by one on a worker thread, collecting the results
 * into pics by list index. Then, on the UI thread, it posts the content, expert id and an imgs
 * JSON array. A reply with an unpaid order opens ExpertPayActivity for a result. A paid result, or
 * an order already marked paid, closes the screen. images is shared between the grid adapter, the
 * result handlers and the upload thread.
 */
package cn.com.rendavia.auto.activity.specialist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;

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

public class SpecialistSendActivity extends ICBaseActivity{
    private Button btn_send;
    private EditText edit_txt;
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    private ImageView  img_question_rule;
    /**
     * Sets both the adapter's image limit and the size of pics. Slot i of pics holds the upload
     * result for images index i.
     */
    private int maxCount = 3;
    private ArrayList<String> images = new ArrayList<String>();
    UploadPicBean[] pics = new UploadPicBean[maxCount];
    private String expert_uid;
    private String expert_name;
    private String money;

    @Override
    protected void initData() {
        expert_uid = getIntent().getStringExtra("expert_uid");
        expert_name = getIntent().getStringExtra("expert_name");
        // Fixed price, passed to the pay screen with the order.
        money = "5" ;
        // finish does not return from this method, so the login check below still runs when an
        // extra is missing.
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
        // ADJUST_PAN pans the window instead of resizing it, keeping the focused text field above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.specialist_activity_send_question);

        img_question_rule = (ImageView) findViewById(R.id.img_question_rule);
        img_question_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rule = "提问的费用会全部给大师哦，如果超时没有收到回答，则会按照支付路径全额退款。";

                BaseAlertDialog baseAlertDialog = new BaseAlertDialog(mContext);
                baseAlertDialog.builder()
                        .setMsg(rule)
                        .setSureButton("我知道了",null)
                        .show();
            }
        });
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_send = (Button) findViewById(R.id.btn_send);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = edit_txt.getText().toString().trim();
                boolean hasText = false ;
                boolean hasPic = false ;
                // Text is required; images are optional.
                if (TextUtils.isEmpty(content)) {
                    showToast("问题不能为空");
                    return ;
                }
                hasText = true ;
                if (images != null && images.size() > 0) {
                    hasPic = true ;
                }

                if ( !hasText &&  !hasPic) {
                    showToast("请输入内容或图片");

                }else{
                    uploadPic();
                }
            }
        });
        grid_images = (GridView) findViewById(R.id.grid_images);
        mAdapter = new BaseAddAdapter<String>(mContext,images,maxCount);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selector is limited to the free slots. Example: with maxCount 3 and 1 image
                // chosen, it allows 2 more.
                int currentMax = maxCount ;
                if (images != null) {
                    currentMax = maxCount - images.size() ;
                }
                if (images.size() == 0) {
                    ImageSelectorActivity.start(SpecialistSendActivity.this, currentMax, 1, true, false, false);
                } else if (position == images.size()) {
                    ImageSelectorActivity.start(SpecialistSendActivity.this, currentMax, 1, true, false, false);
                } else {
                    PreviewPictureWithDeleteActivity.startPreview(SpecialistSendActivity.this,images,position);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        if (resultCode == RESULT_OK ) {
            // 选图返回
            if (requestCode == 66) {
                LogUtil.i("=============选图===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                LogUtil.i("images=============" + images);
                if (images != null && imagesResult != null) {
                    images.addAll(imagesResult);
                    mAdapter.notifyDataSetChanged();
                }

            }
            // 预览（可删除）返回
            if (requestCode == 68) {
                LogUtil.i("=============预览===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
                if (imagesResult == null) return;
                if (images == null) {
                    images = imagesResult ;
                }else{
                    images.clear();
                    images.addAll(imagesResult);
                }
                mAdapter.notifyDataSetChanged();
                LogUtil.i("images=============" + images);

            }
            // Matches the code used when opening ExpertPayActivity. is_buy 1 means the question
            // was paid and the screen closes.
            if (requestCode == PAY_REQUEST_CODE) {

                if (data != null){
                    int is_buy = data.getIntExtra("is_buy",0);
                    LogUtil.i("===================返回===============is_buy=======" + is_buy);
                    if (is_buy == 1) {
                        showToast("提问成功");
                        finish();

                    }
                }
            }

            LogUtil.i("==========================images==============================" + images);

        }

    }


    void uploadPic() {
        mProgressDao.showProgress(mContext);
        // Clears the results of any earlier attempt, so a failed upload leaves its slot null and
        // sendReq skips it.
        Arrays.fill(pics, null);
        new Thread() {
            @Override
            public void run() {
                // Uploads run one after another on this thread. Empty paths are skipped, and a
                // reply without data leaves its slot null.
                for (int i = 0; i < images.size(); i++) {
                    if (TextUtils.isEmpty(images.get(i))) {
                        continue;
                    }
                    String info = DownloadUtil.uploadFile(new File(images.get(i)),
                            "http://api.example/index.php?r=api-specialist/topic/img", "img");
                    LogUtil.i("================info====================" + info);
                    GsonUtils<UploadPicBean> gsonUtils = new GsonUtils<UploadPicBean>(UploadPicBean.class, info);
                    DataTemplant<UploadPicBean> data = gsonUtils.fromJson();
                    if (data != null && data.getData() != null) {
                        pics[i] = data.getData();
                    }
                }
                // The question is sent even if every upload failed; it then goes out without imgs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendReq();
                    }
                });
            }
        }.start();
    }

    private void sendReq() {
        // The text is sent untrimmed here, although only the trimmed text was checked to be
        // non-empty.
        String content = edit_txt.getText().toString();
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content + "");
        params.put("expert_uid", expert_uid + "");
        String json = "";
        String img = "";
        // Builds the array text by hand from the non-null slots, in index order. Example: two
        // uploads with ids 7 and 9 give [{"f_id":7,"f_path":"a.jpg"},{"f_id":9,"f_path":"b.jpg"}],
        // with f_id written unquoted.
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                if (TextUtils.isEmpty(json)) {
                    json = json + "{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\""
                            + pics[i].getPath() + "\"}";
                } else {
                    json = json + "," + "{\"f_id\":" + pics[i].getF_id()
                            + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                }
            }
        }

        if (!TextUtils.isEmpty(json)) {
            img = "[" + json + "]";
        }
        // The imgs parameter is left out entirely when no image was uploaded.
        if (!TextUtils.isEmpty(img)) {
            params.put("imgs", img);
        }

        sendNetRequest("http://api.example/index.php?r=api-specialist/topic/add", params, this);
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        GsonUtils<OrderBean> gsonUtils = new GsonUtils<OrderBean>(
                OrderBean.class, response);
        // Code 200 with is_pay "0" opens payment. Code 200 otherwise counts as sent and closes the
        // screen. Any other code or an unparsable reply shows a failure toast and keeps the screen
        // open.
        DataTemplant<OrderBean> dataTemplant = gsonUtils.testFromJson();
        if (dataTemplant != null && dataTemplant.getError_code() == 200) {
            OrderBean orderBean = dataTemplant.getData();
            LogUtil.i("====================");
            if (orderBean != null && "0".equals(orderBean.getIs_pay())) {
                LogUtil.i("==========去支付=========money="+  money);
                Intent intent = new Intent(mContext,ExpertPayActivity.class);
                intent.putExtra("orderBean",orderBean);
                intent.putExtra("money",money);
                startActivityForResult(intent,PAY_REQUEST_CODE);
            } else {
                showToast("发送成功");
                finish();
            }

        } else {
            showToast("发送失败");
        }
    }

    private final int PAY_REQUEST_CODE = 234 ;
}
