/*
 * Lets the user write a question to one expert, made of text and images chosen from the device,
 * and submits it. The images list holds the chosen file paths and is shared with the grid adapter.
 * The picker (request 66) adds to it, and the preview screen (request 68) replaces its contents.
 * On send, uploadPic uploads each path on a worker thread into the matching slot of pics, then
 * returns to the UI thread to call sendReq. sendReq posts the text, expert_uid and an optional
 * JSON imgs array. handlerResponse then either finishes or opens ExpertPayActivity for a result,
 * which onActivityResult checks under REQUEST_CODE.
 */
package cn.com.rendavia.auto.activity.expert;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.OrderBean;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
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
 * 大师帮 发布问题
 */
public class ExpertEditActivity extends ICBaseActivity {
    private Button btn_send;
    private EditText edit_txt;
    private View layout_topic_select;
    private TextView txt_topic;
    /**
     * Limit on images, passed to the adapter and used to work out how many more the picker may
     * return.
     */
    private int maxCount = 3;
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    /**
     * Local file paths of the chosen pictures. This same list object is handed to the adapter, so
     * in-place changes followed by notifyDataSetChanged show up in the grid.
     */
    private ArrayList<String> images = new ArrayList<>();
    /**
     * Upload results, indexed like images. A slot stays null when its path is empty or the upload
     * reply does not parse to data, and sendReq skips null slots.
     */
    UploadPicBean[] pics = new UploadPicBean[3];
    private String expert_uid;
    /**
     * Price string received in the intent and forwarded unchanged to the payment screen.
     */
    private String money;

