/*
 * Composes a new forum post from text, a topic and up to nine pictures. Pressing send needs text
 * or at least one picture. uploadPic then uploads each picture path on a background thread,
 * keeping each parsed result in pics at the same index, and afterwards runs sendReq on the UI
 * thread. sendReq builds a JSON array string from the uploaded entries and posts it with the text
 * and topic id. handlerResponse finishes with RESULT_OK when the code is 200. The images list is
 * shared by the grid, the selector results and the preview-with-delete results.
 */
package cn.com.rendavia.auto.activity.mastercircle;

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
import cn.com.rendavia.auto.adapter.BaseAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.UploadPicBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.DownloadUtil;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.widget.pop.ListPopWindow;

import com.dalroren.lib.previewpicture.PreviewPictureWithDeleteActivity;
import com.yongchun.library.view.ImageSelectorActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MasterCircleEditActivity extends ICBaseActivity {
    private GridView grid_images;
    private BaseAddAdapter mAdapter;
    private Button btn_send;
    private EditText edit_txt;
    /**
     * Caps how many pictures may be picked, and sizes the pics array.
     */
    private int maxCount = 9;
    /**
     * Picked picture paths shown in the grid; they are edited in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> images = new ArrayList<>();
    private TextView txt_topic;
    /**
     * One-based topic id; the default 1 matches the first label in initTopic.
     */
    private int topicId = 1;
    private View layout_topic_select;
    /**
     * One slot per picture index, holding that picture's upload result; a slot stays null when the
     * upload fails.
     */
    UploadPicBean[] pics = new UploadPicBean[maxCount];

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发布话题");
    }


    @Override
    protected void initView() {
        setContentView(R.layout.activity_master_circle_edit);
        btn_send = (Button) findViewById(R.id.btn_send);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("=========================btn_send====发送大师圈==================================");
                // Trimmed only for this check; sendReq later reads the untrimmed text.
                String text = edit_txt.getText().toString().trim();
                boolean hasText = false;
                boolean hasPic = false;
                if (!TextUtils.isEmpty(text)) {
                    hasText = true;
                }
                if (images != null && images.size() > 0) {
                    hasPic = true;
                }
                // Either text or a picture is enough; with no pictures the upload loop does
                // nothing and the post is sent straight away.
                if (hasText || hasPic) {
                    uploadPic();
                } else {
                    showToast("请输入内容或图片");
                }
            }
        });
        layout_topic_select = findViewById(R.id.layout_topic_select);
        txt_topic = (TextView) findViewById(R.id.txt_topic);
        initTopic();
        grid_images = (GridView) findViewById(R.id.grid_images);

        mAdapter = new BaseAddAdapter(mContext, images, maxCount);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Remaining slots: with 3 pictures picked, the selector allows 6 more.
                int maxSize = maxCount;
                if (images != null) {
                    maxSize = maxCount - images.size();
                }
                if (images.size() == 0) {
                    ImageSelectorActivity.start(MasterCircleEditActivity.this, maxSize, 1, true, false, false);
                } else {
                    // A tap at index images.size(), one past the last picture, opens the selector;
                    // a tap on a picture opens the preview, where it can be deleted.
                    if (position == images.size()) {
                        ImageSelectorActivity.start(MasterCircleEditActivity.this, maxSize, 1, true, false, false);
                    } else {
                        PreviewPictureWithDeleteActivity.startPreview(MasterCircleEditActivity.this, images, position);
                    }
                }
            }
        });

    }

    /**
     * Eight fixed labels fill the popup. Both the label and its row open the popup anchored at the
     * label. Picking position 0 sets topicId to 1 and shows that label.
     */
    private void initTopic() {
        final List<String> data_list_1 = new ArrayList<>();
        data_list_1.add("咨询求助");
        data_list_1.add("学徒日记");
        data_list_1.add("工作时间");
        data_list_1.add("生活故事");
        data_list_1.add("最新活动");
        data_list_1.add("交朋友");
        data_list_1.add("大吐槽");
        data_list_1.add("聊聊车");
        final ListPopWindow morePopWindow = new ListPopWindow(this, data_list_1);
        txt_topic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.showPopupWindow(txt_topic);
            }
        });
        layout_topic_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.showPopupWindow(txt_topic);
            }
        });


        morePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                topicId = pos + 1;
                txt_topic.setText(data_list_1.get(pos));
            }
        });

    }


    /**
     * Only RESULT_OK replies are handled. The selector branch appends the paths from "outputList",
     * and the preview branch replaces the list with "previewList", which may have had pictures
     * removed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.i("==========================" + "返回数据" + "==============================");
        LogUtil.i("==========================" + "RESULT" + "==============================" + resultCode);
        LogUtil.i("==========================" + "requestCode" + "==============================" + requestCode);
        if (resultCode == RESULT_OK) {
            //选择图片返回
            if (requestCode == 66) {
                LogUtil.i("=============选图===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("outputList");
                LogUtil.i("images=============" + images);
                if (images != null && imagesResult != null) {
                    images.addAll(imagesResult);
                    mAdapter.notifyDataSetChanged();
                }
            }
            //预览（可删除）返回
            if (requestCode == 68) {
                LogUtil.i("=============预览===========");
                ArrayList<String> imagesResult = (ArrayList<String>) data.getSerializableExtra("previewList");
                if (imagesResult == null) {
                    return;
                }

                if (images == null) {
                    images = imagesResult;
                } else {
                    // Clears and refills rather than reassigning, so the list object passed to the
                    // adapter is the one that changes.
                    images.clear();
                    images.addAll(imagesResult);
                }

                mAdapter.notifyDataSetChanged();
                LogUtil.i("images=============" + images);
            }
            LogUtil.i("==========================" + "images" + "==============================" + images);


        }
    }


    /**
     * Shows progress, then resets pics so results from an earlier attempt are not resent. The
     * thread skips empty paths and uploads the rest one by one. A reply that fails to parse leaves
     * that slot null, so the picture is left out of the post. sendReq then runs on the UI thread
     * because it reads views and starts a request.
     */
    void uploadPic() {
        mProgressDao.showProgress(mContext);
        pics = new UploadPicBean[maxCount];
        new Thread() {
            @Override
            public void run() {
                for (int i = 0; i < images.size(); i++) {
                    if (TextUtils.isEmpty(images.get(i))) {
                        LogUtil.i("================图片为空====================");
                    } else {
                        LogUtil.i("===============上传=图片====================");
                        String info = DownloadUtil.uploadFile(new File(images.get(i)), "http://api.example/index.php?r=api-forum/default/img", "img");
                        LogUtil.i("================info======" + "==============" + info);
                        DataTemplant<UploadPicBean> data = new GsonUtils<>(UploadPicBean.class, info).fromJson();
                        if (data != null && data.getData() != null) {
                            pics[i] = data.getData();
                        }
                    }
                }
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
     * Example: uploads with f_id 5 and path a, and f_id 7 and path b, give
     * [{"f_id":5,"f_path":"a"},{"f_id":7,"f_path":"b"}]. When no slot is filled, imgs is left out
     * of the request.
     */
    private void sendReq() {
        String content = edit_txt.getText().toString();
        Map<String, String> params = new HashMap<>();
        params.put("content", "" + content);
        params.put("cid", "" + topicId);
        String img = "";
        String json = "";
        for (int i = 0; i < pics.length; i++) {
            if (pics[i] != null) {
                // The first entry goes in without a leading comma; later ones are preceded by one.
                if (TextUtils.isEmpty(json)) {
                    json = json + "{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                } else {
                    json = json + ",{\"f_id\":" + pics[i].getF_id() + ",\"f_path\":\"" + pics[i].getPath() + "\"}";
                }
            }
        }
        if (!TextUtils.isEmpty(json)) {
            img = "[" + json + "]";
        }
        if (!TextUtils.isEmpty(img)) {
            params.put("imgs", img);
        }
        sendNetRequest("http://api.example/index.php?r=api-forum/default/add", params, this);
    }

    /**
     * Calls the inherited handling first. A code of 200 returns RESULT_OK with an empty intent and
     * closes the editor. Any other result shows a toast and keeps the draft so the user can send
     * again.
     */
    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        DataTemplant<String> dataTemplant = new GsonUtils<>(String.class, response).testFromJson();
        if (dataTemplant != null && dataTemplant.getError_code() == 200) {
            Intent data = new Intent();
            setResult(RESULT_OK,data);
            showToast("发送成功");

            finish();
        } else {
            showToast("发送失败");
        }
    }
}
