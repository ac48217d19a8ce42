/*
 * Lists job postings paged through ICBaseRecyclerFragment<JobBean>. Status 0 calls the
 * my-deliver-resume route, and any other status fetches collected postings from the collect route
 * with type recruit. The response is parsed directly as a JobBean list. Each row shows position,
 * grade, company, salary and address, and a tap opens RecruitActivity for that posting's id.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.RecruitActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class MyResumeFragment extends ICBaseRecyclerFragment<JobBean> {

    /**
     * 0 selects the my-deliver-resume route and any other value selects collected recruit entries.
     * The value is also sent as status.
     */
    private int status = 0;


    @Override
    protected void initData() {
        // Needs the arguments from newInstance. status is set before super.initData() so it is in
        // place for the base initialisation.
        status = getArguments().getInt("status");
        super.initData();
    }

    public static MyResumeFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        MyResumeFragment fragment = new MyResumeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        mAdapter = new CommonAdapter<JobBean>(mContext, R.layout.job_item_list_recruit_map, mList) {

            @Override
            public void convert(ViewHolder holder, JobBean articleBean, int position) {
                // Every text slot here holds its own field, and the divider is not touched, so it
                // keeps whatever visibility the layout gives it.
                holder.setText(R.id.txt_title, articleBean.getPosition());
                holder.setText(R.id.txt_sub_title, articleBean.getJob_grade());
                holder.setText(R.id.txt_company_name, articleBean.getCompany_name());
                holder.setText(R.id.txt_salary, articleBean.getSalary());
                holder.setText(R.id.txt_address, articleBean.getAddress());

                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadCircle(mContext, articleBean.getPhoto(), img_icon);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, RecruitActivity.class);
                // The id key and its type must match what RecruitActivity reads.
                intent.putExtra("id", mList.get(position).getId());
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
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", page + "");
        params.put("status", status + "");
        // Status 0 has its own route. Every other status shares the collect route with type
        // recruit.
        if (status == 0) {
            sendNetRequest("http://app-backend.example/index.php?r=api-user/hr/my-deliver-resume", params, this);
        } else {
            //我收藏的职位和简历都是调这个接口，这两个接口from 应该是resume 或者job 所以这里要参数
            params.put("type", "recruit");
            sendNetRequest("http://app-backend.example/index.php?r=api-user/user/collect", params, this);
        }
    }

    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        LogUtil.i("response " + response);
        // Stored in the inherited dataTempList field and returned. This override does nothing
        // special for empty data or a 204 code.
        return dataTempList = new GsonUtils<JobBean>(JobBean.class, response).fromJsonList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("hidden======" + hidden);
        LogUtil.i("status======" + status);
    }
}