    @Override
    protected void initData() {
        expert_uid = getIntent().getStringExtra("expert_uid");
        money=getIntent().getStringExtra("money");
        // The add request needs expert_uid, so without one the screen closes.
        if (TextUtils.isEmpty(expert_uid)) {
            showToast("数据错误 无expert_uid");
            finish();
        }
        // Not logged in opens the login screen, but this activity is not finished and stays
        // underneath.
        if (!hasLogin()) {
            openActivity(LoginActivity.class);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布问题");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_master_circle_edit);
        btn_send = (Button) findViewById(R.id.btn_send);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means text made only of whitespace counts as no text. sendReq later
                // sends the untrimmed text.
                String str = edit_txt.getText().toString().trim();
                boolean is_txt = false;
                boolean is_pic = false;
                if (!TextUtils.isEmpty(str)) {
                    is_txt = true;
                }
                if (images != null && images.size() > 0) {
                    is_pic = true;
                }
                // Text alone is enough. With no images, uploadPic's loop does nothing and goes
                // straight to sendReq.
                if (is_txt || is_pic) {
                    uploadPic();
                } else {
                    showToast("请输入内容或图片");
                }
            }
        });
        layout_topic_select = findViewById(R.id.layout_topic_select);
        layout_topic_select.setVisibility(View.GONE);
        grid_images = (GridView) findViewById(R.id.grid_images);
        mAdapter = new BaseAddAdapter<>(mContext, images, maxCount);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Remaining slots. For example, with one image already chosen the picker is
                // started with 3 - 1 = 2.
                int selected = maxCount;
                if (images != null) {
                    selected = maxCount - images.size();
                }
                // With no images, any tap opens the picker. Otherwise the position just past the
                // last image opens the picker, and any other position previews that image with
                // deletion.
                if (images.size() == 0) {
                    ImageSelectorActivity.start(ExpertEditActivity.this, selected, 1, true, false, false);// 多选（可预览）
                } else {
                    if (position == images.size()) {
                        ImageSelectorActivity.start(ExpertEditActivity.this, selected, 1, true, false, false);// 多选（可预览）
                    } else {
                        PreviewPictureWithDeleteActivity.startPreview(ExpertEditActivity.this, images, position);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================返回数据==============================");
        LogUtil.i("==========================RESULT==============================" + resultCode);
        LogUtil.i("==========================requestCode==============================" + requestCode);
        // Results that are not RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            // Picker result: the returned paths are appended after the existing ones.
            if (requestCode == 66) {
                LogUtil.i("=============选图===========");
                ArrayList<String> result_list = (ArrayList<String>) data.getSerializableExtra("outputList");
                LogUtil.i("images=============" + images);
                if (images != null && result_list != null) {
                    images.addAll(result_list);
                    mAdapter.notifyDataSetChanged();
                }
            }
            // Preview result: the list after the user's deletions replaces the current contents,
            // so removed images disappear from the grid.
            if (requestCode == 68) {
                LogUtil.i("=============预览===========");
                ArrayList<String> result_list = (ArrayList<String>) data.getSerializableExtra("previewList");
                if (result_list == null) return;
                if (images == null) {
                    images = result_list;
                } else {
                    images.clear();
                    images.addAll(result_list);
                }
                mAdapter.notifyDataSetChanged();
                LogUtil.i("images=============" + images);
            }
            // Payment screen result. Only is_buy == 1 closes this screen; any other value leaves
            // the question screen open.
            if (requestCode == REQUEST_CODE) {
                if (data != null) {
                    int is_buy = data.getIntExtra("is_buy", 0);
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

    //上传图片
    void uploadPic() {
        mProgressDao.showProgress(mContext);
        // Clears results from any earlier send attempt so that old uploads are not included again.
        Arrays.fill(pics, null);
        new Thread() {
            @Override
            public void run() {
                // Uploads run one after another, each call blocking this worker thread. Keeping
                // index i aligns pics with images: for paths [a, "", c], only pics[0] and pics[2]
                // can be filled.
                for (int i = 0; i < images.size(); i++) {
                    if (!TextUtils.isEmpty(images.get(i))) {
                        String info = DownloadUtil.uploadFile(new File(images.get(i)), "http://api.example/index.php?r=api-specialist/topic/img", "img");
                        LogUtil.i("================info====================" + info);
                        GsonUtils<UploadPicBean> gsonUtils = new GsonUtils<UploadPicBean>(UploadPicBean.class, info);
                        DataTemplant<UploadPicBean> data = gsonUtils.fromJson();
                        if (data != null && data.getData() != null) {
                            pics[i] = data.getData();
                        }
                    }
                }
                //回到主线程
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sendReq();
                    }
                });
            }
        }.start();
    }

    //发送请求
    private void sendReq() {
        String content = edit_txt.getText().toString();
        Map<String, String> parmas = new HashMap<>();
        parmas.put("content", "" + content);
        parmas.put("expert_uid",""+expert_uid);
        // Builds the imgs JSON array by hand from the non-null slots. For example, two uploads
        // with f_id 5 and path p, and f_id 7 and path q, give
        // [{"f_id":5,"f_path":"p"},{"f_id":7,"f_path":"q"}].
        String str = "", str0 = "";
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                if (TextUtils.isEmpty(str0)) {
                    str0 += "{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                } else {
                    str0 += "," + "{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                }
            }
        }
        if (!TextUtils.isEmpty(str0)) {
            str = "[" + str0 + "]";
        }
        // When no upload succeeded, the imgs parameter is left out entirely.
        if (!TextUtils.isEmpty(str)) {
            parmas.put("imgs", "" + str);
        }
        String url = "http://api.example/index.php?r=api-specialist/topic/add";
        sendNetRequest(url, parmas, this);
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        GsonUtils<OrderBean> orderGson = new GsonUtils<>(OrderBean.class, response);
        DataTemplant<OrderBean> dataTemplant = orderGson.testFromJson();
        // Only error_code 200 counts as success. An is_pay of "0" on the returned order sends the
        // user to payment; any other order, or no order at all, ends the flow here.
        if (dataTemplant != null && dataTemplant.getError_code() == 200) {
            OrderBean orderBean = dataTemplant.getData();
            LogUtil.i("====================");
            if (orderBean != null && "0".equals(orderBean.getIs_pay())) {
                LogUtil.i("==========去支付=========money="+money);
                Intent intent = new Intent(mContext, ExpertPayActivity.class);
                intent.putExtra("orderBean", orderBean);
                intent.putExtra("money",money);
                // The outcome comes back to onActivityResult under REQUEST_CODE.
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                showToast("发送成功");
                finish();
            }
        } else {
            showToast("发送失败");
        }
    }

    /**
     * Request code for the payment screen, distinct from the 66 and 68 handled in
     * onActivityResult.
     */
    private final int REQUEST_CODE = 234;

}
