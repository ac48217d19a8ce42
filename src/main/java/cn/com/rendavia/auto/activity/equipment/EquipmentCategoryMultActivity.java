/*
 * Lets the user tick any number of equipment categories and returns their ids. initView requests
 * the category tree, and handlerResponse stores it in listCategory. Before the adapter is built,
 * updateCheckByUser marks the categories already saved on the user's profile. The done button in
 * the title bar walks listCategory, gathers the cate_id of every child whose check flag is set,
 * and returns that list as the listCateId extra. Selections live only in the beans' check flags,
 * which the adapter and this activity share through listCategory.
 */
package cn.com.rendavia.auto.activity.equipment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.adapter.EquipmentCategoryMultExpandableAdapter;
import cn.com.rendavia.auto.app.App;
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
 * 配件分类选择，多选
 */

public class EquipmentCategoryMultActivity extends ICBaseActivity {

    protected   ExpandableListView listView;
    protected   EquipmentCategoryMultExpandableAdapter mAdapter;
    protected List<EquipmentCategoryGroupBean> listCategory;


    /**
     * Ids of the checked children. The done button rebuilds this list on each press and returns
     * it.
     */
    protected ArrayList<Integer> listCateId=new ArrayList<>();


    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("选择分类");


        setActRightBtn("完成", 0, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("完成");

                if (listCategory!=null){
                    // Cleared first so that a second press does not repeat ids. Groups and
                    // children are walked in order: if group 0 has ids 3 and 5 checked and group 1
                    // has id 8 checked, the result is [3, 5, 8]. Groups with a null child list are
                    // skipped. If nothing is checked, an empty list is still returned.
                    listCateId.clear();

                    for (int i=0;i<listCategory.size();i++){
                        List<EquipmentCategoryBean> equipmentCategoryBeanList=listCategory.get(i).getList();
                        if (equipmentCategoryBeanList!=null){

                                for (int j=0;j<equipmentCategoryBeanList.size();j++){

                                    if (equipmentCategoryBeanList.get(j).isCheck()){
                                        int cate_id=equipmentCategoryBeanList.get(j).getCate_id();
                                        listCateId.add(cate_id);
                                    }
                                }

                        }
                    }

                    LogUtil.i("====listCateId=================================="+listCateId);

                    Intent intent=new Intent();

                    intent.putIntegerArrayListExtra("listCateId",listCateId);

                    // -1 is Activity.RESULT_OK.
                    setResult(-1,intent);
                    finish();
                }
            }
        });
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
                // The done button reads selections from each bean's check flag, not from this
                // listener.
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
                    listCategory.clear();
                    listCategory.addAll( dataTempList.getData());


                    // Check flags are set from the user's saved categories before the adapter is
                    // created. The first drawing of the list already shows them.
                    updateCheckByUser();

                    mAdapter=new EquipmentCategoryMultExpandableAdapter(EquipmentCategoryMultActivity.this,listCategory,listView);
                    listView.setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * 根据个人中心的数据，设置用户的选择
     */
    private void updateCheckByUser() {
        if (App.user!=null&&App.user.getEquipment_category()!=null){
            List<EquipmentCategoryBean> listUserCate= App.user.getEquipment_category();
            for (int i=0;i<listCategory.size();i++){
                EquipmentCategoryGroupBean equipmentCategoryGroupBean=listCategory.get(i);
                List<EquipmentCategoryBean> list=equipmentCategoryGroupBean.getList();
                if (list==null)continue;
                for (int j=0;j<list.size();j++){
                    // Matching uses List.contains, so it depends on EquipmentCategoryBean's
                    // equals. A saved category that is missing from the fetched list is ignored.
                    // Flags are only set to true here and never cleared.
                    if (listUserCate.contains(list.get(j))){
                        list.get(j).setCheck(true);
                    }
                }
            }
        }
    }



}
