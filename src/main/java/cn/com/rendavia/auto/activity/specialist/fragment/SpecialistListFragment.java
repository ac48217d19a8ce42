/*
 * Shows a paged list of specialists. Each page request posts the page number to the specialist
 * list endpoint, and the response text is parsed into SpecialistBean items. Each row shows the
 * name, description, price, fan count, class name and a circular photo. Tapping a row opens
 * SpecialistDetailActivity with that specialist's expert_uid and price. The adapter and the
 * inherited list mList are shared with the base recycler fragment, and the click handler indexes
 * mList by adapter position.
 */
package cn.com.rendavia.auto.activity.specialist.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.specialist.SpecialistDetailActivity;
import cn.com.rendavia.auto.activity.specialist.bean.SpecialistBean;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class SpecialistListFragment extends ICBaseRecyclerFragment<SpecialistBean> {

    /**
     * EXPERT_TOPIC (0) is the status used until initData copies the argument in.
     */
    public static final int EXPERT_TOPIC = 0;
    private int status = EXPERT_TOPIC;

    @Override
    protected void initData() {
        // Read before super.initData() so anything that call starts already sees it. Bundle.getInt
        // returns 0, which is EXPERT_TOPIC, when the "status" key is missing. getArguments() is
        // only non-null if arguments were set, as newInstance does.
        status = getArguments().getInt("status");
        super.initData();
    }

    public static SpecialistListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        SpecialistListFragment fragment = new SpecialistListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<SpecialistBean> getAdapter() {
        mAdapter = new CommonAdapter<SpecialistBean>(mContext, R.layout.specialist_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, SpecialistBean purchaseBean, int position) {
                holder.setText(R.id.txt_title, purchaseBean.getReal_name());
                holder.setText(R.id.txt_experts_description, purchaseBean.getExperts_description());
                holder.setText(R.id.txt_money, purchaseBean.getTopic_price());
                holder.setText(R.id.txt_fans, purchaseBean.getFans());
                holder.setText(R.id.txt_seat, purchaseBean.getClass_name());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                GlideUtils.loadCircle(mContext, purchaseBean.getPhoto(), img_pic);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, SpecialistDetailActivity.class);
                intent.putExtra("expert_uid", mList.get(position).getExpert_uid());
                // The "" prefix turns the price into a String whatever getTopic_price() returns,
                // so the receiving activity must read this extra with getStringExtra.
                intent.putExtra("money", "" + mList.get(position).getTopic_price());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int positionn) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Only the page number is sent, and this fragment passes itself as the callback for the
        // response.
        sendNetRequest("http://api.example/index.php?r=api-specialist/default/list", params, this);
    }

    @Override
    protected DataTempList<SpecialistBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        // The parsed list is also stored in the inherited dataTempList field before it is
        // returned.
        return dataTempList = new GsonUtils<>(SpecialistBean.class, response).fromJsonList();
    }

}
