/*
 * Lets the user submit a price quote with a remark for one order. initData fills orders_id and the
 * endpoint from the launching Intent, and offer reads both when the confirm text is tapped. offer
 * checks the price, then posts orders_id, price and remark. handlerResponse parses the reply: code
 * 200 returns RESULT_OK with status 1 to the caller and closes, and code 400 shows the server
 * message and closes.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.StringParse;

import java.util.HashMap;
import java.util.Map;

public class EquipmentOfferActivity extends ICBaseActivity {
    private EditText edit_price;
    private EditText edit_remark;
    private TextView txt_sure;
    private String orders_id;
    /**
     * Default endpoint, which initData replaces when the Intent supplies a usable "url" extra.
     */
    String url = "http://api.example/index.php?r=api-user/purchase-orders/quote";

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("报价");
    }

    @Override
    protected void initData() {
        super.initData();
        orders_id = getIntent().getStringExtra("orders_id");

        // TextUtils.isEmpty is true for both null and "", so only a non-empty extra replaces the
        // default.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("url"))){
            url = getIntent().getStringExtra("url");
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_equipment_offer);
        edit_price = (EditText) findViewById(R.id.edit_price);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        txt_sure = (TextView) findViewById(R.id.txt_sure);
        txt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offer();
            }
        });
    }

    private void offer() {
        String price = edit_price.getText().toString();
        // The blank check runs first so a blank field gets its own prompt; after that, text such
        // as "0" or "-5" is rejected and "12.5" passes.
        if (TextUtils.isEmpty(price)) {
            showToast("请输入价格");
        } else if (StringParse.parseDouble(price) <= 0) {
            showToast("价格必须大于0");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("orders_id", "" + orders_id);
            // The raw text is sent, not the parsed double, so "12.50" goes out exactly as typed.
            params.put("price", "" + edit_price.getText().toString());
            params.put("remark", "" + edit_remark.getText().toString());
            sendNetRequest(url, params, this);
            mProgressDao.showProgress(mContext);
        }
    }

    @Override
    public void onSuccessResponse(String response) {
        super.onSuccessResponse(response);
        LogUtil.i(response);
    }

    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);
        DataTemplant<String> dataTemplant = new GsonUtils<String>(String.class, response).testFromJson();
        // The null checks cover a reply that could not be parsed; any code other than 200 or 400
        // leaves the screen open with no message.
        if (dataTemplant!=null&&dataTemplant.getError_code()==200){
            showToast("报价成功");
            Intent intent = new Intent();
            intent.putExtra("status",1);
            // The status extra with RESULT_OK tells a caller that started this screen for a result
            // that the quote went through.
            setResult(RESULT_OK,intent);
            finish();
        }else if (dataTemplant!=null&&dataTemplant.getError_code()==400){
            showToast(dataTemplant.getError_message());
            finish();
        }
    }
}
