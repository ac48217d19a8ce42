/*
 * Shows one money record. initData takes the record's id from the intent, initView binds the text
 * views and requests the record, and the reply fills in amount, source, description, time and
 * order number. The request relies on initData having run before initView, because the id is read
 * there.
 */
package cn.com.rendavia.auto.activity.personal;

import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MoneyDetailBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyDetailActivity extends ICBaseActivity{

    /**
     * Record id from the "id" extra; it is 0 when the extra is missing, and it is sent as the "id"
     * parameter either way.
     */
    private int id;
    private TextView txt_item_description,txt_item_order_id,txt_item_time,txt_item_source,txt_item_money;

    @Override
    protected void initData() {
        super.initData();
        id = getIntent().getIntExtra("id",0);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("收益详情");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_money_detail);
        txt_item_description = (TextView)findViewById(R.id.txt_item_description);
        txt_item_order_id = (TextView)findViewById(R.id.txt_item_order_id);
        txt_item_time = (TextView)findViewById(R.id.txt_item_time);
        txt_item_source = (TextView)findViewById(R.id.txt_item_source);
        txt_item_money = (TextView)findViewById(R.id.txt_item_money);
        getMyMoneyDetail();
    }



    private void getMyMoneyDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id",""+id);
        sendNetRequest("http://api.example/index.php?r=api-user/money/detail",params,new NetResponseListener(){
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // Reply handling matches the wallet screen: only a 200 with data is displayed,
                // while a parse failure, an empty 200, a 400 or any other code shows a toast.
                DataTemplant<MoneyDetailBean> dataTemplant = new GsonUtils(MoneyDetailBean.class,response).testFromJson();
                if(dataTemplant==null){
                    showToast("数据解失败");
                    return;
                }else if(dataTemplant.getError_code()== 200){
                    if(dataTemplant.getData()!=null){
                        showMyMoney(dataTemplant.getData());
                    }else {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                    }
                }else if(dataTemplant.getError_code()== 400){
                    showToast("未找到订单数据");
                    LogUtil.i("未找到订单数据"+dataTemplant.getError_code());
                }else {
                    showToast("未知错误码"+dataTemplant.getError_code());
                    LogUtil.i("未知错误码"+dataTemplant.getError_code());
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                showToast("网络错误，请稍后重试");
            }
        });
    }

    private void showMyMoney(MoneyDetailBean data) {
        if(data!=null){
            // Any type other than 0 takes the minus branch. For example, with a money value of
            // 12.5, type 0 shows "+ 12.5" in the brown colour and type 1 shows "- 12.5" in the
            // content colour.
            if(data.getOperation_type()==0){//0收入 1支出
                txt_item_money.setTextColor(getResources().getColor(R.color.text_brown));
                txt_item_money.setText("+ "+data.getOperation_money());
            }else {
                txt_item_money.setTextColor(getResources().getColor(R.color.item_content));
                txt_item_money.setText("- "+data.getOperation_money());
            }
            // Concatenating with the empty string turns each value, numeric or not, into text for
            // setText.
            txt_item_source.setText(""+data.getSource_label());
            txt_item_description.setText(""+data.getDescription());
            txt_item_time.setText(""+data.getCreate_time());
            txt_item_order_id.setText(""+data.getOrders_number());
        }

    }
}
