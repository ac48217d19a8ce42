/*
 * Shows the user's message list, loaded from the server page by page through getDataByPage.
 * getDataTempList flattens the server's message groups into one list of MessageBean, stamping each
 * group's title on its first message so the row layout shows a header there. Tapping a row asks
 * the server to mark the message read and opens a screen chosen by the message's source code.
 * Every onResume after the first reloads page 1, which refreshes the read markers after returning
 * from a detail screen.
 */
package cn.com.rendavia.auto.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.equipment.EquipmentDetailActivity;
import cn.com.rendavia.auto.activity.equipment.EquipmentReceiveQuoteListActivity;
import cn.com.rendavia.auto.activity.expert.ExpertAnswerActivity;
import cn.com.rendavia.auto.activity.expert.ExpertDetailListenActivity;
import cn.com.rendavia.auto.activity.job.ResumeActivity;
import cn.com.rendavia.auto.activity.mastercircle.MasterCircleDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsOrderDetailActivity;
import cn.com.rendavia.auto.activity.parts.PartsQuoteListActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.MessageGroup;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.utils.net.NetResponseListener;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends ICBaseRecyclerActivity<MessageGroup
        .MessageBean> {
    /** 是否需要隐藏分割线 */
    protected boolean hiddingListCutline=true;


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("消息");
    }

    @Override
    protected CommonAdapter<MessageGroup.MessageBean> getAdapter() {
        // The adapter wraps mList directly, so changes to mList show up once the adapter is
        // notified.
        mAdapter = new CommonAdapter<MessageGroup.MessageBean>(this,
                R.layout.item_list_message, mList) {
            @Override
            public void convert(ViewHolder holder,
                                MessageGroup.MessageBean purchaseBean, int
                                        position) {
                ImageView img_item_head = (ImageView) holder.getView(R.id
                        .img_item_head);
                GlideUtils.loadDef(mContext, purchaseBean.getImg(),
                        img_item_head);
                TextView txt_group_title = (TextView) holder.getView(R.id
                        .txt_group_title);
                // Only the first message of each group carries a title (set in getDataTempList).
                // Both branches set visibility because recycled holders keep the state of their
                // previous row.
                if(TextUtils.isEmpty(purchaseBean.getGroup_title())){
                    txt_group_title.setVisibility(View.GONE);
                }else{
                    txt_group_title.setVisibility(View.VISIBLE);
                    txt_group_title.setText(purchaseBean.getGroup_title());
                }
                holder.setText(R.id.txt_item_title, purchaseBean.getOperator());
                holder.setText(R.id.txt_item_content, purchaseBean
                        .getMessage());
                holder.setText(R.id.txt_item_time, purchaseBean.getDate());
                ImageView img_red_dot = (ImageView) holder.getView(R.id
                        .img_red_dot);
                // is_read 0 means unread and shows the red dot. Visibility is set both ways for
                // the same recycling reason.
                if (purchaseBean.getIs_read() == 0) {
                    img_red_dot.setVisibility(View.VISIBLE);
                } else {
                    img_red_dot.setVisibility(View.GONE);
                }
            }
        };

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter
                .OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder,
                                    int
                                            position) {
                MessageGroup.MessageBean bean = mList.get(position);
                // The read request is sent asynchronously and the local bean is not changed. The
                // dot clears only when the list reloads in onResume after returning.
                readMessage(bean.getId());
                // Source codes differ from the push types in MainActivity; for example 7 and 8
                // both open ExpertDetailListenActivity. Sources not listed here only mark the
                // message read.
                switch (bean.getSource()) {
                    case 1:
                        //跳转详情页
                        Intent intent = new Intent(mContext,
                                PartsOrderDetailActivity.class);
                        intent.putExtra("orders_id", "" + bean.getObject_id());
                        startActivity(intent);
                        break;
                    case 2:
                        //报价列表
                        Intent intent2 = new Intent(mContext,
                                PartsQuoteListActivity.class);
                        intent2.putExtra("orders_id", "" + bean.getObject_id());
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intentResume = new Intent(mContext,
							ResumeActivity.class);
                        // Here object_id is passed unconverted under "id", while most cases pass
                        // it as a string.
                        intentResume.putExtra("id", bean.getObject_id());
                        startActivity(intentResume);
                        break;
                    case 4:
                        Intent intent_ask = new Intent(mContext,
							ExpertAnswerActivity.class);
                        intent_ask.putExtra("topic_id", "" + bean
                                .getObject_id());
                        startActivity(intent_ask);
                        break;
                    case 7:// 推送的我的提问状态
                        Intent intent_ask2 = new Intent(mContext,
							ExpertDetailListenActivity.class);
                        intent_ask2.putExtra("topic_id", "" + bean
                                .getObject_id());
                        startActivity(intent_ask2);
                        break;
                    case 8:// 推送的我的回复状态
                        Intent intent_ask3 = new Intent(mContext,
							ExpertDetailListenActivity.class);
                        intent_ask3.putExtra("topic_id", "" + bean
                                .getObject_id());
                        startActivity(intent_ask3);
                        break;
                    case 9:// 圈子回复的推送
                        Intent intent_ask4 = new Intent(mContext,
							MasterCircleDetailActivity.class);
                        // forum_id is passed unconverted, not as a string.
                        intent_ask4.putExtra("forum_id", bean.getObject_id());
                        startActivity(intent_ask4);
                        break;
                    case 10:// 点赞圈子
                        //如果返回的id值无效,提示点赞被取消
                        if(bean.getObject_id()<=0){
                            showToast("点赞已取消");
                        }else {
                            Intent intent_ask5 = new Intent(mContext,
									MasterCircleDetailActivity.class);
                            intent_ask5.putExtra("forum_id", bean
                                    .getObject_id());
                            startActivity(intent_ask5);
                        }
                        break;
                    case 12: {// 收到报价
                        Intent intent_ask5 = new Intent(mContext,
								EquipmentDetailActivity.class);
                        intent_ask5.putExtra("orders_id", ""+bean.getObject_id());
                        // Same fixed quote endpoint that MainActivity passes for push type 10.
                        intent_ask5.putExtra("url",
								"http://api.example/index.php?r=api-user/equipment-orders/quote");
                        startActivity(intent_ask5);
                        break;
                    }
                    case 13:// 接受到订单的推送
                        Intent intent111 = new Intent(mContext,
								EquipmentReceiveQuoteListActivity.class);
                        intent111.putExtra("orders_id", ""+bean.getObject_id());
                        startActivity(intent111);
                        break;
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder
                    holder, int position) {
                // Returns false, so long presses are not consumed.
                return false;
            }
        });

        return mAdapter;
    }


    @Override
    public void getDataByPage(final int page) {
        LogUtil.i("===================getDataByPage=====================");
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string. This activity is passed as the response listener.
        params.put("page", "" + page);
        sendNetRequest("http://api.example/index.php?r=api-user/message/list", params, this);

    }

    @Override
    protected DataTempList<MessageGroup.MessageBean> getDataTempList(String
                                                                             response) {
        // The response is parsed as a paged list of MessageGroup, each holding its own
        // message_list.
        DataTempList<MessageGroup> listGroup = new GsonUtils<MessageGroup>
                (MessageGroup.class, response).fromJsonList();
        dataTempList = new DataTempList<>();
        List<MessageGroup.MessageBean> messageList = new ArrayList<>();
        dataTempList.setData(messageList);
        // Defaults to page 1 of 1 with an empty list, so the caller still gets a non-null list
        // when parsing fails or data is missing.
        dataTempList.setPage(1);
        dataTempList.setTotal_page(1);
        if(listGroup!=null&&listGroup.getData()!=null){
            dataTempList.setPage(listGroup.getPage());
            dataTempList.setTotal_page(listGroup.getTotal_page());
            // Example: group A with two messages and group B with one give three beans, with A's
            // title on the first and B's title on the third.
            for(int i=0;i<listGroup.getData().size();i++){
                List<MessageGroup.MessageBean> groupList =
                        listGroup.getData().get(i).getMessage_list();
                // An empty group adds nothing and gets no title.
                if(groupList.size()>0){
                    String group_title =
                            listGroup.getData().get(i).getGroup_title();
                    groupList.get(0).setGroup_title(group_title);
                }
                messageList.addAll(listGroup.getData().get(i).getMessage_list
                        ());
            }
        }
        return dataTempList;
    }

    /**
     * 读取消息
     * @param id 消息Id
     */
    private void readMessage(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + id);

        sendNetRequest("http://api.example/index.php?r=api-user/message/read", params, new
                NetResponseListener() {
            @Override
            public void onSuccessResponse(String response) {
                LogUtil.i(response);
                DataTemplant<Object> dataTemplant =
                        new GsonUtils<>(Object.class, response).testFromJson();
                if (dataTemplant == null) {
                    showToast("数据解失败");
                } else {
                    // 200 is accepted silently, 400 shows a not-found toast, and any other code is
                    // shown and logged.
                    if (dataTemplant.getError_code() == 200) {
                    } else if (dataTemplant.getError_code() == 400) {
                        showToast("未找到订单数据");
                        LogUtil.i("未找到订单数据" + dataTemplant.getError_code());
                    } else {
                        showToast("未知错误码" + dataTemplant.getError_code());
                        LogUtil.i("未知错误码" + dataTemplant.getError_code());
                    }
                }
            }

            @Override
            public void onErrorResponse(String error, boolean alert) {
                LogUtil.i(error);
                showToast("网络错误，请稍后重试");
            }
        });
    }

    /**
     * Stays false through the first onResume, so that call does not fetch. Every later onResume
     * reloads page 1.
     */
    private boolean hasInit=false;
    @Override
    protected void onResume() {
        super.onResume();
        if(hasInit){
            getDataByPage(1);
        }
        hasInit=true;
    }
}
