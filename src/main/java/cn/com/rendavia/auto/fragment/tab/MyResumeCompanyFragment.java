/*
 * Lists collected companies or garages, paged through ICBaseRecyclerFragment<JobBean>.
 * getDataByPage always calls the collect route and uses status only to choose the type: garage for
 * 2 and recruit for any other value. The response is parsed directly as a JobBean list. Each row
 * shows a company name and address on the shared recruit layout, and a tap opens
 * GarageShowActivity for the entry's uid.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.GarageShowActivity;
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

public class MyResumeCompanyFragment extends ICBaseRecyclerFragment<JobBean> {

    /**
     * 2 selects garages and any other value selects recruit entries. The value is also sent as
     * status.
     */
    private int status = 0;


    @Override
    protected void initData() {
        // Needs the arguments from newInstance, and status must be set before super.initData().
        status = getArguments().getInt("status");
        super.initData();
    }

    public static MyResumeCompanyFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        MyResumeCompanyFragment fragment = new MyResumeCompanyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        mAdapter = new CommonAdapter<JobBean>(mContext, R.layout.job_item_list_recruit_map, mList) {

            @Override
            public void convert(ViewHolder holder, JobBean articleBean, int position) {
                // Only the title and the company line carry data. Subtitle, salary and address are
                // cleared on every bind so recycled rows keep no old text.
                holder.getView(R.id.txt_title_cutline).setVisibility(View.INVISIBLE);
                holder.setText(R.id.txt_title, articleBean.getCompany_name());
                holder.setText(R.id.txt_sub_title, "");
                // In this list the company-name slot holds the address.
                holder.setText(R.id.txt_company_name, articleBean.getAddress());
                holder.setText(R.id.txt_salary, "");
                holder.setText(R.id.txt_address, "");
                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadCircle(mContext, articleBean.getPhoto(), img_icon);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, GarageShowActivity.class);
                // uid is sent as a String, made by concatenating with an empty string.
                intent.putExtra("uid", mList.get(position).getUid() + "");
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

        // Both branches call the same route and differ only in type. For example, status 2 sends
        // type garage and status 1 sends type recruit.
        if (status == 2) {
            params.put("type", "garage");
            sendNetRequest("http://app-backend.example/index.php?r=api-user/user/collect", params, this);
        } else {
            params.put("type", "recruit");
            sendNetRequest("http://app-backend.example/index.php?r=api-user/user/collect", params, this);
        }
    }

    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        LogUtil.i("response " + response);
        // Stored in the inherited dataTempList field and returned, with no special case here for
        // 204 or null.
        return dataTempList = new GsonUtils<JobBean>(JobBean.class, response).fromJsonList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("hidden======" + hidden);
        LogUtil.i("status======" + status);
    }
}
