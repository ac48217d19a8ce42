/*
 * Wallet screen that fetches the balance and earnings amounts, shows them, and opens the detail,
 * recharge and withdraw screens from there. getMyMoney runs once from initView and again on every
 * onResume once hasInit is set, so the amounts are refetched when the user comes back to this
 * screen. The fetched bean is kept in myMoneyBean. The recharge and withdraw entries pass its
 * balance along, so they do nothing until a fetch has succeeded.
 */
package cn.com.rendavia.auto.activity.personal;

import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MyMoneyBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import java.util.HashMap;
import java.util.Map;

public class MyMoneyActivity extends ICBaseActivity implements View.OnClickListener{
    private View layout_balance,layout_earningse;
    private TextView txt_balance_money;
    private TextView txt_earnings_money;
    private View layout_money_add,layout_money_delete,layout_money_bao,layout_money_set;

    /**
     * Last successfully fetched wallet data; it stays null until a 200 reply with data arrives.
     */
    private MyMoneyBean myMoneyBean;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("钱包");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_money);
        txt_balance_money = (TextView)findViewById(R.id.txt_balance_money);
        txt_earnings_money = (TextView)findViewById(R.id.txt_earnings_money);
        layout_money_add = findViewById(R.id.layout_money_add);
        layout_money_delete = findViewById(R.id.layout_money_delete);
        layout_money_bao = findViewById(R.id.layout_money_bao);
        layout_money_set = findViewById(R.id.layout_money_set);
        layout_money_add.setOnClickListener(this);
        layout_money_delete.setOnClickListener(this);
        layout_money_bao.setOnClickListener(this);
        layout_money_set.setOnClickListener(this);

        layout_balance = findViewById(R.id.layout_balance);
        layout_earningse = findViewById(R.id.layout_earningse);
        layout_balance.setOnClickListener(this);
        layout_earningse.setOnClickListener(this);

        getMyMoney();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.layout_balance:
                // Both entries open MoneyBalanceActivity: is_balance 0 selects its three-tab list
                // and 1 its four-tab list.
                openActivity(MoneyBalanceActivity.class,"is_balance",0);
                break;
            case R.id.layout_earningse:
                openActivity(MoneyBalanceActivity.class,"is_balance",1);
                break;
            case R.id.layout_money_add:
                // Taps before the first successful fetch are ignored, since there is no balance to
                // pass yet.
                if (myMoneyBean != null) {
                    openActivity(RechargeActivity.class,"balance_money",myMoneyBean.getBalance_money());
                }
                break;
            case R.id.layout_money_delete:
                if (myMoneyBean != null) {
                    openActivity(WithdrawActivity.class, "balance_money", myMoneyBean.getBalance_money());
                }
                break;
        }
    }



    private void getMyMoney() {
        Map<String, String> params = new HashMap<>();
        sendNetRequest("http://api.example/index.php?r=api-user/money",params,new NetResponseListener(){
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                // Replies are handled by error_code. A parse failure, a 200 without data, a 400
                // and any other code each show their own toast; only a 200 with data updates the
                // screen.
                DataTemplant<MyMoneyBean> dataTemplant = new GsonUtils(MyMoneyBean
                        .class,response).testFromJson();
                if(dataTemplant==null){
                    showToast("数据解失败");
                    return;
                }else if(dataTemplant.getError_code()==200){
                    if(dataTemplant.getData()!=null){
                        showMyMoney(dataTemplant.getData());
                    }else {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?"+dataTemplant.getError_code());
                    }
                }else if(dataTemplant.getError_code()==400){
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
    private double price =0;
    /**
     * Stores the bean for later clicks and prefixes both amounts with the yuan sign.
     */
    private void showMyMoney(MyMoneyBean data){
        if(data!=null){
            myMoneyBean = data;
            LogUtil.i("======= data.getBalance_money()=============="+data.getBalance_money());
            txt_balance_money.setText("¥"+data.getBalance_money());
            txt_earnings_money.setText("¥"+data.getEarnings_money());
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refetches only once hasInit is set, so coming back to the wallet shows current amounts.
        if (hasInit) {
            getMyMoney();
            LogUtil.i(" 获取最新");
        }
    }
}
