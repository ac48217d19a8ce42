/*
 * Lets the user write a comment on the article whose id arrives as the "aid" string extra. The
 * title bar's send button checks for a user and then calls sendReq, which posts the text only when
 * it is non-empty. On code 200, handlerResponse returns RESULT_OK with success 1 and the sent
 * text, then closes; any other code shows a failure toast and keeps the screen open.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ArticleReplyActivity extends ICBaseActivity {
    private EditText edit_txt;
    private String aid;
    /**
     * Holds the text of the last request sent, so handlerResponse can return exactly what was
     * posted.
     */
    private String content;

    @Override
    protected void initData() {
        super.initData();
        if(getIntent() != null) {
            aid = getIntent().getStringExtra("aid");
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("发评论");
        setActRightBtn("发送", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasLogin()) {
                    openActivity(LoginActivity.class);
                    return;
                }
                sendReq();
            }
        });
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_article_reply);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
    }

    /**
     * 发送评论
     */
    private void sendReq() {
        String content = edit_txt.getText().toString();
        // Empty text shows a toast and sends no request.
        if(TextUtils.isEmpty(content)){
            showToast("内容不能为空");
        }else {
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", ""+content);
            // The text is stored only when a request is actually sent.
            this.content = content;
            params.put("aid", "" + aid);
            sendNetRequest("http://api.example/index.php?r=api-article/comment/add", params, this);
        }
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        // Only the error code of the parsed response is read here.
        DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class,response).testFromJson();
        if(dataTemplant.getError_code() == 200) {
            Intent data = new Intent();
            data.putExtra("success",1);
            data.putExtra("content", content);
            // The result is set before finish so the caller receives the success flag and the
            // text.
            setResult(RESULT_OK, data);
            showToast("发送成功");
            finish();
        } else {
            showToast("发送失败");
        }
    }
}
