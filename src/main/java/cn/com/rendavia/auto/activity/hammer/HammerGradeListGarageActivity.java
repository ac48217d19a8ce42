/*
 * Paged list of ratings for one repair garage, identified by garage_uid, under a header that shows
 * the garage's portrait and company name. initData checks the id and requests page 1 from the
 * garage endpoint. getDataTempList parses each response into a GradeDetailBean, fills the header
 * from garage_info, and hands grade_list to the inherited list handling as a DataTempList. A
 * CommonAdapter over the inherited mList draws each rating row with portrait, name, date, text and
 * a StarBar. initView finds the header widgets in headView, which getHeadView inflates from the
 * shared header layout.
 */
package cn.com.rendavia.auto.activity.hammer;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerHeadActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.DataTemplant;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.bean.GarageInfo;
import cn.com.rendavia.auto.bean.GradeBean;
import cn.com.rendavia.auto.bean.GradeDetailBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;
import cn.com.rendavia.auto.utils.image.GlideUtils;
import cn.com.rendavia.auto.widget.StarBar;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 修理厂评价列表页
 *
 */

public class HammerGradeListGarageActivity extends ICBaseRecyclerHeadActivity<GradeBean> {

    /**
     * Id of the garage whose ratings are shown; it is 0 when the intent lacks it.
     */
    private int garage_uid;

    @Override
    protected void initData() {

        // 非法传入
        garage_uid = getIntent().getIntExtra("garage_uid", 0);

        // A non-positive id ends the screen with a toast, and no request is sent.
        if (garage_uid <= 0) {
            showToast("非法数据传入");
            finish();
        } else {

            getDataByPage(1);
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("快锤评价");
    }

    @Override
    public View getHeadView() {
        // Stores the inflated header in the inherited headView so initView can look up its
        // widgets.
        return headView = LayoutInflater.from(mContext).inflate(R.layout.activity_hammer_grade_header, null);
    }

    @Override
    protected CommonAdapter<GradeBean> getAdapter() {

        mAdapter = new CommonAdapter<GradeBean>(mContext, R.layout.harmmer_item_list_order, mList) {
            @Override
            public void convert(ViewHolder holder, GradeBean articleBean, int position) {

                ImageView img_item_head = holder.getView(R.id.img_item_head);
                // The row's data comes from mList at this position, not from the bean argument.
                GlideUtils.loadCircle(mContext, mList.get(position).getPortrait(), img_item_head);

                TextView txt_item_title = holder.getView(R.id.txt_item_title);

                txt_item_title.setText(mList.get(position).getUsername());

                TextView txt_item_date = holder.getView(R.id.txt_item_date);
                txt_item_date.setText(mList.get(position).getCreate_time());

                TextView txt_item_content = holder.getView(R.id.txt_item_content);
                txt_item_content.setText(mList.get(position).getContent());

                int stars = mList.get(position).getStars();

                StarBar starBar = holder.getView(R.id.starBar);
                // The StarBar shows the integer star count sent by the server.
                starBar.setStarMark(stars);

            }
        };
        return mAdapter;
    }

    @Override
    public void getDataByPage(int page) {

        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // The garage id and requested page go to the garage endpoint; this activity receives the
        // reply as listener.
        params.put("garage_uid", "" + garage_uid);
        sendNetRequest("http://api.server.example/index.php?r=api-hammer/default/show-garage", params, this);
    }

    @Override
    protected DataTempList<GradeBean> getDataTempList(String response) {
        DataTemplant<GradeDetailBean> dataTemplant = new GsonUtils<GradeDetailBean>(GradeDetailBean.class, response).testFromJson();

        // The object is always returned, even when parsing fails, so the list code gets a result
        // for every response.
        DataTempList<GradeBean> dataTempList = new DataTempList<>();
        if (dataTemplant != null) {
            dataTempList.setError_code(dataTemplant.getError_code());
        }
        // The inherited page field fills both page and total_page as defaults. Example: for page 3
        // with no data in the reply, both read 3.
        dataTempList.setPage(page);
        // Total pages is replaced by the value from the response once data is present.
        dataTempList.setTotal_page(page);

        LogUtil.i("response==" + response);
        if (dataTemplant != null) {

            if (dataTemplant != null && dataTemplant.getData() != null) {
                GradeDetailBean detail = dataTemplant.getData();

                if (detail.getHammer_info() != null) {

                }

                if (detail.getGarage_info() != null) {
                    // Only garage_info fills this header; hammer_info is not shown here.
                    initGarage(detail.getGarage_info());
                }

                dataTempList.setError_code(dataTemplant.getError_code());
                // Paging values from the response replace the defaults once data exists.
                dataTempList.setPage(dataTemplant.getPage());
                dataTempList.setTotal_page(dataTemplant.getTotal_page());
                // grade_list becomes the rows; it may be null if the response omits it.
                dataTempList.setData(detail.getGrade_list());

                LogUtil.i(dataTempList);
            }
        }

        return dataTempList;
    }

    private ImageView img_hammer_head;
    private TextView txt_hammer_name;
    private TextView txt_hammer_content;
    private ExpertBean expert;

    private ImageView img_icon_question;

    /**
     * Fills the header with the garage portrait, clipped to a circle, and its company name;
     * txt_hammer_content keeps whatever the layout gave it.
     */
    private void initGarage(GarageInfo hammer_info) {

        LogUtil.i("========hammer_info=============" + hammer_info);
        GlideUtils.loadCircle(mContext, hammer_info.getPortrait(), img_hammer_head);
        txt_hammer_name.setText(hammer_info.getCompany_name());
    }

    @Override
    protected void initView() {
        super.initView();
        // Valid only after getHeadView has set headView, since all three widgets live in the
        // header layout.
        img_hammer_head = headView.findViewById(R.id.img_hammer_head);
        txt_hammer_name = headView.findViewById(R.id.txt_hammer_name);
        txt_hammer_content = headView.findViewById(R.id.txt_hammer_content);

    }
}
