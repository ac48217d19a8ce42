/*
 * Fetches the module list and shows it as an ExpandableListView through TypeELAdapter, with every
 * group expanded. Group clicks are consumed, so the groups cannot be collapsed. When a child
 * screen returns RESULT_OK for request code 200 with a "partsBean" extra, this screen returns that
 * part's id and title to its own caller and finishes. The module request is sent with no
 * parameters, and its reply arrives through handlerResponse.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ExpandableListView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ModuleListBean;
import cn.com.rendavia.auto.bean.PartsBean;
import cn.com.rendavia.auto.data.GsonUtils;

public class PartsSelectPartsActivity extends ICBaseActivity implements ExpandableListView.OnGroupClickListener {


    ExpandableListView type_el;



    @Override
    protected void initData() {
        super.initData();
        sendNetRequest("http://parts-service.example/index.php?r=api-user/purchase-orders/module", null, this);

    }

    @Override
    protected void initView() {
        super.initView();
        setContentView(R.layout.parts_select_expand_list);
        type_el = (ExpandableListView) findViewById(R.id.type_el);
    }

    @Override
    public void handlerResponse(String response) {
        // The reply is parsed straight into a module list with no error-code check before the
        // adapter is built.
        DataTempList<ModuleListBean> dataTempList = new GsonUtils(ModuleListBean.class, response).fromJsonList();
        initByData(dataTempList);
    }

    private void initByData(DataTempList<ModuleListBean> dataTempList) {
        TypeELAdapter typeELAdapter = new TypeELAdapter(type_el,dataTempList.getData(),this);
        type_el.setAdapter(typeELAdapter);
        type_el.setGroupIndicator(null);
        // Expands each group by index so every child is visible from the start.
        for (int i = 0; i < dataTempList.getData().size(); i++) {
            type_el.expandGroup(i);
        }
        type_el.setOnGroupClickListener(this);
        // With two or more groups the second group is selected. The layout listener below then
        // resets the selection to the top once the first layout has finished.
        if (dataTempList.getData().size()>1){
            type_el.setSelectedGroup(1);

        }
        final ViewTreeObserver vto = type_el.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removes itself first so the reset to position 0 happens only once and later
                // layouts keep the user's scroll position.
                vto.removeGlobalOnLayoutListener(this);
                type_el.setSelection(0);
            }
        });

    }


    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Returning true consumes the click, so the default expand or collapse never runs and the
        // groups stay open.
        return true;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other result codes and request codes are ignored, and super is not called here.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 200:
                        // Expects data to be non-null and to carry a PartsBean under "partsBean".
                        // Its id and title are passed back as "parts_id" and "parts_name".
                        PartsBean partsBean = (PartsBean) data.getSerializableExtra("partsBean");
                        Intent intent = new Intent();
                        intent.putExtra("parts_id", partsBean.getParts_id());
                        intent.putExtra("parts_name", partsBean.getTitle());
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                }
                break;
        }
    }

}
