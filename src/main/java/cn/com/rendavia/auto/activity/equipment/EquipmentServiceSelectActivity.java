/*
 * Shows the business-service options fetched from the server as a checklist and returns the
 * checked service ids to the caller. The ids passed in under "list" start out checked, each tap on
 * a row's icon adds or removes that row's id, and the title bar's 完成 button sends the current ids
 * back with RESULT_OK.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.EquipmentSupplierBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 智慧设备服务类型选择
 * */

public class EquipmentServiceSelectActivity extends ICBaseRecyclerActivity<EquipmentSupplierBean.SupplierService>{

    /**
     * Holds the checked service ids, not row positions, so checks survive reloading or reordering
     * of the list.
     */
    private ArrayList<Integer> indexList=new ArrayList<>();
    @Override
    protected void initData() {
        super.initData();
        // Null when the caller passes no "list" extra, hence the fallback to an empty list below.
        indexList= getIntent().getIntegerArrayListExtra("list");
        LogUtil.i("=================itemList=============");
        if(indexList==null){
            indexList=new ArrayList<>();
        }
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("请选择");
        setActRightBtn("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("list",indexList);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected CommonAdapter<EquipmentSupplierBean.SupplierService> getAdapter() {
        mAdapter=new CommonAdapter<EquipmentSupplierBean.SupplierService>(this,R.layout.item_list_only_title,mList) {
            @Override
            public void convert(ViewHolder holder, EquipmentSupplierBean.SupplierService o, int position) {
                holder.setText(R.id.txt_item_title,o.getTitle());
                TextView view=holder.getView(R.id.txt_item_title);

                ImageView img_go_right=holder.getView(R.id.img_go_right);
                img_go_right.setVisibility(View.VISIBLE);
                final int id=o.getId();

                // The icon is set again on every bind, because recycled rows would otherwise show
                // another row's check state.
                if(indexList.contains(id)){
                    img_go_right.setImageResource(R.drawable.icon_check_select);
                }else {
                    img_go_right.setImageResource(R.drawable.icon_check_def);
                }
                img_go_right.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(indexList.contains(id)){
                            img_go_right.setImageResource(R.drawable.icon_check_def);
                            // indexOf comes first because remove with an int argument removes by
                            // position; passing id directly would remove whatever sits at that
                            // index.
                            int index=indexList.indexOf(id);
                            indexList.remove(index);
                        }else {
                            img_go_right.setImageResource(R.drawable.icon_check_select);
                            indexList.add(id);
                        }
                        LogUtil.i("==indexList===="+indexList);
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the row body, as opposed to the icon, opens a quote list with the
                // service id as orders_id.
                Intent intent=new Intent(mContext,EquipmentReceiveQuoteListActivity.class);
                intent.putExtra("orders_id",""+mList.get(position).getId());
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
        Map<String, String> params = new HashMap<>();
        // The same request, with no parameters, is sent whatever page number is asked for.
        sendNetRequest("http://equipment-api.example/index.php?r=api-option/default/business-services", params, this);
    }

    @Override
    protected DataTempList<EquipmentSupplierBean.SupplierService> getDataTempList(String response) {
        dataTempList=new GsonUtils<EquipmentSupplierBean.SupplierService>(EquipmentSupplierBean.SupplierService.class,response).fromJsonList();
        return dataTempList;
    }
}
