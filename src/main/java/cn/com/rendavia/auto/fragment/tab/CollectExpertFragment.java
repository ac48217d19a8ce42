/*
 * Shows the user's collected experts in a paged list built on ICBaseRecyclerFragment.
 * getDataByPage asks the collection endpoint for one page with type "expert", and getDataTempList
 * parses ExpertBean items. Each row shows the name, description, price, fans, class name and a
 * circular photo. The ask-question icon sends a user who is not logged in to LoginActivity, and
 * otherwise opens ExpertEditActivity. Tapping a row opens ExpertDetailActivity for that expert.
 */
package cn.com.rendavia.auto.fragment.tab;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.expert.ExpertDetailActivity;
import cn.com.rendavia.auto.activity.expert.ExpertEditActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ExpertBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.fragment.ICBaseRecyclerFragment;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class CollectExpertFragment extends ICBaseRecyclerFragment<ExpertBean> {
    @Override
    protected CommonAdapter<ExpertBean> getAdapter() {
        mAdapter = new CommonAdapter<ExpertBean>(mContext, R.layout.item_ic_list_export, mList) {
            @Override
            public void convert(ViewHolder holder, final ExpertBean purchaseBean, int index) {
                holder.setText(R.id.txt_title, purchaseBean.getReal_name());
                holder.setText(R.id.txt_experts_description, purchaseBean.getExperts_description());
                holder.setText(R.id.txt_money, purchaseBean.getTopic_price());
                holder.setText(R.id.txt_fans, purchaseBean.getFans());
                holder.setText(R.id.txt_seat, purchaseBean.getClass_name());
                ImageView img_pic = (ImageView) holder.getView(R.id.img_pic);
                // The photo is loaded as a circle into the row's image view.
                GlideUtils.loadCircle(mContext, purchaseBean.getPhoto(), img_pic);
               final ImageView img_ask_question = (ImageView) holder.getView(R.id.img_ask_question);
                // A fresh listener is set on every bind, replacing the one from the row's previous
                // item, so a recycled view always acts for the expert it shows.
                img_ask_question.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks login first, so the edit screen is reached only by a logged-in
                        // user.
                        if (!hasLogin()) {
                            openActivity(LoginActivity.class);
                        } else {
                            int expert_uid = purchaseBean.getExpert_uid();

                            // If expert_uid is 0 or negative, the tap does nothing.
                            if (expert_uid > 0) {
                                Intent intent = new Intent(mContext, ExpertEditActivity.class);
                                // Here the uid goes into the extra as a String, while the row tap
                                // below puts it in as an int. The receiving screen must read it
                                // with the getter that matches the type.
                                intent.putExtra("expert_uid", expert_uid + "");
                                startActivity(intent);
                            }
                        }
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(mContext, ExpertDetailActivity.class);
                intent.putExtra("expert_uid", mList.get(position).getExpert_uid());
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
        params.put("page", "" + page);
        // Uses the same endpoint as the article list; only the type value changes what is
        // returned.
        params.put("type", "expert");
        sendNetRequest("http://api.example/index.php?r=api-user/user/collect", params, this);
    }

    @Override
    protected DataTempList<ExpertBean> getDataTempList(String response) {
        // The parsed page is returned and also kept in the dataTempList field.
        return dataTempList = new GsonUtils<>(ExpertBean.class, response).fromJsonList();
    }
}
