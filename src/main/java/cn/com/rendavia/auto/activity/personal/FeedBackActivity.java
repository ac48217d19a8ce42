/*
 * Feedback form: the trimmed text must be non-empty before it is posted as "content" to the
 * feedback endpoint. The reply is parsed into a DataTemplant, and only error_code 200 closes the
 * screen with a thank-you toast.
 */
package cn.com.rendavia.auto.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends ICBaseActivity implements View.OnClickListener {
    protected String url = "http://api.example/index.php?r=api-feedback/default/add";
    private EditText edit_txt;
    private Button btn_next;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_personal_feedback);
        edit_txt = (EditText) findViewById(R.id.edit_txt);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("意见反馈");
    }

    /**
     * Handles the back icon and the submit button. Only btn_next is registered with this listener
     * in initView.
     */
    @Override
    public void onClick(View v) {
        LogUtil.i("点击:" + v);
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                register();
                break;
            default:
                break;
        }
    }

    /**
     * A blank entry shows a prompt and sends nothing. Otherwise the text is sent as typed, with no
     * trimming.
     */
    private void register() {
        if (checkEditIsEmpty(edit_txt)) {
            ToastUtils.showToast(this, "请输入反馈内容");
        } else {
            String content = edit_txt.getText().toString();
            Map<String, String> params = new HashMap<>();
            params.put("content", content);
            sendNetRequest(url, params, this);
        }
    }

    /**
     * 检测输入框是否为空
     */
    public boolean checkEditIsEmpty(EditText edit) {
        // Trimming first makes input of only spaces or newlines count as empty.
        return TextUtils.isEmpty(edit.getText().toString().trim());
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i("================成功==============" + response);
        DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).fromJson();
        LogUtil.i("================成功==============" + dataTemplant);
        // A response that fails to parse, or any code other than 200, leaves the screen open with
        // no message beyond what the base class shows.
        if (dataTemplant != null) {
            switch (dataTemplant.getError_code()) {
                case 200:
                    finish();
                    showToast("发送成功,我们会尽快为您处理");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Errors are only logged here on top of the base handling, and the typed text stays in place
     * so the user can submit again.
     */
    @Override
    public void onErrorResponse(String error, boolean alert) {
        super.onErrorResponse(error, alert);
        LogUtil.i("error=" + error);
    }
}
