/*
 * Shows the equipment category tree fetched from the server and returns the one child category the
 * user taps. initView creates an empty listCategory, requests the first page of categories with an
 * empty keyword, and sets the child-click handler. handlerResponse fills listCategory and binds a
 * new adapter to it. A tap reads the bean at the same group and child positions from listCategory,
 * so that list has to match what the adapter shows.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.adapter.EquipmentCategoryExpandableAdapter;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.EquipmentCategoryBean;
import cn.com.rendavia.auto.bean.EquipmentCategoryGroupBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配件分类选择，单选
 */

public class EquipmentCategoryActivity extends ICBaseActivity {

    protected   ExpandableListView listView;
    protected   EquipmentCategoryExpandableAdapter mAdapter;
    /**
     * Groups backing the adapter. It is created in initView before the request is sent and before
     * the click listener is set.
     */
    protected List<EquipmentCategoryGroupBean> listCategory;


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("选择分类");
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_equipment_category);

        listCategory=new ArrayList<>();
		listView = (ExpandableListView) findViewById(R.id.list);
		listView.setGroupIndicator(null);// 去掉分组指示器


        sendReq();




        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int group, int child, long id) {

                Intent intent=new Intent();
                // The group title is copied onto the child bean, so the caller gets both names in
                // the one equipmentCategory extra. The -1 passed to setResult is
                // Activity.RESULT_OK.
                EquipmentCategoryBean equipmentCategoryBean=listCategory.get(group).getList().get(child);
                equipmentCategoryBean.setTitle_group(listCategory.get(group).getGroup_title());
                intent.putExtra("equipmentCategory",equipmentCategoryBean);
                setResult(-1,intent);
                finish();
                return false;
            }
        });

    }




    private void sendReq(){
        Map<String,String> params=new HashMap<>();
        params.put("keywords","");
        params.put("page","1");
        sendNetRequest("http://api.example/index.php?r=api-equipment/category/list",params,this);
    }


    @Override
    public void handlerResponse(String response) {
        super.handlerResponse(response);
        LogUtil.i(response);

        DataTempList<EquipmentCategoryGroupBean> dataTempList= new GsonUtils<>(EquipmentCategoryGroupBean.class,response).fromJsonList();
        if (dataTempList.getError_code()==200){
            LogUtil.i("数据获取成功");

            if (dataTempList!=null){
                if ( dataTempList.getData()!=null){
                    // Contents are replaced rather than appended, and a fresh adapter is set on
                    // each successful response. A repeated response therefore leaves one copy of
                    // each group.
                    listCategory.clear();
                    listCategory.addAll( dataTempList.getData());

                    mAdapter=new EquipmentCategoryExpandableAdapter(EquipmentCategoryActivity.this,listCategory,0);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
