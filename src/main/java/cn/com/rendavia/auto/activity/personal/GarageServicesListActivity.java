/*
 * Shows a pageable list of garage services, or of equipment when started with the type "device",
 * and lets the user check and uncheck items. Checked items are kept in selectList and marked with
 * a check icon in each row. Tapping the send button returns them as a Serializable under "list"
 * with RESULT_OK, and GarageApplyActivity reads them under codes 11 and 12.
 */
package cn.com.rendavia.auto.activity.personal;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.GarageServicesBean;
import cn.com.rendavia.auto.data.GsonUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarageServicesListActivity extends ICBaseRecyclerActivity<GarageServicesBean> {
    private String type;
    private String act_title;
    private TextView txt_send;

    @Override
    protected int getLayoutID() {
        return R.layout.layout_refresh_recycler_address;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("维修厂服务");
        // Falls back to the default title when the caller passed no act_title extra, as the
        // services request does.
        if(TextUtils.isEmpty(act_title)){
            setActTitle("维修厂服务");
        }else {
            setActTitle(act_title);
        }
    }

    @Override
    protected void initData() {
        // The extras are read before the base initData runs, so type and act_title are already set
        // for whatever that setup triggers.
        type=getIntent().getStringExtra("type");
        act_title=getIntent().getStringExtra("act_title");
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        txt_send=(TextView)findViewById(R.id.txt_send);
        txt_send.setText("完成");
        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the current selection is returned. Leaving by the back key finishes without
                // RESULT_OK, so the caller keeps its previous list.
                Intent intent=new Intent();
                setResult(RESULT_OK, intent);
                intent.putExtra("list", (Serializable)selectList);
                finish();
            }
        });
    }

    protected boolean hiddingListCutline = true;
    protected int layoutID = R.layout.layout_refresh_recycler_address;

    /**
     * Items the user has checked, in tap order. Membership and removal rely on GarageServicesBean
     * equality, which also decides the check icon in convert.
     */
    private List<GarageServicesBean> selectList=new ArrayList<>();

    @Override
    protected CommonAdapter<GarageServicesBean> getAdapter() {
        mAdapter = new CommonAdapter<GarageServicesBean>(this, R.layout.item_garage_service, mList) {
            @Override
            public void convert(ViewHolder holder, GarageServicesBean addressBean, int position) {
                holder.setText(R.id.txt_item_title, addressBean.getTitle());
                ImageView img_check=((ImageView) holder.getView(R.id.img_check));
                if(selectList.contains(addressBean)){
                    img_check.setImageResource(R.drawable.icon_check_select);
                }else {
                    img_check.setImageResource(R.drawable.icon_check_def);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // A tap toggles the item and redraws the whole list, so every row's check icon
                // matches selectList.
                if(selectList.contains(mList.get(position))){
                    selectList.remove(mList.get(position));
                }else {
                    selectList.add(mList.get(position));
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    protected DataTempList<GarageServicesBean> getDataTempList(String display) {
        // Stores the parsed page in the inherited dataTempList field and also returns it.
        return dataTempList = new GsonUtils<GarageServicesBean>(GarageServicesBean.class, display)
                .fromJsonList();
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        // Any type other than "device", including none, loads the services endpoint; the page
        // number is sent as a string.
        if(type!=null&&"device".equals(type)){
            sendNetRequest("http://garage-api.example/index.php?r=api-option/default/garage-equipments", params, this);
        }else {
            sendNetRequest("http://garage-api.example/index.php?r=api-option/default/garage-services", params, this);
        }
    }
}
