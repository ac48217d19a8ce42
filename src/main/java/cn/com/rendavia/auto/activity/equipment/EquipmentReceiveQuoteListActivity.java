/*
 * Shows the quotes received for one order below a header that describes the order. initData reads
 * orders_id and requests page 1. getDataTempList parses the reply, which carries both the order
 * detail and its quote list, into a DataTempList of the quotes. It fills the header from the order
 * detail once and shows or hides the header's bottom divider. headView must already be set by
 * getHeadView when a reply arrives, because the header views are looked up on it. The header's
 * finish text posts to the done endpoint with its own listener rather than this activity.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.EquipmentQuoteListBean;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EquipmentReceiveQuoteListActivity extends ICBaseRecyclerHeadActivity<PurchaseBean> {
    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("报价详情");
    }

    private String orders_id;

    @Override
    protected void initData() {
        orders_id = getIntent().getStringExtra("orders_id");
        // orders_id must be set before this call because getDataByPage sends it with the page
        // number.
        getDataByPage(1);
    }

    final int REQUEST_EDIT = 222;

    @Override
    protected CommonAdapter<PurchaseBean> getAdapter() {
        mAdapter = new CommonAdapter<PurchaseBean>(this, R.layout.equipment_item_order_quote, mList) {
            @Override
            public void convert(ViewHolder holder, final PurchaseBean purchaseBean, int position) {
                LogUtil.i(purchaseBean);
                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadDef(mContext, purchaseBean.getPortrait(), img_icon);
                // The price is shown per piece, so 12.5 becomes "12.5元/件".
                holder.setText(R.id.txt_price, purchaseBean.getPrice() + "元/件");
                holder.setText(R.id.txt_name, "" + purchaseBean.getSupplier_name());
                holder.setText(R.id.txt_address, "" + purchaseBean.getAddress());
                ImageView img_phone = holder.getView(R.id.img_phone);
                // The listener captures the final purchaseBean, so the call goes to the phone
                // number of the item bound to that row, and each rebind of a recycled row installs
                // a new listener.
                img_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CallUtils.callPhone(mContext, purchaseBean.getPhone());
                    }
                });
            }
        };
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("orders_id", "" + orders_id);
        sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/detail", params, this);
    }

    @Override
    protected DataTempList<PurchaseBean> getDataTempList(String response) {

        // The reply is one object holding the order detail and its quote list, not a plain list,
        // so it is parsed with testFromJson and repacked below.
        DataTemplant<EquipmentQuoteListBean> dataTemplant = new GsonUtils<EquipmentQuoteListBean>(EquipmentQuoteListBean.class, response).testFromJson();
        LogUtil.i("response==" + response);
        DataTempList<PurchaseBean> dataTempList = new DataTempList<>();
        // When parsing fails, an empty DataTempList is returned with no error code, page or data
        // set.
        if (dataTemplant != null) {
            dataTempList.setError_code(dataTemplant.getError_code());
            dataTempList.setPage(dataTemplant.getPage());
            // A reply without data yields an empty list rather than null.
            if (dataTemplant.getData() != null) {
                dataTempList.setData(dataTemplant.getData().getQuote_list());
            } else {
                dataTempList.setData(new ArrayList<PurchaseBean>());
            }
            LogUtil.i(dataTempList);
            // hasHead flips to true after the first fill, so later loads, including the reload in
            // onResume, leave the header as first drawn.
            if (!hasHead && dataTemplant.getData() != null) {
                initExpert(dataTemplant.getData().getOrders_detail());
                hasHead = !hasHead;
            }
            // The divider is shown while mList holds at least one entry and hidden when it is null
            // or empty.
            View view_divide_bottom = headView.findViewById(R.id.view_divide_bottom);
            if (mList != null && mList.size() > 0) {
                view_divide_bottom.setVisibility(View.VISIBLE);
            } else {
                view_divide_bottom.setVisibility(View.GONE);
            }
        }
        return dataTempList;
    }

    private TextView txt_name;
    private ImageView img_pic;
    private ImageView img_icon_question;
    private ExpertBean expert;

    @Override
    public View getHeadView() {
        // Inflated with no parent; the result is kept in headView, where getDataTempList and
        // initExpert look up the header views.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.equipment_item_order_for_quote, null);
    }

    boolean hasHead = false;

    /**
     * Fills the header from the order detail. Status 1 shows "已完成" with no click handler, and any
     * other status makes the finish text tappable to call getFinish.
     */
    void initExpert(PurchaseBean purchaseBean) {
        TextView txt_title = (TextView) headView.findViewById(R.id.txt_title);
        txt_title.setText(purchaseBean.getEquipment_name());
        TextView view1 = (TextView) headView.findViewById(R.id.txt_reply);
        TextView txt_address = (TextView) headView.findViewById(R.id.txt_address);
        txt_address.setText(purchaseBean.getAddress());
        TextView txt_count = (TextView) headView.findViewById(R.id.txt_count);
        txt_count.setText("数量" + purchaseBean.getQuantity() + "件");
        ImageView img_icon = (ImageView) headView.findViewById(R.id.img_icon);
        GlideUtils.loadDef(mContext, purchaseBean.getImg(), img_icon);

        if (purchaseBean.getStatus() == 0) {
        }
        txt_finish = (TextView) headView.findViewById(R.id.txt_finish);
        // The finish text is made visible for every status.
        txt_finish.setVisibility(View.VISIBLE);
        if (purchaseBean.getStatus() == 1) {
            txt_finish.setText("已完成");
        } else {
            txt_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getFinish();
                }
            });
        }
    }

    TextView txt_finish;

    /**
     * Posts orders_id to the done endpoint. On success it marks the header finished without
     * reading the reply, and on error it only hides the progress dialog.
     */
    public void getFinish() {
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        sendNetRequest("http://api.example/index.php?r=api-user/equipment-orders/done", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                mProgressDao.dismissProgress(mContext);
                txt_finish.setText("已完成");
                // Turning off clickability stops further taps from sending the done request again.
                txt_finish.setClickable(false);
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                mProgressDao.dismissProgress(mContext);
            }
        });

    }

    /**
     * Separates the first onResume, which follows creation directly, from later ones when the user
     * returns.
     */
    private boolean hasInit = false;

    // Reload the first page when coming back, but not on the first resume
    @Override
    protected void onResume() {
        super.onResume();
        if (!hasInit) {
            hasInit = true;
        } else {
            // Reloads page 1 on return; the header is not redrawn because hasHead is already true.
            getDataByPage(1);
        }
    }
}
