/*
 * Shows a paged list of job seekers loaded from a backend, filtered by trade, grade and city.
 * initView sets up two ListPopWindow pickers and a city picker. Each choice writes a filter field
 * (position, job_grade, province/city) and reloads page 1 through getDataByPage, which builds the
 * request parameters from those fields. getDataTempList parses each response with GsonUtils, and
 * the adapter renders the resulting JobBean entries. initTitleView adds an edit button whose
 * target screen depends on the user's role.
 */
package cn.com.rendavia.auto.activity.job;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.app.App;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.JobBean;
import cn.com.rendavia.auto.data.GsonUtils;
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
 * 求职信息列表
 */
public class ResumeListActivity extends ICBaseRecyclerActivity<JobBean> {
    TextView txt_position;
    TextView txt_grade;
    TextView txt_select_city;
    /**
     * Holds the index picked in the trade popup, so 0 means no filter because index 0 is the
     * header entry "工种"; picking 钣金 gives 2.
     */
    int position = 0;// 工种, 1机电，2钣金，3喷漆
    /**
     * Holds the grade popup index in the same way, with 0 as the "级别" header meaning no grade
     * filter.
     */
    int job_grade = 0;// 级别, 1小工，2中工，3大工
    /**
     * An empty province means no location filter, and getDataByPage then sends neither province
     * nor city.
     */
    String province = "";
    String city = "";
    /**
     * Keeps the last picked province, city and district so the picker reopens at the previous
     * choice; all three are null before the first pick.
     */
    CityInfo infoProvince;
    CityInfo infoCity;
    CityInfo infoDistrict;

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("求职信息");
        // With no logged-in user, no right button is shown.
        if (App.user == null) {

        } else if (App.user.getRole() == 0 || App.user.getRole() == 2) {
            // Roles 0 and 2 get an edit button that opens SendResumeActivity.
            setActRightBtn("", R.drawable.icon_edit_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SendResumeActivity.class);
                }
            });
        } else if (App.user.getRole() == 1) {
            // Role 1 opens SendRecruitActivity instead; any other role gets no button.
            setActRightBtn("", R.drawable.icon_edit_white, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openActivity(SendRecruitActivity.class);
                }
            });
        }
    }

    @Override
    protected void initView() {
        super.initView();
        txt_position = (TextView) findViewById(R.id.txt_position);
        txt_grade = (TextView) findViewById(R.id.txt_grade);
        txt_select_city = (TextView) findViewById(R.id.txt_select_city);
        txt_select_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity();
            }
        });

        final List<String> data_list_1 = new ArrayList<>();
        data_list_1.add("工种");
        data_list_1.add("机电");
        data_list_1.add("钣金");
        data_list_1.add("喷漆");
        // Built once here and reused on every click of the trade label.
        final ListPopWindow morePopWindow = new ListPopWindow(this, data_list_1);
        txt_position.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                morePopWindow.showPopupWindow(txt_position);
            }
        });
        morePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                // The popup index is stored as the filter value directly, so choosing the header
                // row resets the filter to 0.
                position = pos;
                // Swipe refresh and load-more are switched off before the filtered reload of page
                // 1.
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                getDataByPage(1);
                // The label shows the chosen row, including the header text when the filter is
                // cleared.
                txt_position.setText(data_list_1.get(pos));

            }
        });
        final List<String> data_list_2 = new ArrayList<>();
        data_list_2.add("级别");
        data_list_2.add("小工");
        data_list_2.add("中工");
        data_list_2.add("大工");
        final ListPopWindow gradePopWindow = new ListPopWindow(this, data_list_2);
        txt_grade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradePopWindow.showPopupWindow(txt_grade);
            }
        });
        gradePopWindow.setOnPopItemSelectListener(new ListPopWindow.OnPopItemSelectListener() {
            @Override
            public void onPopItemSelect(int pos) {
                // Stores the grade index, e.g. 中工 gives 2, before page 1 is reloaded.
                job_grade = pos;
                swipeToLoadLayout.setLoadMoreEnabled(false);
                swipeToLoadLayout.setRefreshEnabled(false);
                getDataByPage(1);
                txt_grade.setText(data_list_2.get(pos));
            }
        });

    }

    private void selectCity() {
        CityPickerUtils cityPickerUtils = new CityPickerUtils();
        // Limits the picker to province and city, without the area level.
        cityPickerUtils.setHiddingArea(true);
        // Seeds the picker with the previous selection, which is null on the first open.
        cityPickerUtils.setInitCity(infoCity);
        cityPickerUtils.setInitDistrict(infoDistrict);
        cityPickerUtils.setInitProvince(infoProvince);
        cityPickerUtils.getCity(mContext);
        cityPickerUtils.setOnCitySelectListener(new CityPickerUtils.OnCitySelectListener() {
            @Override
            public void onCitySelect(CityInfo infoProvince, CityInfo infoCity, CityInfo infoDistrict) {
                ResumeListActivity.this.infoProvince = infoProvince;
                ResumeListActivity.this.infoCity = infoCity;
                ResumeListActivity.this.infoDistrict = infoDistrict;
                // Province and city codes are sent as request parameters, while the city title is
                // used only for the label.
                province = infoProvince.code;
                city = infoCity.code;
                String cityString = infoCity.title;
                txt_select_city.setText(cityString);
                // Reloads page 1 with the new location; this path leaves the swipe settings
                // unchanged.
                getDataByPage(1);
            }
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.job_activity_recruit_list;
    }

    @Override
    protected CommonAdapter<JobBean> getAdapter() {
        // Binds rows to mList, the list the base class fills from parsed responses.
        mAdapter = new CommonAdapter<JobBean>(this, R.layout.job_item_list_resume, mList) {
            @Override
            public void convert(ViewHolder holder, JobBean jobBean, int position) {
                ImageView img_pic = (ImageView) holder.getView(R.id.img_hammer);
                // INVISIBLE rather than GONE, so the row layout keeps the hammer icon's space.
                if (jobBean.getIs_hammer() == 0) {
                    img_pic.setVisibility(View.INVISIBLE);
                } else {
                    img_pic.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.txt_title, jobBean.getReal_name());
                holder.setText(R.id.txt_age, jobBean.getAge() + "岁");
                // Joins position, grade and years with " | ", e.g. values A, B and 5 give "A | B |
                // 5年".
                String positionString = "" + jobBean.getPosition() + " | " + jobBean.getJob_grade() + " | " + jobBean.getWorking_years() + "年";
                holder.setText(R.id.txt_position, positionString);
                holder.setText(R.id.txt_address, jobBean.getAddress());
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only users with role 1 may open a detail page; everyone else, including
                // logged-out users, gets a toast.
                if (App.user == null || App.user.getRole() != 1) {
                    showToast("您不是维修企业暂无访问权限");
                    return;
                }
                Intent intent = new Intent(mContext, ResumeActivity.class);
                // Passes the id of the tapped entry so ResumeActivity can identify which record to
                // show.
                intent.putExtra("id", mList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string, so an unset filter is sent as "0" rather than omitted.
        params.put("page", "" + page);
        params.put("position", "" + position);
        params.put("job_grade", "" + job_grade);
        // Province and city are added only together, and only when a province has been picked.
        if (!TextUtils.isEmpty(province)) {
            params.put("province", "" + province);
            params.put("city", "" + city);
        }
        // Passes this activity as the callback, so the base class receives the response.
        sendNetRequest("http://app-backend.example/index.php?r=api-user/hr/resume-list", params, this);
    }

    @Override
    protected DataTempList<JobBean> getDataTempList(String response) {
        // The parsed list is also kept in the inherited dataTempList field.
        dataTempList = new GsonUtils<JobBean>(JobBean.class, response).fromJsonList();
        return dataTempList;
    }

}
