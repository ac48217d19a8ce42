/*
 * Shows a paged list of experts from the specialist list endpoint, built on
 * ICBaseRecyclerFragment. newInstance stores a status value in the fragment arguments, and
 * initData copies it into a field before the base setup runs. Each row shows the name,
 * description, price, fans, class name and a circular photo. Tapping a row opens
 * ExpertDetailActivity with the expert's uid and topic price.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class ExpertListFragment extends ICBaseRecyclerFragment<ExpertBean> {
    /**
     * These are the status values a caller passes to newInstance.
     */
    public static final int EXPERT_TOPIC = 0;//专家问答
    public static final int CIRCLE_TOPIC = 1;//圈子问答
    private int status = EXPERT_TOPIC;
    @Override
    protected void initData() {
        // This requires the fragment to be created through newInstance. Otherwise getArguments()
        // is null and this line throws. The field is set before super.initData runs.
        status = getArguments().getInt("status");
        super.initData();
    }

    public static ExpertListFragment newInstance(int status){
        Bundle args = new Bundle();
        // The status is kept in the arguments Bundle, which the framework keeps with the fragment,
        // and initData reads it back from there.
        args.putInt("status",status);
        ExpertListFragment fragment = new ExpertListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected CommonAdapter<ExpertBean> getAdapter() {
        mAdapter = new CommonAdapter<ExpertBean>(mContext, R.layout.export_item_expert_list, mList) {
            @Override
            public void convert(ViewHolder holder, final ExpertBean purchaseBean, int index) {
                holder.setText(R.id.txt_title, purchaseBean.getReal_name());
                holder.setText(R.id.txt_experts_description, purchaseBean.getExperts_description());
                holder.setText(R.id.txt_money, purchaseBean.getTopic_price());
                holder.setText(R.id.txt_fans, purchaseBean.getFans());
                holder.setText(R.id.txt_seat, purchaseBean.getClass_name());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                // The photo is loaded as a circle into the row's image view.
                GlideUtils.loadCircle(mContext, purchaseBean.getPhoto(), img_pic);

            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                // The uid is put in as an int and the price as a String.
                intent.putExtra("expert_uid", mList.get(position).getExpert_uid());
                intent.putExtra("money", mList.get(position).getTopic_price() + "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Only the page is sent; status is not part of the request.
        sendNetRequest("http://api.example/index.php?r=api-specialist/default/list", params, this);
    }

    @Override
    protected DataTempList<ExpertBean> getDataTempList(String response) {
        // Logs the raw response before it is parsed.
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        return dataTempList = new GsonUtils<>(ExpertBean.class, response).fromJsonList();
    }
}
