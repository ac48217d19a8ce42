/*
 * Shows a paged list of forum posts, reusing the hooks of ICBaseRecyclerActivity. getDataByPage
 * asks the server for one page, getDataTempList turns the JSON reply into ForumBean items, and the
 * adapter binds each item of mList to a row. A row tap opens that post's detail screen. The
 * title-bar button opens the post editor if the user is logged in, and the login screen if not.
 * Page 1 is fetched again after a successful post and on every resume after the first, which the
 * isInit flag tracks.
 */
package cn.com.rendavia.auto.activity.mastercircle;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.rendavia.auto.R;
import cn.com.rendavia.auto.activity.ICBaseRecyclerActivity;
import cn.com.rendavia.auto.activity.user.LoginActivity;
import cn.com.rendavia.auto.bean.DataTempList;
import cn.com.rendavia.auto.bean.ForumBean;
import cn.com.rendavia.auto.data.GsonUtils;
import cn.com.rendavia.auto.utils.image.GlideUtils;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大师圈
 */
public class MasterCircleListActivity extends ICBaseRecyclerActivity<ForumBean>{
    /**
     * Request code for the editor, matched again in onActivityResult.
     */
    public static final int SEND_REQUEST= 200;
    /**
     * Stays false until the first onResume, so the first showing of the screen does not reload.
     */
    private boolean isInit = false;

    @Override
    protected void initData() {
        super.initData();
        setHiddingListCutline(true);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setActTitle("大师圈");

        setActRightBtn("发布", 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in, only the login screen opens, so the user must tap again
                // afterwards to reach the editor.
                if(hasLogin()){
                    Intent intent = new Intent(mContext, MasterCircleEditActivity.class);
                    // Started for a result so that a successful post can reload the list in
                    // onActivityResult.
                    startActivityForResult(intent, SEND_REQUEST);
                }else{
                    openActivity(LoginActivity.class);
                }
            }
        });
    }
    @Override
    protected CommonAdapter<ForumBean> getAdapter() {
        // Views are recycled, so convert sets visibility both ways in each branch; otherwise a row
        // would keep a hidden or shown state left over from an earlier item.
        mAdapter = new CommonAdapter<ForumBean>(this, R.layout.master_circle_list_item, mList) {
            @Override
            public void convert(ViewHolder holder, ForumBean purchaseBean,int position) {
                holder.setText(R.id.txt_user_name,purchaseBean.getUsername());
                holder.setText(R.id.txt_user_seat,purchaseBean.getUser_identity_label());
                TextView txt_user_seat=(TextView)holder.getView(R.id.txt_user_seat);
                // A null or empty label hides the badge with INVISIBLE, which keeps its space so
                // the row layout does not shift.
                if(TextUtils.isEmpty(purchaseBean.getUser_identity_label())){
                    txt_user_seat.setVisibility(View.INVISIBLE);
                }else{
                    txt_user_seat.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.txt_reply,purchaseBean.getComment_count());
                holder.setText(R.id.txt_like,purchaseBean.getPraise_count());
                holder.setText(R.id.txt_date,purchaseBean.getDate());
                // The topic label is wrapped in '#' and coloured, followed by two spaces and the
                // content, and the whole string is parsed as HTML, so tags inside the content
                // render too; topic "X" and content "hi" give a coloured "#X#" then "hi".
                Spanned content=Html.fromHtml("<font color='#c4996c' >#" + purchaseBean.getTopic_label() +"#</font>  " + purchaseBean.getContent());
                TextView txt_content=(TextView)holder.getView(R.id.txt_content);
                txt_content.setText(content);
                ImageView img_head=(ImageView)holder.getView(R.id.img_head);
                GlideUtils.loadCircle(mContext,purchaseBean.getPortrait(),img_head);

                //缩略图
                LinearLayout layout_imgs = (LinearLayout)holder.getView(R.id.layout_imgs);
                // A null or empty image list removes the whole thumbnail strip with GONE.
                if(purchaseBean.getImgs()!=null&&purchaseBean.getImgs().size()>0){
                    layout_imgs.setVisibility(View.VISIBLE);
                    List<String> imgs = purchaseBean.getImgs();
                    // The loop runs over the fixed child views, not over the images, so any image
                    // past the child count is not shown; with three children and two URLs,
                    // children 0 and 1 load and child 2 goes INVISIBLE. Every child is cast to
                    // ImageView.
                    for(int i=0;i<layout_imgs.getChildCount();i++){
                        ImageView imgView =(ImageView)layout_imgs.getChildAt(i);
                        if(i>=imgs.size()){
                            imgView.setVisibility(View.INVISIBLE);
                        }else{
                            imgView.setVisibility(View.VISIBLE);
                            //加载图片
                            GlideUtils.loadDef(mContext,imgs.get(i),imgView);
                        }

                    }

                }else{
                    layout_imgs.setVisibility(View.GONE);
                }


            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                //跳转至详情
                Intent intent = new Intent(mContext,MasterCircleDetailActivity.class);
                // The click position indexes mList directly, and the post id is passed under the
                // "forum_id" key.
                intent.putExtra("forum_id",mList.get(position).getForum_id());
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
        Map<String,String> params = new HashMap<>();
        // The page number is sent as a decimal string; the reloads below always pass 1.
        params.put("page",""+page);
        sendNetRequest("http://api.example/index.php?r=api-forum/default/list",params,this);
    }

    @Override
    protected DataTempList<ForumBean> getDataTempList(String response) {
        // The whole response is parsed into a DataTempList, which is kept in the dataTempList
        // field and also returned.
        dataTempList = new GsonUtils<ForumBean>(ForumBean.class,response).fromJsonList();
        return dataTempList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled editor, or a result for another request code, does
        // not reload.
        if(resultCode==RESULT_OK&&requestCode==SEND_REQUEST){
            getDataByPage(1);
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only sets the flag; every later resume, for example on return from the
        // detail or login screen, asks for page 1 again.
        if(!isInit){
            isInit=true;
        }else{
            getDataByPage(1);
        }
    }

}
