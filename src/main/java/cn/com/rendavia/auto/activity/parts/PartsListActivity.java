/*
 * Shows the parts of one module, whose module_id comes from the launching intent, in a four-column
 * grid. Without a module id the screen closes at once. getDataByPage sends a single request for
 * the module's parts and getDataTempList parses the reply into the list. Tapping a part returns it
 * to the caller under "partsBean" with RESULT_OK and closes the screen.
 */
package cn.com.rendavia.auto.activity.parts;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.PartsBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择配件模块
 *
 */
public class PartsListActivity extends ICBaseRecyclerActivity<PartsBean> {

    private String module_id;

    @Override
    protected CommonAdapter<PartsBean> getAdapter() {
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter = new CommonAdapter<PartsBean>(this, R.layout.type_grid_item, mList) {
            @Override
            public void convert(ViewHolder holder, PartsBean car, int position) {
                holder.setText(R.id.txt_title, car.getTitle());

                ImageView img_icon = (ImageView) holder.getView(R.id.img_icon);
                if (null != img_icon) {
                    // Holders are reused, so the old image is cleared before Glide loads the new
                    // one. This stops a recycled cell from briefly showing the previous part's
                    // picture.
                    img_icon.setImageBitmap(null);
                    Glide.with(mContext).load(car.getImg()).into(img_icon);
                }
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // The caller reads the chosen part back from this extra under the key "partsBean".
                intent.putExtra("partsBean", (Serializable) mList.get(position));
                setResult(RESULT_OK, intent);
                LogUtil.i("car========" + mList.get(position));
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        return mAdapter;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("选择配件");
    }

    @Override
    protected void initData() {
        if (null == getIntent()) {
            finish();
            // finish() does not end this method, so the toast still appears as the screen closes.
            showToast("getIntent为空");
        } else {
            module_id = getIntent().getStringExtra("module_id");
            if (TextUtils.isEmpty(module_id)) {
                finish();
                showToast("series_id为空");
            } else {
                getDataByPage(1);
            }
        }
    }

    @Override
    public void getDataByPage(int page) {
        Map<String, String> params = new HashMap<String, String>();
        // The page number is not sent, so every call asks for the same full list of the module's
        // parts.
        params.put("module_id", "" + module_id);

        sendNetRequest("https://parts.example/index.php?r=api-user/purchase-orders/parts", params, this);
    }


    @Override
    protected DataTempList<PartsBean> getDataTempList(String response) {
        // The parsed list is stored in the inherited dataTempList field as well as being returned.
        dataTempList = new GsonUtils<PartsBean>(PartsBean.class, response).fromJsonList();
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i(" ====Car=");
        LogUtil.i("dataTempList=====" + dataTempList);
        return dataTempList;
    }
}
