/*
 * Shows the job postings of one garage, identified by a uid passed in the launching intent.
 * initData reads the uid before the base recycler screen starts loading, getDataByPage sends the
 * uid and page number to the server, and getDataTempList turns the garage-shaped response into the
 * job list the base class displays. Tapping a row opens RecruitActivity for that job, but only
 * when a user is logged in.
 */
package cn.com.rendavia.auto.activity.job;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.bean.MapGarageBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class GarageJobListActivity extends ICBaseRecyclerActivity<JobBean> {

    private String uid;


    protected boolean hiddingListCutline = true;

    @Override
    protected void initData() {
        // Every request on this screen needs the uid, so a missing or empty extra finishes the
        // activity.
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.isEmpty(uid)) {
            LogUtil.i("数据错误 uid");
            finish();
        }

        super.initData();
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("招聘列表");
    }


    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        // Each row fills the map-style recruit layout with the job's position, grade, company
        // name, salary and address, and loads the photo as a circular image.
        mAdapter = new CommonAdapter<JobBean>(this, R.layout.job_item_list_recruit_map, mList) {
            @Override
            public void convert(ViewHolder holder, JobBean purchaseBean, int position) {
                holder.setText(R.id.txt_title, purchaseBean.getPosition());
                holder.setText(R.id.txt_sub_title, purchaseBean.getJob_grade());
                holder.setText(R.id.txt_company_name, purchaseBean.getCompany_name());
                holder.setText(R.id.txt_salary, purchaseBean.getSalary());
                holder.setText(R.id.txt_address, purchaseBean.getAddress());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_icon);

                GlideUtils.loadCircle(mContext, purchaseBean.getPhoto(), img_pic);
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A null App.user means nobody is logged in, so the tap only shows a toast and
                // does not navigate.
                if (App.user == null) {
                    // 用户未登录
                    showToast("请先登录");
                } else {
                    // 已登录
                    Intent intent = new Intent(mContext, RecruitActivity.class);
                    // The clicked position indexes mList, the same list the adapter was built on,
                    // so it picks the tapped job and passes its id to RecruitActivity.
                    intent.putExtra("id", mList.get(position).getId());
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }


    @Override
    public void getDataByPage(final int page) {
        Map<String, String> params = new HashMap<String, String>();
        // Both values are sent as strings by concatenating with an empty string; page 2, for
        // example, becomes "2".
        params.put("uid", "" + uid);
        params.put("page", "" + page);
        sendNetRequest("http://garage.example/index.php?r=api-user/hr/garage-recruit-list", params, this);
    }

    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        // The response is parsed as a garage payload and only its recruit list is kept. The result
        // is always marked as page 1 of 1 with code 200, so the whole list arrives as one page.
        // When parsing gives null or no data, no data is set on the returned list.
        DataTemplant<MapGarageBean> dataTemplant = new GsonUtils<MapGarageBean>(MapGarageBean.class, response).testFromJson();
        dataTempList = new DataTempList<JobBean>();
        dataTempList.setPage(1);
        dataTempList.setTotal_page(1);
        dataTempList.setError_code(200);
        if (dataTemplant != null && dataTemplant.getData() != null) {
            dataTempList.setData(dataTemplant.getData().getRecruit_list());
        }
        return dataTempList;
    }

}
