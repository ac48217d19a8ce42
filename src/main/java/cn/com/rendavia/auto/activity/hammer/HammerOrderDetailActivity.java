/*
 * Loads and displays one order's details for the "orders_id" intent extra. initData reads the id
 * and calls getShow, which fetches the record and, on code 200 with data, passes it to showHammer
 * to fill the text views and the picture grid; other server codes show the message and close the
 * screen. Tapping a picture opens a preview of the same image list at the tapped position.
 * handlerResponse separately handles a reply parsed as a HammerBean, closing the screen after code
 * 200.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.adapter.BaseNoAddAdapter;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.HammerBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.dalroren.lib.previewpicture.PreviewPictureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HammerOrderDetailActivity extends ICBaseActivity
{
    private TextView txt_order_id;
    private TextView txt_car_type;
    private TextView txt_content;
    private TextView txt_salary;
    private TextView txt_order_time;
    private TextView txt_phone;
    private TextView txt_address;
    private TextView txt_company_name;
    private TextView txt_user_name;
    private TextView txt_phone_user;
    private GridView grid_images;
    private BaseNoAddAdapter mAdapter;
    private ArrayList<String> images = new ArrayList<>();
    private String orders_id;
    private HammerBean hammer;
    private View layout_company_detail;

    @Override
    protected void initData()
    {
        orders_id = getIntent().getStringExtra("orders_id");
        // The detail request needs the order id, so an empty extra shows an error toast and
        // finishes the screen.
        if (TextUtils.isEmpty(orders_id))
        {
            showToast("数据错误 无expert_uid");
            finish();
        }
        //获取信息
        getShow();
    }

    @Override
    protected void initTitleView()
    {
        super.initTitleView();
        setActTitle("订单详情");
    }

    @Override
    protected void initView()
    {
        // This class sets its own layout here, before any findViewById lookups, so the views exist
        // when they are looked up.
        setContentView(R.layout.activity_hammer_order_detail_scoll);
        grid_images = (GridView) findViewById(R.id.grid_images);
        // The adapter and the preview both use the images list itself, so showHammer fills that
        // list in place, and notifyDataSetChanged is enough to refresh the grid.
        mAdapter = new BaseNoAddAdapter<String>(mContext, images, 9);
        grid_images.setAdapter(mAdapter);
        grid_images.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                PreviewPictureActivity.startPreview(HammerOrderDetailActivity.this, images, position);
            }
        });
        txt_order_id = (TextView) findViewById(R.id.txt_order_id);
        txt_car_type = (TextView) findViewById(R.id.txt_car_type);
        txt_content = (TextView) findViewById(R.id.txt_content);
        txt_salary = (TextView) findViewById(R.id.txt_salary);
        txt_order_time = (TextView) findViewById(R.id.txt_order_time);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_address = (TextView) findViewById(R.id.txt_address);
        txt_company_name = (TextView) findViewById(R.id.txt_company_name);

        txt_user_name = (TextView) findViewById(R.id.txt_user_name);
        txt_phone_user = (TextView) findViewById(R.id.txt_phone_user);

        layout_company_detail = findViewById(R.id.layout_company_detail);

        layout_company_detail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
            }
        });
    }


    /**
     * Fetches the order detail for orders_id. Code 200 with data shows it, while 200 without data
     * only toasts and logs. Codes 400, 204 and any other code show the server's message and
     * finish. A network error toasts but keeps the screen open.
     */
    private void getShow()
    {
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        sendNetRequest("http://www.server.example/index.php?r=api-user/hammer-orders/detail", params, new NetResponseListener()
        {
            @Override
            public void onSuccessResponse(String response)
            {
                LogUtil.i(response);
                DataTemplant<HammerBean> dataTemplant = new GsonUtils<HammerBean>(HammerBean.class, response).testFromJson();
                if (dataTemplant == null)
                {
                    showToast("数据解失败");
                }
                else if (dataTemplant.getError_code() == 200)
                {
                    if (dataTemplant.getData() != null)
                    {
                        showHammer(dataTemplant.getData());
                    }
                    else
                    {
                        showToast("数据解析错？");
                        LogUtil.i("数据解析错?" + dataTemplant.getError_code());
                    }
                }
                else if (dataTemplant.getError_code() == 400)
                {
                    showToast(dataTemplant.getError_message());
                    LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
                    finish();
                }
                else if (dataTemplant.getError_code() == 204)
                {
                    showToast(dataTemplant.getError_message());
                    finish();
                    LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
                }
                else
                {
                    showToast(dataTemplant.getError_message());
                    finish();
                    LogUtil.i("未知错误码" + dataTemplant.getError_code());
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert)
            {
                showToast("网络错误，请稍后重试");
            }
        });
    }


    /**
     * Runs the base handling first, then parses the reply as a HammerBean. Code 200 toasts, logs
     * the data and closes the screen; code 400 shows the server's message. A null parse does
     * nothing further.
     */
    @Override
    public void handlerResponse(String response)
    {
        super.handlerResponse(response);
        LogUtil.i(response);
        DataTemplant<HammerBean> dataTemplant = new GsonUtils<HammerBean>(HammerBean.class, response).testFromJson();
        LogUtil.i("==========dataTemplant=======" + dataTemplant);
        if (dataTemplant != null)
        {
            if (dataTemplant.getError_code() == 200)
            {
                showToast("抢单成功");
                LogUtil.i("接单成功=" + String.valueOf(dataTemplant.getData()));
                finish();

            }
            if (dataTemplant.getError_code() == 400)
            {
                showToast(dataTemplant.getError_message());
                if (dataTemplant.getData() != null && dataTemplant.getData().getIs_quote() == 1)
                {
                }
            }
        }
    }

    /**
     * Keeps the order in the hammer field, replaces the picture list with the order's images, and
     * writes each field into its view. The numeric order number and money are turned into strings
     * by prefixing "". A null order leaves the screen unchanged.
     */
    private void showHammer(HammerBean hammer)
    {
        if (hammer != null)
        {
            this.hammer = hammer;
            if (images != null)
            {
                // Clearing before addAll keeps the grid from showing pictures left over from an
                // earlier load.
                images.clear();
                images.addAll(hammer.getImgs());
                mAdapter.notifyDataSetChanged();
            }
            txt_order_id.setText("" + hammer.getOrders_number());
            txt_car_type.setText(hammer.getCar());
            txt_content.setText(hammer.getContent());
            txt_salary.setText("" + hammer.getMoney());
            txt_order_time.setText(hammer.getDate());
            txt_phone.setText(hammer.getPhone());
            txt_address.setText(hammer.getAddress());
            txt_company_name.setText(hammer.getCompany_name());
            txt_user_name.setText(hammer.getHammer_username());
            txt_phone_user.setText(hammer.getHammer_phone());
        }
    }
}
