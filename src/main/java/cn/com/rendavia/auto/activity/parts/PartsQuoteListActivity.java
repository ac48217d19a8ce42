/*
 * Lists the quotes received for one purchase order, with a header showing that order's summary and
 * a finish button. getDataByPage posts the page number and order id to the quote-list endpoint.
 * getDataTempList turns the reply into the paged list the base class expects, and on the first
 * parsed reply it also fills the header from the order detail. The finish button sends a separate
 * done request with its own listener, so that reply never reaches the list parser. Results
 * carrying REQUEST_EDIT reload from page 1.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.PurchaseBean;
import cn.com.rendavia.auto.bean.QuoteBean;
import cn.com.rendavia.auto.bean.QuoteListBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.CallUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PartsQuoteListActivity extends ICBaseRecyclerHeadActivity<QuoteBean> {

    private String orders_id;
    private ExpertBean expert;
    private ImageView img_pic;
    private ImageView img_icon_question;
    private TextView txt_name;

    TextView txt_finish;


    final int REQUEST_EDIT = 222;


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("报价详情");
    }

    @Override
    protected void initData() {

        orders_id = getIntent().getStringExtra("orders_id");
        // A "0" id is treated the same as a missing one and closes the screen.
        if (TextUtils.isEmpty(orders_id) || "0".equals(orders_id)) {
            finish();
        } else {
            setHiddingListCutline(true);
            getDataByPage(1);

        }


    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only on RESULT_OK with non-null data and the REQUEST_EDIT code; any other result
        // is ignored.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_EDIT:
                    getDataByPage(1);
                    break;
            }
        }
    }

    @Override
    public View getHeadView() {
        // Also stores the inflated view in headView, which initExpert later searches for its child
        // views.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.parts_item_my_order_for_quote, null);
    }

    @Override
    protected CommonAdapter<QuoteBean> getAdapter() {
        mAdapter = new CommonAdapter<QuoteBean>(this, R.layout.parts_item_quote, mList) {
            @Override
            public void convert(ViewHolder holder, QuoteBean quoteBean, int position) {
                TextView txt_price = (TextView) holder.getView(R.id.txt_price);
                txt_price.setText("" + quoteBean.getPrice());

                TextView txt_message = (TextView) holder.getView(R.id.txt_message);
                // An empty or null remark shows the fixed placeholder text instead.
                if (!TextUtils.isEmpty(quoteBean.getRemark()))
                    txt_message.setText("" + quoteBean.getRemark());
                else
                    txt_message.setText("暂无留言");

                TextView txt_name_phone = (TextView) holder.getView(R.id.txt_name_phone);
                txt_name_phone.setText(quoteBean.getUsername() + "  " + quoteBean.getPhone());
                TextView txt_company_name = (TextView) holder.getView(R.id.txt_company_name);
                txt_company_name.setText("" + quoteBean.getSupplier_name());
                TextView txt_address = (TextView) holder.getView(R.id.txt_address);
                txt_address.setText("" + quoteBean.getAddress());
                ImageView img_phone = (ImageView) holder.getView(R.id.img_phone);
                // Each bind attaches a new listener that captures this row's quote, so a recycled
                // row dials the quote it currently shows.
                img_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CallUtils.callPhone(mContext, quoteBean.getPhone());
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
        sendNetRequest("http://parts-service.example/index.php?r=api-user/purchase-orders/quote-list", params, this);

    }


    @Override
    protected DataTempList<QuoteBean> getDataTempList(String response) {
        DataTemplant<QuoteListBean> dataTemplant = new GsonUtils(QuoteListBean.class, response).testFromJson();
        // These defaults are error code 200, total page equal to the current page, and an empty
        // list. A failed parse on page 3 therefore gives an empty "page 3 of 3" result instead of
        // null.
        DataTempList<QuoteBean> dataTempList = new DataTempList<>();
        dataTempList.setError_code(200);
        dataTempList.setPage(page);
        dataTempList.setTotal_page(page);
        dataTempList.setData(new ArrayList<>());
        LogUtil.i("response==" + response);
        if (dataTemplant != null) {
            dataTempList.setError_code(dataTemplant.getError_code());
            dataTempList.setPage(dataTemplant.getPage());
            dataTempList.setTotal_page(dataTemplant.getTotal_page());
            // Only quote_list goes into the list; orders_detail from the same reply is used for
            // the header.
            dataTempList.setData(dataTemplant.getData().getQuote_list());
            LogUtil.i(dataTempList);
            // hasHead flips to true after the first fill, so later pages and page-1 reloads never
            // rebuild the header.
            if (!hasHead) {
                initExpert(dataTemplant.getData().getOrders_detail());
                hasHead = !hasHead;
            }

        }

        return dataTempList;
    }


    /**
     * Starts false, so the first successful parse fills the header.
     */
    boolean hasHead = false;

    void initExpert(PurchaseBean purchaseBean) {

        LogUtil.i(purchaseBean.getTitle());
        TextView txt_title = (TextView) headView.findViewById(R.id.txt_title);
        // The car and title are joined with a single space, e.g. car "A4" and title "brake pads"
        // give "A4 brake pads".
        txt_title.setText(purchaseBean.getCar() + " " + purchaseBean.getTitle());
        TextView txt_reply = (TextView) headView.findViewById(R.id.txt_reply);
        TextView txt_address = (TextView) headView.findViewById(R.id.txt_address);
        txt_address.setText(purchaseBean.getAddress());
        TextView txt_time = (TextView) headView.findViewById(R.id.txt_time);
        txt_time.setText(purchaseBean.getDate());

        TextView txt_count = (TextView) headView.findViewById(R.id.txt_count);
        txt_count.setText("数量" + purchaseBean.getQuantity() + "件");


        ImageView img_icon = (ImageView) headView.findViewById(R.id.img_icon);
        Glide.with(mContext).load(purchaseBean.getImg()).into(img_icon);
        if (purchaseBean.getStatus() == 0) {

        }
        txt_finish = (TextView) headView.findViewById(R.id.txt_finish);
        // A finished order (status 1) gets only the label and no click listener; any other status
        // lets the tap send the done request.
        if (purchaseBean.getStatus() == 1) {
            txt_finish.setText("已完成");
        } else {
            txt_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFinish();
                }
            });
        }

    }

    public void getFinish() {
        // The progress dialog is shown before the request, and both callbacks dismiss it.
        mProgressDao.showProgress(mContext);
        Map<String, String> params = new HashMap<>();
        params.put("orders_id", "" + orders_id);
        // The success callback does not read the response body; any success reply marks the button
        // finished and stops further taps.
        sendNetRequest("http://parts-service.example/index.php?r=api-user/purchase-orders/done", params, new NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                mProgressDao.dismissProgress(mContext);
                txt_finish.setText("已完成");
                txt_finish.setClickable(false);
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                mProgressDao.dismissProgress(mContext);
            }
        });

    }


}
