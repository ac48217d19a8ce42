/*
 * Paged list of experts built on ICBaseRecyclerFragment. getDataByPage posts the page number to
 * the expert-list endpoint with this fragment as the handler, and getDataTempList parses the
 * response text into a DataTempList of HelpExpertBean. Each row shows the expert's name,
 * description, price, fans, field and photo, and a tap opens HelpExpertDetailActivity for that
 * expert.
 */
package cn.com.rendavia.auto.module.help.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.module.help.HelpExpertDetailActivity;
import cn.com.rendavia.auto.module.help.bean.HelpExpertBean;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class HelpExpertListFragment extends ICBaseRecyclerFragment<HelpExpertBean> {


    /**
     * Default for status. initData replaces it with the "status" argument, and Bundle.getInt
     * returns 0 when that key is missing.
     */
    public static final int EXPERT_TOPIC = 0;

    private int status = EXPERT_TOPIC;

    @Override
    protected void initData() {
        // getArguments() must not be null here, so create the fragment through newInstance. The
        // value is read before super.initData() so it is already set while the base setup runs.
        status = getArguments().getInt("status");
        super.initData();
    }

    /**
     * Stores status in the argument Bundle, which Android restores when it recreates the fragment;
     * a constructor parameter would be lost then.
     */
    public static HelpExpertListFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        HelpExpertListFragment fragment = new HelpExpertListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<HelpExpertBean> getAdapter() {

        // The adapter wraps mList itself rather than a copy, so additions to or clears of that
        // list appear once the adapter is notified.
        mAdapter = new CommonAdapter<HelpExpertBean>(mContext, R.layout.help_expert_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, HelpExpertBean expertBean, int position) {
                holder.setText(R.id.txt_title, expertBean.getReal_name());//专家姓名
                holder.setText(R.id.txt_experts_description, expertBean.getExperts_description());//简介
                holder.setText(R.id.txt_money, expertBean.getTopic_price());//价钱
                holder.setText(R.id.txt_fans, expertBean.getFans());//粉丝
                holder.setText(R.id.txt_seat, expertBean.getClass_name());//擅长领域

                //头像
                ImageView img_pic = holder.getView(R.id.img_pic);

                GlideUtils.loadCircle(mContext, expertBean.getPhoto(), img_pic);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, HelpExpertDetailActivity.class);
                // position indexes mList directly, so the rows and the list must stay in step. The
                // detail screen receives the id under the key "expert_uid".
                intent.putExtra("expert_uid", mList.get(position).getExpert_uid());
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
        Map<String, String> params = new HashMap<String, String>();
        // Only the page number is sent; for page 3 the parameter map holds page="3".
        params.put("page", page + "");//页数
        sendNetRequest("http://server.example/index.php?r=api-specialist/default/list", params, this);
    }

    @Override
    protected DataTempList<HelpExpertBean> getDataTempList(String response) {
        LogUtil.i("-------------------------------------");
        LogUtil.i(response);
        GsonUtils<HelpExpertBean> model = new GsonUtils<>(HelpExpertBean.class,response);

        // Stores the parsed result in the inherited dataTempList field and returns that same
        // object.
        dataTempList = model.fromJsonList();

        return dataTempList;

    }

}
