/*
 * Lists recruitment posts page by page in a recycler view, filtered by trade, grade and a chosen
 * province and city. Two popup lists and a city picker store their choice in fields and reload
 * page 1. getDataByPage turns those fields into request parameters, and getDataTempList parses
 * each answer for the base class. Tapping a row opens the post's detail screen, but only for a
 * logged-in user.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.job.RecruitActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.CityInfo;
import cn.com.rendavia.auto.utils.CityPickerUtils;
import cn.com.rendavia.auto.widget.pop.ListPopWindow;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 招聘信息的列表
 */
public class RecruitListFragment extends ICBaseRecyclerFragment<JobBean> {
    TextView  txt_select_city;
    TextView txt_position;
    TextView txt_grade;
    /**
     * Last picker selection, handed back to the picker as its starting value the next time it
     * opens.
     */
    CityInfo infoProvince;
    CityInfo infoCity;
    CityInfo infoDistrict;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_recruit_list;
    }

    protected int layoutID = R.layout.job_activity_recruit_list;
    /**
     * Selected indexes from the trade and grade popups, sent as they are. Index 0 is the header
     * entry of each list, so a fresh screen sends 0 for both.
     */
    int position = 0;
    int job_grade = 0;

    @Override
    protected View initView() {
        super.initView();

        txt_select_city = (TextView) rootView.findViewById(R.id.txt_select_city);
        txt_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity();
            }
        });

        //简单的模拟下拉框..
        txt_position = (TextView) rootView.findViewById(R.id.txt_position);
        txt_grade = (TextView) rootView.findViewById(R.id.txt_grade);

        // Index 0 holds the column label, so choosing it resets the filter to 0 and restores the
        // label text. Picking the third entry, for example, sends position 2.
        final List<String> data_list_1 = new ArrayList<String>();
        data_list_1.add("工种");
        data_list_1.add("机电");
        data_list_1.add("钣金");
        data_list_1.add("喷漆");
        final ListPopWindow morePopWindow = new ListPopWindow(getActivity(),data_list_1);
        txt_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.showPopupWindow(txt_position);
            }
        });
        morePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                position = pos;
               // Refresh and load-more are turned off while the filtered first page loads. The
               // base class switches them back on when the answer or error comes in.
               swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                getDataByPage(1);
                // The label text changes only after the request has started; the position field,
                // not the text, drives the filter.
                txt_position.setText(data_list_1.get(pos));
            }
        } );


        final List<String> data_list_2 = new ArrayList<String>();
        data_list_2.add("级别");
        data_list_2.add("小工");
        data_list_2.add("中工");
        data_list_2.add("大工");
        final ListPopWindow gradePopWindow = new ListPopWindow(getActivity(),data_list_2);
        txt_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradePopWindow.showPopupWindow(txt_grade);
            }
        });
        gradePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                job_grade = pos;
                // Same pattern as the trade filter: swiping is locked and page 1 is reloaded with
                // the new grade index.
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                getDataByPage(1);
                txt_grade.setText(data_list_2.get(pos));
            }
        } );
        return rootView;
    }

    /**
     * Opens the picker with area selection hidden, primed with the previous province, city and
     * district.
     */
    private void  selectCity() {
        CityPickerUtils cityPickerUtils = new CityPickerUtils();
        cityPickerUtils.setHiddingArea(true);
        cityPickerUtils.setInitCity(infoCity);
        cityPickerUtils.setInitDistrict(infoDistrict);
        cityPickerUtils.setInitProvince(infoProvince);
        cityPickerUtils.getCity(mContext);
        // On selection, the picked codes become the province and city request parameters, the city
        // title becomes the label, and page 1 is reloaded.
        cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                RecruitListFragment.this.infoProvince =infoProvince;
                RecruitListFragment.this.infoCity =infoCity;
                RecruitListFragment.this.infoDistrict =infoDistrict;
                province = infoProvince.code;
                city = infoCity.code;
                String cityString= infoCity.title;
                txt_select_city.setText(cityString);
                getDataByPage(1);
            }
        });
    }

    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        // Each row binds the text fields of one JobBean from the inherited mList.
        mAdapter = new CommonAdapter<JobBean>(getActivity(), R.layout.job_item_list_recruit, mList) {
            @Override
            public void convert(ViewHolder holder, JobBean jobBean, int position) {
                holder.setText(R.id.txt_title, jobBean.getPosition());
                holder.setText(R.id.txt_sub_title, jobBean.getJob_grade());
                holder.setText(R.id.txt_salary, jobBean.getSalary());
                holder.setText(R.id.txt_address, jobBean.getAddress());
                holder.setText(R.id.txt_company_name, jobBean.getCompany_name());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Opening a post needs a logged-in App.user; otherwise only a toast appears. The
                // id of the post at the tapped position in mList is passed to RecruitActivity.
                if (App.user == null) {
                    showToast("请先登录");
                } else {
                    Intent intent = new Intent(mContext, RecruitActivity.class);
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

    /**
     * Province and city codes from the city picker; an empty province means no area filter is
     * sent.
     */
    String province = "";
    String city = "";
    @Override
    public void getDataByPage(int page) {

        // Page, trade and grade are always sent. Province and city are sent only together, and
        // only after a city has been picked; page 2 with no city chosen sends just page, position
        // and job_grade.
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        params.put("position", "" + position);
        params.put("job_grade", "" + job_grade);
        if (!TextUtils.isEmpty(province)) {
            params.put("province", "" + province);
            params.put("city", "" + city);
        }
        sendNetRequest("http://recruit-api.example/index.php?r=api-user/hr/recruit-list", params, this);
    }


    /**
     * Parses the response as a list of JobBean, stores it in the inherited dataTempList field and
     * returns that same object.
     */
    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        GsonUtils gsonUtils = new GsonUtils<JobBean>(JobBean.class, response);
        dataTempList = gsonUtils.fromJsonList();
        return dataTempList;

    }

}
