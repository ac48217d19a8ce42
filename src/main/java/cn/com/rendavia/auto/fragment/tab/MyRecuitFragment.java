/*
 * Lists resumes paged through ICBaseRecyclerFragment<JobBean>. getDataTempList parses the response
 * directly as a JobBean list with no wrapper object. The status from newInstance picks the
 * received-resume route for 0, or collected resumes (type resume) for any other value. Rows show a
 * person on the shared recruit layout, and a tap opens ResumeActivity for that entry's id.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.ResumeActivity;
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

public class MyRecuitFragment extends ICBaseRecyclerFragment<JobBean> {

    /**
     * 0 selects received resumes and any other value selects collected ones. The value is also
     * sent as status.
     */
    private int status = 0;


    @Override
    protected void initData() {
        // Needs the arguments from newInstance. status is set before super.initData() runs.
        status = getArguments().getInt("status");
        super.initData();
    }

    public static MyRecuitFragment newInstance(int status) {
        Bundle args = new Bundle();
        args.putInt("status", status);
        MyRecuitFragment fragment = new MyRecuitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        mAdapter = new CommonAdapter<JobBean>(mContext, R.layout.job_item_list_recruit_map, mList) {

            @Override
            public void convert(ViewHolder holder, JobBean articleBean, int position) {
                // The divider is hidden and the subtitle cleared because the layout is also used
                // for job listings.
                holder.getView(R.id.txt_title_cutline).setVisibility(View.INVISIBLE);
                holder.setText(R.id.txt_title, articleBean.getReal_name());
                holder.setText(R.id.txt_sub_title, "");
                // Joins position, grade and years, so position Welder, grade Junior and 2 years
                // give Welder|Junior|2年.
                holder.setText(R.id.txt_company_name, articleBean.getPosition() + "|" + articleBean.getJob_grade() + "|" + articleBean.getWorking_years() + "年");

                TextView txt_company_name = holder.getView(R.id.txt_company_name);
                txt_company_name.setTextColor(getResources().getColor(R.color.text_brown));

                // The salary slot is reused for age, so 28 gives 28岁.
                holder.setText(R.id.txt_salary, articleBean.getAge() + "岁");
                holder.setText(R.id.txt_address, articleBean.getAddress());
                ImageView img_icon = holder.getView(R.id.img_icon);
                GlideUtils.loadCircle(mContext, articleBean.getPhoto(), img_icon);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ResumeActivity.class);
                // The id key and its type must match what ResumeActivity reads.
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
        // The route depends on status. Collected entries go to the shared collect route with type
        // resume.
        if (status == 0) {
            sendNetRequest("http://app-backend.example/index.php?r=api-user/hr/my-receive-resume", params, this);
        } else {
            //我收藏的职位和简历都是调这个接口，这两个接口from 应该是resume 或者job 所以这里要参数
            params.put("type", "resume");
            sendNetRequest("http://app-backend.example/index.php?r=api-user/user/collect", params, this);
        }
    }

    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        LogUtil.i("response " + response);
        // The parsed result is stored in the inherited dataTempList field and returned, with no
        // special case here for 204 or null.
        return dataTempList = new GsonUtils<JobBean>(JobBean.class, response).fromJsonList();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i("hidden======" + hidden);
        LogUtil.i("status======" + status);
    }
}
